package com.ibm.pmp.tools.tabbed.properties.filters;

import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IFilter;

/**
 * Shows the property section only for UML Classes with the EPP mapper stereotype, looked up as
 * profile::stereotype, e.g. profile P and stereotype S give P::S.
 */
public class EPP_Mapper_PropertySectionFilter implements IFilter {

	// Initialize the Profile Name
	private  String profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME"); //$NON-NLS-1$
	
	// Initialize the Stereotype name
	private  String stereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_MAPPER"); //$NON-NLS-1$ 

	/**
	 * Constructor
	 */
	public EPP_Mapper_PropertySectionFilter() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IFilter#select(java.lang.Object)
	 */
	public boolean select(Object toTest) {
		EObject eObject = null;
		// Check the Object Type
		if (toTest instanceof IAdaptable) {
			// A selection that is neither adaptable nor an EObject never matches.
			eObject = (EObject) ((IAdaptable) toTest).getAdapter(EObject.class);
		} else if (toTest instanceof EObject) {
			eObject = (EObject) toTest;
		}
		// Check whether the selected object has EPP Mapper stereotype.
		if (eObject != null && eObject instanceof org.eclipse.uml2.uml.Class
				&& ((org.eclipse.uml2.uml.Class) eObject)
						.getAppliedStereotype(profileName+"::"+stereoTypeName) != null) {
			// Stereotype found
			return true;
		} else {
			// Stereotype not found
			return false;
		}
	}
}
