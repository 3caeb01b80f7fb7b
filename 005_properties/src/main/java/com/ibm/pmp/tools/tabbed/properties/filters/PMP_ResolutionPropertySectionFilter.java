/*
 * Accepts a selection when it resolves, directly or through IAdaptable, to a UML Element carrying
 * the stereotype named by two FSMTabbedProperties message keys.
 */
package com.ibm.pmp.tools.tabbed.properties.filters;

import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IFilter;
import org.eclipse.uml2.uml.Element;

public class PMP_ResolutionPropertySectionFilter implements IFilter {
	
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

					// The names are read on each call and joined as profile::stereotype. If either
					// key resolves to a name the element's profile lacks, the lookup returns null
					// and select returns false.
					String profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME");
					String stereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_PMP_RESOLUTION");
					
					if (((Element) eObject).getAppliedStereotype(profileName+"::"+stereoTypeName) != null) {
						return true;
					}
				}
			}
			return false;

		}
}
