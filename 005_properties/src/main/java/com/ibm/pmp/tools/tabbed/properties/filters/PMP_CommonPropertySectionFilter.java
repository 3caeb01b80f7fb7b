/*
 * Accepts a selection for a shared property section when it resolves, directly or through
 * IAdaptable, to one of six UML kinds: Signal, Property, State, Transition, StateMachine or
 * Constraint.
 */
package com.ibm.pmp.tools.tabbed.properties.filters;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IFilter;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Transition;

public class PMP_CommonPropertySectionFilter implements IFilter {

	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";		


		
		public PMP_CommonPropertySectionFilter() {
			
		}
		
		public boolean select(Object toTest) {
			
			EObject eObject = null;
			
			// Adaptables are tried first; if getAdapter returns null, the result is false.
			if (toTest instanceof IAdaptable) {
				eObject = (EObject) ((IAdaptable) toTest).getAdapter(EObject.class);
			} else if (toTest instanceof EObject) {
				eObject = (EObject) toTest;
			}
			
			if(eObject != null) {
				
				// These are plain instanceof tests, so subtypes of these metaclasses also pass,
				// and no stereotype is required.
				if(eObject instanceof Signal || eObject instanceof Property 
					|| eObject instanceof State || eObject instanceof Transition
					|| eObject instanceof StateMachine || eObject instanceof Constraint){
					
					return true;
				}
			}
			return false;

		}
}
