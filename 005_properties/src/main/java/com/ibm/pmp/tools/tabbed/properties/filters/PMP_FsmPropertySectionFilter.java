/*
 * Accepts a selection when it resolves, directly or through IAdaptable, to a UML Element that has
 * a stereotype applied under a fixed qualified name; any other input gives false.
 */
package com.ibm.pmp.tools.tabbed.properties.filters;

import java.util.Iterator;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IFilter;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class PMP_FsmPropertySectionFilter implements IFilter {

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

				EList eList = ((Element) eObject).getAppliedStereotypes();
				Iterator elistIter = eList.iterator();
				while (elistIter.hasNext()) {
					Stereotype s = (Stereotype)elistIter.next();
				}

				// The qualified name is a literal here rather than a Messages lookup. The section
				// appears only if the profile and stereotype names match it exactly, including the
				// spaces and the :: separator.
				if (((Element) eObject).getAppliedStereotype("PMP FSM Profile::PMP_Fsm") != null) {
					return true;
				}

				return false;
			}
		}
		return false;

	}
}
