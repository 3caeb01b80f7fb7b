package com.ibm.pmp.tools.modeler.validation.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.ElementImport;
import org.eclipse.uml2.uml.EnumerationLiteral;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.PackageImport;
import org.eclipse.uml2.uml.PackageableElement;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Transition;

public class ModelUtil {

	private static final String copyright = "Licensed materials - Property of Example Systems  5655-FIN 5724-D96  "
			+ "(C) Copyright Example Systems 2005,2011  All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Systems.";

	public static final String PROFILE_NAME = Messages
			.getString("EPPModelValidator.PROFILE_NAME");

	/**
	 * Every character listed here is doubled by escape(). Each entry must be a valid regex that
	 * matches exactly that character.
	 */
	public final static String[] escapeRequiredCharacters = { "'" };

	/**
	 * Returns null when the stereotype is not applied. The name may omit the profile prefix, and
	 * getStereotype adds it.
	 */
	public static String getStereotypePropertyValue(Element element,
			String stereotypeName, String property) {
		String ret = null;

		Stereotype stereotype = ModelUtil.getStereotype(element, stereotypeName);
		if (stereotype != null) {
			Object prop = element.getValue(stereotype, property);
			if (prop != null) {
				if (prop instanceof String) {
					ret = (String) prop;
				} else if (prop instanceof EnumerationLiteral) {
					ret = ((EnumerationLiteral) prop).getName();
				} else if (prop instanceof Boolean) {
					// Booleans become "Y" or "N", not "true" or "false".
					ret = ((Boolean) prop).booleanValue() == true ? "Y" : "N";
				} else if (prop instanceof Integer) {
					ret = ((Integer) prop).toString();
				}
			}
			// Only a value that was converted is escaped. Null stays null when the stereotype
			// value is unset or has an unhandled type, such as a Double or a model element
			// reference.
			ret = ret == null ? null : escape(ret);
		}
		return ret;
	}

	/*
	 * Gets the events (Signal type elements) owned by an element.
	 */
	public static List<Signal> getEvents(Element element) {
		return getEvents(element, null);
	}

	/**
	 * The stereotype name is passed to getAppliedStereotype as given, without adding the profile
	 * prefix. Callers must pass the fully qualified name. A null name means no filtering.
	 */
	public static List<Signal> getEvents(Element element,
			String qualifiedStereotypeName) {
		return getEvents(element, qualifiedStereotypeName, new HashSet<Element>());
	}

	private static List<Signal> getEvents(Element element,
			String qualifiedStereotypeName, Set<Element> inProgress) {

		List<Signal> results = new ArrayList<Signal>();
		if (!inProgress.add(element)) {
			return results;
		}
		// allOwnedElements is transitive, so signals nested at any depth are found, not only
		// direct children.
		EList packagedElements = element.allOwnedElements();
		Iterator<PackageableElement> it = packagedElements.iterator();
		while (it.hasNext()) {
			Object member = it.next();

			if (member instanceof Signal) {
				Signal nSignal = (Signal) member;
				if (qualifiedStereotypeName != null) {
					if (nSignal.getAppliedStereotype(qualifiedStereotypeName) != null) {
						results.add(nSignal);
					}
				} else {
					results.add(nSignal);
				}
			}
			// recurse into imported packages and elements
			else if (member instanceof PackageImport) {
				// Imports already being followed on the current path are skipped. A package reached
				// through two separate imports contributes its signals twice.
				results.addAll(getEvents(((PackageImport) member)
						.getImportedPackage(), qualifiedStereotypeName, inProgress));
			} else if (member instanceof ElementImport) {
				PackageableElement imported = ((ElementImport) member).getImportedElement();
				if (imported instanceof Signal && (qualifiedStereotypeName == null
						|| imported.getAppliedStereotype(qualifiedStereotypeName) != null)) {
					results.add((Signal) imported);
				}
				results.addAll(getEvents(imported, qualifiedStereotypeName, inProgress));
			}
		}

		inProgress.remove(element);
		return results;
	}

	/*
	 * Gets the actions (Activity type elements) owned by an element.
	 */
	public static List<Activity> getActions(Element element) {
		return getActions(element, null);
	}

	/**
	 * Same traversal and stereotype rules as getEvents(Element, String), but it collects Activity
	 * elements.
	 */
	public static List<Activity> getActions(Element element,
			String qualifiedStereotypeName) {
		return getActions(element, qualifiedStereotypeName, new HashSet<Element>());
	}

	private static List<Activity> getActions(Element element,
			String qualifiedStereotypeName, Set<Element> inProgress) {

		List<Activity> results = new ArrayList<Activity>();
		if (!inProgress.add(element)) {
			return results;
		}

		EList packagedElements = element.allOwnedElements();
		Iterator<PackageableElement> it = packagedElements.iterator();
		while (it.hasNext()) {
			Object member = it.next();

			if (member instanceof Activity) {
				Activity activity = (Activity) member;
				if (qualifiedStereotypeName != null) {
					if (activity.getAppliedStereotype(qualifiedStereotypeName) != null) {
						results.add(activity);
					}
				} else {
					results.add(activity);
				}
			}
			// recurse into imported packages and elements
			else if (member instanceof PackageImport) {
				results.addAll(getActions(((PackageImport) member)
						.getImportedPackage(), qualifiedStereotypeName, inProgress));
			} else if (member instanceof ElementImport) {
				PackageableElement imported = ((ElementImport) member).getImportedElement();
				if (imported instanceof Activity && (qualifiedStereotypeName == null
						|| imported.getAppliedStereotype(qualifiedStereotypeName) != null)) {
					results.add((Activity) imported);
				}
				results.addAll(getActions(imported, qualifiedStereotypeName, inProgress));
			}
		}

		inProgress.remove(element);
		return results;
	}

