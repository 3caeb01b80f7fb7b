/*
 * Decides whether a tabbed property section applies to a selection. select reduces the selection
 * to an EMF EObject and accepts it only when it is a UML Class with one particular stereotype
 * applied. The qualified stereotype name is computed once, when the class loads, and shared by
 * every instance.
 */
package com.ibm.pmp.tools.tabbed.properties.filters;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IFilter;
import org.eclipse.uml2.uml.Class;

public class EPP_Service_PropertySectionFilter implements IFilter {
	
	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";		


		/**
		 * CommonModelUtil builds the qualified name from a Messages key, so select does no string
		 * work on each call.
		 */
		private static final String qualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName( Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE"));

		/**
		 * Constructor.
		 */
		public EPP_Service_PropertySectionFilter() {

		}
		
		public boolean select(Object toTest) {
			
			EObject eObject = null;
			
			// An IAdaptable input is resolved through getAdapter first; if that yields null,
			// select returns false.
			if (toTest instanceof IAdaptable) {
				eObject = (EObject) ((IAdaptable) toTest).getAdapter(EObject.class);
			} else if (toTest instanceof EObject) {
				eObject = (EObject) toTest;
			}
			
			if(eObject != null) {
				if(eObject instanceof Class){

					if (((Class) eObject).getAppliedStereotype(qualifiedStereotypeName) != null) {
						return true;
					}
				}
			}
			
			return false;

		}
}
