/*
 * Decides whether a selection gets the publish-rule property section: the selection is adapted or
 * cast to an EObject, and it is accepted only when that object is a UML Property with the
 * publish-rule stereotype applied.
 */
package com.ibm.pmp.tools.tabbed.properties.filters;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IFilter;
import org.eclipse.uml2.uml.Property;

public class EPP_PublishRule_PropertySectionFilter implements IFilter {

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IFilter#select(java.lang.Object)
	 */
	public boolean select(Object toTest) {
		EObject eObject = null;
		// Check the Object Type
		if ( toTest instanceof IAdaptable ) {
			// If the adapter returns null, the test below fails and select returns false.
			eObject = (EObject) ((IAdaptable) toTest).getAdapter(EObject.class);
		}
		else if( toTest instanceof EObject ) {
			eObject = (EObject)toTest;
		}
		// Check whether the selected object has PMP Publish Rule stereotype.
		if( eObject != null && eObject instanceof org.eclipse.uml2.uml.Property ) {
			Property p = (org.eclipse.uml2.uml.Property)eObject; 
			// The qualified stereotype name is looked up on every call rather than stored in a
			// field.
			String stereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_PUBLISH_RULE"));
			if ( p.getAppliedStereotype( stereoTypeName ) != null ) {
				//Stereotype found
				return true;
			}
		}
		// Stereotype not found
		return false;			
	}

}
