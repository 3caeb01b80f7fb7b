/*
 * Accepts a selection for a property section only when it is a UML State, either directly or
 * through IAdaptable.getAdapter; every other input, including null, gives false.
 */
package com.ibm.pmp.tools.tabbed.properties.filters;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IFilter;
import org.eclipse.uml2.uml.State;

public class PMP_AlertPropertySectionFilter implements IFilter {
		
		private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";		

		public boolean select(Object toTest) {
			
			EObject eObject = null;
			
			if (toTest instanceof IAdaptable) {
				eObject = (EObject) ((IAdaptable) toTest).getAdapter(EObject.class);
			} else if (toTest instanceof EObject) {
				eObject = (EObject) toTest;
			}
			
			// No stereotype is checked, so any State passes.
			if(eObject != null) {
				if(eObject instanceof State){
						return true;
				}
			}
			return false;

		}
}
