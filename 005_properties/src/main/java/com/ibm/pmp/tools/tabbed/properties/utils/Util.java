package com.ibm.pmp.tools.tabbed.properties.utils;

import com.ibm.pmp.tools.tabbed.properties.EPPCode;
import com.ibm.pmp.tools.tabbed.properties.EPPScheme;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.EnumerationLiteral;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Stereotype;

public class Util {
	private static final String copyright = "Licensed materials - Property of Northwind  5655-FIN 5724-D96  (C) Copyright Northwind 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind.";
	
	/** project name for the profile project */
	public static final String PROFILE_PROJECT_NAME = "PMP FSM Profile";

	/**
	 * Returns true if at least one applied stereotype comes from a profile whose name equals the
	 * configured PMP profile name, ignoring case. Any exception, such as a stereotype with no
	 * profile, yields false.
	 */
	public static boolean isPMPAppliedStereotype(Element element) {
		boolean result = false;

		try {
			EList stereotypes = element.getAppliedStereotypes();

			for (Iterator stereotypesIter = stereotypes.iterator(); stereotypesIter
					.hasNext();) {
				Stereotype stereotype = (Stereotype) stereotypesIter.next();

				if (stereotype.getProfile().getName().equalsIgnoreCase(
						Messages.getString("FSMTabbedProperties.PROFILE_NAME"))) {
					result = true;
					break;
				}
			}
		} catch (Exception e) {
			// treat as not a PMP object
		}

		return result;
	}
	
