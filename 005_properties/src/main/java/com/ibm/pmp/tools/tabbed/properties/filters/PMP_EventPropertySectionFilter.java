/*
 * Accepts a selection when it resolves to a UML Element carrying one stereotype. The profile name
 * and stereotype name come from FSMTabbedProperties message keys.
 */
package com.ibm.pmp.tools.tabbed.properties.filters;

import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IFilter;
import org.eclipse.uml2.uml.Element;

public class PMP_EventPropertySectionFilter implements IFilter {
	
	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";		


		public boolean select(Object toTest) {
			
			EObject eObject = null;
			
			if (toTest instanceof IAdaptable) {
				eObject = (EObject) ((IAdaptable) toTest).getAdapter(EObject.class);
			} else if (toTest instanceof EObject) {
				eObject = (EObject) toTest;
			}
			
			if(eObject != null) {
				if(eObject instanceof Element){

					// The names are read from Messages on every call, not cached. They are joined
					// as profile::stereotype, the qualified form that getAppliedStereotype
					// matches.
					String profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME");
					String stereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_PMP_EVENT");
					
					if (((Element) eObject).getAppliedStereotype(profileName+"::"+stereoTypeName) != null) {
						return true;
					}
				}
			}
			return false;

		}
}
