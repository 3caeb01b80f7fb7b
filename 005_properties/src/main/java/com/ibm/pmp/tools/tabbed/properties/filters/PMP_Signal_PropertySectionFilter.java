/*
 * Accepts a selection for a property section when it resolves to a UML Signal with a particular
 * stereotype applied. The stereotype's qualified name is built by CommonModelUtil from a key in
 * the common Messages bundle.
 */
package com.ibm.pmp.tools.tabbed.properties.filters;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IFilter;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Signal;

public class PMP_Signal_PropertySectionFilter implements IFilter {
	
	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";		


		/**
		 * Constructor.
		 */
		public PMP_Signal_PropertySectionFilter() {

		}
		
		public boolean select(Object toTest) {
			
			EObject eObject = null;
			
			if (toTest instanceof IAdaptable) {
				eObject = (EObject) ((IAdaptable) toTest).getAdapter(EObject.class);
			} else if (toTest instanceof EObject) {
				eObject = (EObject) toTest;
			}
			
			if(eObject != null) {
				// The && short-circuits, so the cast to Element and the stereotype lookup run only
				// once the object is known to be a Signal. The name is rebuilt on every call.
				if(eObject instanceof Signal && 
					((Element) eObject).getAppliedStereotype(
							CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_EVENT"))) != null) {
						return true;
				}
			}
			
			return false;

		}
}