	/*
	 * Gets all transitions owned by an element.
	 */
	public static List<Transition> getTransitions(Element thisElement) {
		return getTransitions(thisElement, new HashSet<Element>());
	}

	private static List<Transition> getTransitions(Element thisElement, Set<Element> inProgress) {

		// No stereotype filter is applied. Imports are followed the same way as in getEvents.
		List<Transition> results = new ArrayList<Transition>();
		if (!inProgress.add(thisElement)) {
			return results;
		}
		EList allOwnedElements = thisElement.allOwnedElements();
		Iterator<PackageableElement> it = allOwnedElements.iterator();
		while (it.hasNext()) {
			Object member = it.next();

			if (member instanceof Transition) {
				Transition transition = (Transition) member;
				results.add(transition);
			}
			// recurse into imported packages and elements
			else if (member instanceof PackageImport) {
				results.addAll(getTransitions(((PackageImport) member)
						.getImportedPackage(), inProgress));
			} else if (member instanceof ElementImport) {
				results.addAll(getTransitions(((ElementImport) member)
						.getImportedElement(), inProgress));
			}
		}

		inProgress.remove(thisElement);
		return results;
	}

	/*
	 * Gets the effect behaviors of all transitions in the model.
	 */
	public static List<Behavior> getEffects(Model model) {

		List<Behavior> results = new ArrayList<Behavior>();

		List<Transition> transitions = getTransitions(model);
		Iterator<Transition> it = transitions.iterator();
		while (it.hasNext()) {
			Transition transition = it.next();

			// Adds one entry per transition, in the same order. A transition without an effect
			// adds null, so callers must handle null entries.
			results.add(transition.getEffect());
		}

		return results;
	}

	/**
	 * Returns the stereotype of the given name that is applied to the
	 * specified UML2 element
	 * 
	 * @param element
	 *            the UML2 element
	 * @param stereotypeName
	 *            the stereotype name, with or without the profile name prefix
	 * @return the stereotype applied to the UML2 element, or null if it cannot
	 *         be found
	 */
	public static Stereotype getStereotype(Element element,
			String stereotypeName) {
		String stereotypeQualifier = ModelUtil
				.getStereotypeQulifiedName(stereotypeName);
		Stereotype stereotype = element
				.getAppliedStereotype(stereotypeQualifier);
		return stereotype;
	}

	public static String getStereotypeQulifiedName(String stereotypeName) {
		// "Foo" becomes PROFILE_NAME + "::Foo", and an already prefixed name is returned
		// unchanged. A null name throws NullPointerException.
		if (stereotypeName.startsWith(PROFILE_NAME + "::")) {
			return stereotypeName;
		}
		return PROFILE_NAME + "::" + stereotypeName;
	}

	/* escape the char as required */
	public static String escape(String in) {
		String out = in;
		// Entries are regular expressions, not literal text, because replaceAll compiles them. A
		// single quote is not special, so each one becomes two: "it's" turns into "it''s". Regex
		// metacharacters added here would need quoting.
		for (int i = 0; i < escapeRequiredCharacters.length; i++) {
			out = out.replaceAll(escapeRequiredCharacters[i],
					"'" + escapeRequiredCharacters[i]);
		}
		return out;
	}

	/**
	 * Returns a collection of elements in the specified package that are
	 * instance of the given class
	 * 
	 * @param packageIn
	 *            the package search in
	 * @param className
	 *            the class that the returned elements must be instance of
	 * @return the matching elements
	 */
	public static List<Element> getOwnedElements(
			org.eclipse.uml2.uml.Package packageIn, Class className) {
		return getOwnedElements(packageIn, className, null);
	}

	/**
	 * Returns a collection of elements in the specified package that are
	 * instance of the given class and have the stereotype of the specific name
	 * applied
	 * 
	 * @param packageIn
	 *            the package to search
	 * @param className
	 *            the class returned elements must inherit from
	 * @param qualifiedStereoTypeName
	 *            the name of the stereotype that should be applied to all
	 *            returned elements
	 * @return the matching elements
	 */
	public static List<Element> getOwnedElements(
			org.eclipse.uml2.uml.Package packageIn, Class className,
			String qualifiedStereoTypeName) {
		// Unlike getEvents and getActions, this search does not follow package or element imports.
		// It covers only elements owned, at any depth, by packageIn.
		List<Element> results = new ArrayList<Element>();

		// get all the elements in the input package
		Iterator<Element> ownedElementsIter = packageIn.allOwnedElements()
				.iterator();
		while (ownedElementsIter.hasNext()) {
			Element ownedElement = ownedElementsIter.next();

			// if the element is the desired class
			if (className.isInstance(ownedElement)) {
				// check if it has a stereotype applied
				if (qualifiedStereoTypeName != null) {
					if (ownedElement
							.getAppliedStereotype(qualifiedStereoTypeName) != null) {
						results.add(ownedElement);
					}
				} else {
					results.add(ownedElement);
				}
			}
		}
		return results;
	}
}
