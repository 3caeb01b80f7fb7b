/*
 * Stand-in for the GMF runtime's containment utility: kind tests on metaclasses, and which kind
 * of model an object (an element, a notation view or an edit part showing one) belongs to.
 */
package org.eclipse.gmf.runtime.emf.core.util;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.emf.core.edit.MObjectType;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.uml2.uml.Element;

public class EObjectContainmentUtil {

	/** true when the metaclass is one of the kinds or a subtype of one */
	public static boolean isKindAnySubtypeOfKinds(EClass eClass, EClass[] kinds) {
		for (int i = 0; i < kinds.length; i++) {
			if (kinds[i].isSuperTypeOf(eClass)) {
				return true;
			}
		}
		return false;
	}

	/** true when the object resolves to an element of a UML model, for the MODELING type */
	public static boolean hasMObjectType(Object object, MObjectType type) {
		if (object instanceof EditPart) {
			object = ((EditPart) object).getModel();
		}
		if (!(object instanceof EObject) && object instanceof IAdaptable) {
			object = ((IAdaptable) object).getAdapter(EObject.class);
		}
		if (object instanceof View) {
			object = ((View) object).getElement();
		}
		return type == MObjectType.MODELING && object instanceof Element;
	}
}
