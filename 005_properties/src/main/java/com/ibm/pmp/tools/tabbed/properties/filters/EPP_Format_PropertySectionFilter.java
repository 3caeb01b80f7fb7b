package com.ibm.pmp.tools.tabbed.properties.filters;

import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IFilter;

/**
 * Shows the property section only for UML Classes with the EPP format stereotype, looked up as
 * profile::stereotype, e.g. P and S give P::S.
 */
public class EPP_Format_PropertySectionFilter implements IFilter {
	
	// variable for storing profile name
	private String profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME"); 
	
	// variable storing steretype name
	private String formatStereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_FORMAT"); 

	public boolean select(Object toTest) {
		EObject eObject = null;
		// Check the Object Type
		if ( toTest instanceof IAdaptable ) {
			// A selection that is neither adaptable nor an EObject never matches.
			eObject = (EObject) ((IAdaptable) toTest).getAdapter(EObject.class);
		}
		else if( toTest instanceof EObject ) {
			eObject = (EObject)toTest;
		}
		// Check whether the selected object has EPP_Format stereotype.
		if( eObject != null && eObject instanceof org.eclipse.uml2.uml.Class && 
			((org.eclipse.uml2.uml.Class)eObject).getAppliedStereotype( profileName + "::" +formatStereoTypeName ) != null ) {
			//Stereotype found
			return true;
		}
		else {
			// Stereotype not found
			return false;			
		}
	}
}
