/*
 * Stand-in for the type mapper of the modeling workbench's Properties view: a property section
 * registered for an input type (not a filter) is matched against the model element behind an
 * explorer node, not against the node's own class.
 */
package stubs.host;

import org.eclipse.ui.views.properties.tabbed.AbstractTypeMapper;

import com.ibm.xtools.uml.navigator.ModelServerElement;

public class ModelTypeMapper extends AbstractTypeMapper {

	@SuppressWarnings("rawtypes")
	public Class mapType(Object object) {
		if (object instanceof ModelServerElement) {
			return ((ModelServerElement) object).getElement().getClass();
		}
		return super.mapType(object);
	}
}
