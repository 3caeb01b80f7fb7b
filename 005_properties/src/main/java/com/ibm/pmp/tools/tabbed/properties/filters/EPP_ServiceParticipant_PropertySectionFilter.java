/*
 * Decides whether a tabbed property section applies to the current selection. The constructor
 * reads a profile name and a stereotype name from Messages. select then reduces the input to an
 * EMF EObject and returns true only when it is a UML Class with that stereotype applied.
 */
package com.ibm.pmp.tools.tabbed.properties.filters;

import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IFilter;
import org.eclipse.uml2.uml.Class;

public class EPP_ServiceParticipant_PropertySectionFilter implements IFilter {
	
	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";		


		private String profileName;
		private String stereoTypeName;

		/**
		 * Constructor.
		 */
		public EPP_ServiceParticipant_PropertySectionFilter() {

			// The two names are kept apart here and joined as profile::stereotype in select, which
			// is the qualified form that getAppliedStereotype looks up.
			this.profileName = Messages.getString("PROFILE_NAME");
			this.stereoTypeName = Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT");
			
		}
		
		public boolean select(Object toTest) {
			
			EObject eObject = null;
			
			// An adaptable input goes through getAdapter even if it is also an EObject; a null
			// adapter leaves eObject null, so select returns false.
			if (toTest instanceof IAdaptable) {
				eObject = (EObject) ((IAdaptable) toTest).getAdapter(EObject.class);
			} else if (toTest instanceof EObject) {
				eObject = (EObject) toTest;
			}
			
			if(eObject != null) {
				if(eObject instanceof Class){

					if (((Class) eObject).getAppliedStereotype(this.profileName+"::"+this.stereoTypeName) != null) {
					     return true;
					}
				}
			}
			
			return false;

		}
}
