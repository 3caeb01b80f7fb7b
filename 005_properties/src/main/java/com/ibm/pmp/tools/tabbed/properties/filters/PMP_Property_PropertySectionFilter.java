/*
 * Accepts a selection for a property section only when it is, or adapts through
 * IAdaptable.getAdapter to, a UML Property; null and other inputs give false.
 */
package com.ibm.pmp.tools.tabbed.properties.filters;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IFilter;
import org.eclipse.uml2.uml.Property;

public class PMP_Property_PropertySectionFilter implements IFilter {

	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";



		public PMP_Property_PropertySectionFilter() {

		}

		public boolean select(Object toTest) {

			EObject eObject = null;

			if (toTest instanceof IAdaptable) {
				eObject = (EObject) ((IAdaptable) toTest).getAdapter(EObject.class);
			} else if (toTest instanceof EObject) {
				eObject = (EObject) toTest;
			}

			if(eObject != null) {

				// Any Property passes, and no stereotype is required.
				if(eObject instanceof Property){
						return true;
				}
			}
			return false;

		}
}
