/*
 * Stand-in for the GMF runtime's EMF helpers: names and qualified names of model elements.
 */
package org.eclipse.gmf.runtime.emf.core.util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class EMFCoreUtil {

	private static final String SEPARATOR = "::";

	/** the element's "name" attribute, or "" when it has none */
	public static String getName(EObject eObject) {
		EStructuralFeature feature = eObject.eClass().getEStructuralFeature("name");
		Object name = feature == null ? null : eObject.eGet(feature);
		return name == null ? "" : name.toString();
	}

	public static void setName(EObject eObject, String name) {
		eObject.eSet(eObject.eClass().getEStructuralFeature("name"), name);
	}

	/**
	 * the names of the element and its containers, outermost first, separated by "::"; when
	 * formatted, an unnamed one is shown as its metaclass name in angle brackets
	 */
	public static String getQualifiedName(EObject eObject, boolean formatted) {
		String name = getName(eObject);
		if (formatted && name.length() == 0) {
			name = "<" + eObject.eClass().getName() + ">";
		}
		EObject container = eObject.eContainer();
		return container == null ? name : getQualifiedName(container, formatted) + SEPARATOR + name;
	}
}
