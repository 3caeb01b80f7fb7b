package com.ibm.pmp.tools.tabbed.properties.filters;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IFilter;

/**
 * Shows the property section only for UML Classes with the EPP object value category stereotype;
 * the qualified name is computed once when the class loads.
 */
public class EPP_ObjValueCategory_PropertySectionFilter implements IFilter {
	
	// **EPP Object Value Category** Stereotype
	private static final String qualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_CATEGORY")); //$NON-NLS-1$
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IFilter#select(java.lang.Object)
	 */
	public boolean select(Object toTest) {
		EObject eObject = null;
		// Check the Object Type
		if ( toTest instanceof IAdaptable ) {
			// Adaptables are tried first; a selection that is neither adaptable nor an EObject
			// never matches.
			eObject = (EObject) ((IAdaptable) toTest).getAdapter(EObject.class);
		}
		else if( toTest instanceof EObject ) {
			eObject = (EObject)toTest;
		}
		// Check whether the selected object has EPP Object Value Category stereotype.
		if( eObject != null && eObject instanceof org.eclipse.uml2.uml.Class && 
			((org.eclipse.uml2.uml.Class)eObject).getAppliedStereotype( qualifiedStereotypeName ) != null ) {
			//Stereotype found
			return true;
		}
		else {
			// Stereotype not found
			return false;			
		}
	}

}