	/**
	 * Converts a string to title case by replacing underscores with spaces and
	 * inserting spaces between lower case and upper case characters.
	 */
	public static String toTitleCase(String str) {
		// Null, empty and all-upper-case strings come back unchanged, so "URL" stays "URL".
		if (str == null || str.length() == 0 || str.equals(str.toUpperCase())) {
			return str;
		}

		StringBuffer result = new StringBuffer();
		// Starting from a space sends the first character down the upper-casing branch.
		char prevChar = ' ';
		// For example, "TransitionPriority" gives "Transition Priority", "key_value" gives "Key
		// Value", and "myURL" gives "My URL". A run of capitals is kept together.
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c == '_') {
				result.append(' ');
			} else if (prevChar != ' ' && prevChar != '_') { 
				// Note: Check for a space to avoid adding multiple spaces
				if (Character.isUpperCase(c) && !Character.isUpperCase(prevChar)) {
					// Note: Check for lower to upper transitions, and not
					// during a set of upper case chares (e.g., an acronym)
					result.append(' ');
					result.append(Character.toUpperCase(c));
				} else {
					result.append(c);
				}
			} else {
				result.append(Character.toUpperCase(c));
			}
			prevChar = c;
		}

		return result.toString();
	}

	/**
	 * escape doubles every string listed here, so a single quote becomes two.
	 */
	public static final String[] escapeRequiredCharacters = {"\'"};
	
	/**
	 * Returns the codes of the first package matching schemeName as name and description pairs.
	 * The list is empty when no package matches.
	 */
	public static List<EPPCode> getSchemec(Model model, String schemeName) {
		String profileName = Messages.getString("PROFILE_NAME");
		String epp_Scheme_stereoTypeName = Messages
				.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_SCHEME");
		String epp_Code_stereoTypeName = Messages
				.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_CODE");
		String epp_Code_Description = Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_Description");

		// Create the result list
		ArrayList<EPPCode> result = new ArrayList<EPPCode>();
		
		// retrieve all EPP implicit scheme packages with schemeName
		Collection<Element> schemes = getElementsWithStereoType(model,
				org.eclipse.uml2.uml.Package.class, schemeName,
				// quilified stereotype name
				new StringBuilder(String.valueOf(profileName)).append("::").append(
						epp_Scheme_stereoTypeName).toString());

		// Should only be a scheme with the name schemeName
		for (Iterator<Element> schemesIterator  = schemes.iterator(); schemesIterator.hasNext();) {
			org.eclipse.uml2.uml.Package scheme = (org.eclipse.uml2.uml.Package) schemesIterator
					.next();

			// Add all the scheme codes as options
			EList codes = scheme.allOwnedElements();

			// allOwnedElements includes indirectly owned elements, so code classes in nested
			// packages are collected too.
			for (Iterator<Element> it = codes.iterator(); it.hasNext();) {
				Element member = (Element) it.next();
				if (member instanceof org.eclipse.uml2.uml.Class) {
					org.eclipse.uml2.uml.Class code = (org.eclipse.uml2.uml.Class) member;
					if (code.getAppliedStereotype(new StringBuilder(
							String.valueOf(profileName)).append("::").append(
							epp_Code_stereoTypeName).toString()) != null) {
						// The description lookup qualifies the stereotype with
						// PROFILE_PROJECT_NAME, not with the PROFILE_NAME message used in the
						// check above.
						result.add(new EPPCode(code.getName(), getStereotypePropertyValue(code,
								epp_Code_stereoTypeName, epp_Code_Description)));
					}
				}
			}
			
			return result;
		}

		return result;		
	}
	
	/**
	 * Retrieves an EPPScheme instance for a schemeName.
	 * 
	 * @param model
	 * @param schemeName
	 * @return the scheme with its codes, or null if no such scheme exists
	 */
	public static EPPScheme getScheme(Model model, String schemeName) {
		String profileName = Messages.getString("PROFILE_NAME");
		String epp_Scheme_stereoTypeName = Messages
				.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_SCHEME");
		String epp_Code_stereoTypeName = Messages
				.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_CODE");
		String epp_Code_Description = Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_Description");
		
		// Create the result list
		EPPScheme result = null;
		ArrayList<EPPCode> schemeCodes = new ArrayList<EPPCode>();

		// retrieve all EPP implicit scheme packages with schemeName
		Collection<Element> schemes = getElementsWithStereoType(model,
				org.eclipse.uml2.uml.Package.class, schemeName,
				// quilified stereotype name
				new StringBuilder(String.valueOf(profileName)).append("::").append(
						epp_Scheme_stereoTypeName).toString());

		// Should only be a scheme with the name schemeName
		for (Iterator<Element> schemesIterator  = schemes.iterator(); schemesIterator.hasNext();) {
			org.eclipse.uml2.uml.Package scheme = (org.eclipse.uml2.uml.Package) schemesIterator.next();
			// Only the first matching package is used, because the method returns inside the loop.
			// The result is null when no package matches.
			result = new EPPScheme(scheme.getName());

			// Add all the scheme codes as options
			EList codes = scheme.allOwnedElements();

			for (Iterator<Element> it = codes.iterator(); it.hasNext();) {
				Element member = (Element) it.next();
				if (member instanceof org.eclipse.uml2.uml.Class) {
					org.eclipse.uml2.uml.Class code = (org.eclipse.uml2.uml.Class) member;
					if (code.getAppliedStereotype(new StringBuilder(
							String.valueOf(profileName)).append("::").append(
							epp_Code_stereoTypeName).toString()) != null) {
						schemeCodes.add(new EPPCode(code.getName(), getStereotypePropertyValue(code,
								epp_Code_stereoTypeName, epp_Code_Description)));
					}
				}
			}
			result.setCodes(schemeCodes);
		return result;		
	}
		return result;
}

    	/**
	 * Returns a list of UML packages of the specified type that have the stereotype applied
	 * and carry the specified name.
	 * @param model The UML model to retrieve elements with the stereotype from.
	 * @param type The type of UML element that is needed.
	 * @param name The name of the package needed (compared ignoring case). 
	 * @param qualifiedStereotypeName The fully qualified name of the stereotype 
	 * that should be applied to the element.
	 * @return A list of elements.
	 */
    public static List<Element> getElementsWithStereoType(Model model, Class type, String name, 
    		String qualifiedStereotypeName) {

    	// Only Package elements are ever returned, whatever type is passed. A null type or a null
    	// stereotype name gives an empty list.
    	List<Element> results = new ArrayList<Element>();
    	EList packagedElements = model.allOwnedElements();

    	for (Iterator<Element> it = packagedElements.iterator(); it.hasNext();) {
    		Element member = (Element) it.next();
    		if (type != null && type.isInstance(member) && qualifiedStereotypeName != null) {
    			if (member.getAppliedStereotype(qualifiedStereotypeName) != null) {
    				if (member instanceof org.eclipse.uml2.uml.Package)
    				{
    					org.eclipse.uml2.uml.Package package1 = (org.eclipse.uml2.uml.Package)member;
    					// Package names are compared ignoring case.
    					if (package1.getName().equalsIgnoreCase(name)) {
    	    					results.add(member);
    					}
    				}
    			}
    		}
    	}

    	return results;
    }
    
    /**
     * Converts the stereotype value to text. A String is returned as is, an enumeration literal by
     * its name, a Boolean as "Y" or "N", and an Integer in decimal. Any other type, an unset value
     * or an unapplied stereotype gives null.
     */
    public static String getStereotypePropertyValue(Element element, String stereotypeName, String property){
    	String ret = null;
    	Stereotype stereotype  = getStereotype(element,stereotypeName);
    	if(stereotype!=null){
    		Object prop = element.getValue(stereotype, property);
    		if(prop!=null){
    			if(prop instanceof String){
    				ret = (String)prop;
    			}else if(prop instanceof EnumerationLiteral){
    				ret = ((EnumerationLiteral)prop).getName();
    			}else if(prop instanceof Boolean){
    				ret = (((Boolean)prop).booleanValue())? "Y":"N";
    			}else if(prop instanceof Integer){
    				ret = prop.toString();
    			}
    		}
			// Non-null results are quote-escaped, so "it's" comes back as "it''s".
			ret = (ret == null) ? null : escape(ret);
    	}
    	return ret;
    }
    
	public static Stereotype getStereotype(Element element, String stereotypeName){
		String stereotypeQualifier = getStereotypeQulifiedName(stereotypeName);
		Stereotype stereotype = element.getAppliedStereotype(stereotypeQualifier);
		return stereotype;
	}
	
	public static String getStereotypeQulifiedName(String stereotypeName){
		// The name is always qualified with the profile project name, giving "PMP FSM Profile::"
		// followed by the stereotype name.
		return PROFILE_PROJECT_NAME + "::" + stereotypeName;
	}

	public static String escape(String in){
		String out = in;
		for ( int i=0; i < escapeRequiredCharacters.length; i++) {
			// replaceAll treats each entry as a regular expression. A single quote has no special
			// meaning there, and the replacement holds no dollar sign or backslash.
			out = out.replaceAll(escapeRequiredCharacters[i], new StringBuilder("'").append(escapeRequiredCharacters[i]).toString());
		}
		return out;
	}

}
