package com.ibm.pmp.tools.tabbed.properties.filters;

import com.ibm.pmp.tools.fsmextr.objects.EPPSysSchedule;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IFilter;

/**
 * Shows the property section only for UML Classes that have the stereotype named by
 * EPPSysSchedule.qualifiedStereotypeName applied.
 */
public class EPP_Schedule_PropertySectionFilter implements IFilter {

	// The Profile Name
	private  String profileName;
	
	// Initialize qualified Stereotype name
	private  String qualifiedStereotypeName = ""; //$NON-NLS-1$ 
	
	/**
	 * Constructor
	 */
	public EPP_Schedule_PropertySectionFilter() {
		// Read when the filter is constructed and kept for its lifetime.
		qualifiedStereotypeName = EPPSysSchedule.qualifiedStereotypeName;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IFilter#select(java.lang.Object)
	 */
	public boolean select(Object toTest) {
		EObject eObject = null;
		// Check the Object Type
		if (toTest instanceof IAdaptable) {
			// Adaptables are tried first; a selection that is neither adaptable nor an EObject
			// never matches.
			eObject = (EObject) ((IAdaptable) toTest).getAdapter(EObject.class);
		} else if (toTest instanceof EObject) {
			eObject = (EObject) toTest;
		}
		// Check whether the selected object has EPP Schedule stereotype.
		if (eObject != null && eObject instanceof org.eclipse.uml2.uml.Class
				&& ((org.eclipse.uml2.uml.Class) eObject)
						.getAppliedStereotype(qualifiedStereotypeName) != null) {
				// Stereotype found  
				return true;
			} else {
				// Stereotype not found
				return false;
			}
	}
}
