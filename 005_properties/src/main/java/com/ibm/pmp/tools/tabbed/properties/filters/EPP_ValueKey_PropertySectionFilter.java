/*
 * Decides whether a tabbed property section applies to a selection. The constructor reads a
 * profile name and a stereotype name from Messages. select accepts the input only when it is, or
 * adapts to, a UML Class carrying that stereotype.
 */
package com.ibm.pmp.tools.tabbed.properties.filters;

import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IFilter;
import org.eclipse.uml2.uml.Class;

public class EPP_ValueKey_PropertySectionFilter implements IFilter {
	
	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";		


		private String profileName;
		private String stereoTypeName;

		/**
		 * Constructor.
		 */
		public EPP_ValueKey_PropertySectionFilter() {

			// Both names are stored unjoined; select builds profile::stereotype from them on each
			// call.
			this.profileName = Messages.getString("PROFILE_NAME");
			this.stereoTypeName = Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_VALUE_KEY");
			
		}
		
		public boolean select(Object toTest) {
			
			EObject eObject = null;
			
			if (toTest instanceof IAdaptable) {
				// Adaptables are tried before the direct EObject check, and a null adapter ends in
				// false.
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
