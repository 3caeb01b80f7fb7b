package com.ibm.pmp.tools.util;

import com.ibm.pmp.common.utils.CommonModelUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EReference;
import org.eclipse.gmf.runtime.emf.core.util.EObjectUtil;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.EnumerationLiteral;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.ValueSpecification;

/**
 * Helpers for reading stereotype data from UML elements. Stereotype names are always qualified
 * with PROFILE_NAME, so only stereotypes from that profile are found.
 */
public class ModelUtil   {

	public static final String PROFILE_NAME = Messages.getString("FSMExtractor.PROFILE_NAME"); //$NON-NLS-1$
	
	/**
	 * escape uses each entry as a regular expression, so an entry with regex meaning would need
	 * quoting.
	 */
	public  static final String[] escapeRequiredCharacters={"'"};
	
	/**
	 * Returns a stereotype property as text. A String is returned as is, an enumeration literal as
	 * its name, a Boolean as "Y" or "N", and an Integer in decimal. Any other type, a missing
	 * value or an unapplied stereotype gives null.
	 */
	public static String getStereotypePropertyValue(Element element, String stereotypeName, String property){
		String ret = null;
		Stereotype stereotype = getStereotype(element, stereotypeName);
		if(stereotype != null){
			Object prop = element.getValue(stereotype, property);
			if (prop != null) {
				if (prop instanceof String) {
					ret = (String) prop;
				} else if (prop instanceof EnumerationLiteral) {
					ret = ((EnumerationLiteral) prop).getName();
					 ((EnumerationLiteral) prop).getEnumeration();
					 System.out.println(""); //$NON-NLS-1$
				} else if (prop instanceof Boolean) {
					ret = (((Boolean) prop).booleanValue() == true ? "Y" : "N");  //$NON-NLS-1$ //$NON-NLS-2$
				} else if (prop instanceof Integer) {
					ret = prop.toString();  
				}
			}
			// Escaping happens only when the stereotype is applied, so O'Neil comes back as
			// O''Neil.
			ret = ret == null ? null : escape(ret);
		}
		return ret;
	}

	/**
	 * returns the stereotype associated with the element
	 * @param element The Element to which the stereotype is applied
	 * @param stereotypeName The name of the stereotype
	 * @return the stereotype for the element. May be null if not found
	 */
	public static Stereotype getStereotype(Element element,String stereotypeName){
		String stereotypeQualifier = getStereotypeQulifiedName(stereotypeName);
		Stereotype stereotype = element.getAppliedStereotype(stereotypeQualifier);
		return stereotype;
	}
	
	public static boolean hasStereotype(Element element,String stereotypeName){
		boolean ret = false;
		Stereotype stereotype = getStereotype(element, stereotypeName);
		if(stereotype != null){
			ret = true;
		}
		return ret;
	}
	
	/**
	 * get the qualifier for the stereotype
	 * @param stereotypeName
	 * @return the profile name and the stereotype name joined by "::"
	 */
	public static String getStereotypeQulifiedName(String stereotypeName){
		
		// For example, with a profile named P, the name "State" becomes "P::State".
		return PROFILE_NAME + "::"+stereotypeName;
	}
	
	/**
	 * Returns the escaped body of the first constraint on the transition that carries the given stereotype
	 * @param stereoTypeName The stereotype the constraint must have
	 * @param transition The transition to check
	 * @return The escaped constraint body, or null if none is found
	 */
	public static String getTransitionConstraintBody(String stereoTypeName, Transition transition) {
		String ret = null;
		// Only the first matching constraint is used, in the order getReferencers returns them.
		Iterator<Constraint> it = getConstrainedBy(transition).iterator();
		while (it.hasNext()) {
			Constraint constraint = (Constraint) it.next();
			if(hasStereotype(constraint, stereoTypeName)
					&& constraint.getConstrainedElements().contains(transition)){
				ret = getConstraintBody(constraint);
				break;
			}
		}
		return ret;
	}
	/**
	 * Returns the escaped body of the given constraint
	 * @param constraint The constraint to read
	 * @return The escaped body, or null if the constraint or its specification is missing
	 */
	public static String getConstraintBody(Constraint constraint) {
		String result = null;
		if (constraint == null){
			return result;
		}
		ValueSpecification valueSpecification = constraint.getSpecification();
		if (valueSpecification != null) {
			result=valueSpecification.stringValue();
			// A null body stays null and is not escaped.
			result = result==null? null : escape (result);
		}
		return result;
	}
	
	
	/**
	 * Escapes any single quote by doubling it -- only problem is it could escape things that are already escaped..
	 * @return the string with the quotes escaped
	 */
	public static String escape(String in) {
		// Null input is returned unchanged.
		if (in == null){
			return in;
		}
		String out = in;
		for(int i=0;i<escapeRequiredCharacters.length;i++){
			out = out.replaceAll(escapeRequiredCharacters[i], '\''+escapeRequiredCharacters[i]);	
		}
		return out;
	}
	/**
	 * Returns the constraints with the given stereotype that constrain the transition.
	 */
	public static Collection<Constraint> getConstrainedBy(Transition transition, String stereotypeName) {
		Collection<Constraint> result = new ArrayList<Constraint>();
		// The constraints are found through the constrainedElement reference of Constraint. The
		// instanceof check keeps only Constraint objects. A transition with no constraints gives
		// an empty list.
		Collection constraints = EObjectUtil
				.getReferencers(
						transition,
						new EReference[] { UMLPackage.Literals.CONSTRAINT__CONSTRAINED_ELEMENT });
		for (Iterator constraintsIterator = constraints.iterator(); constraintsIterator
				.hasNext();) {
			Object obj = constraintsIterator.next();
			if (obj instanceof Constraint) {
				Constraint constraint = (Constraint) obj;
				if(hasStereotype(constraint, stereotypeName)){
					result.add(constraint);
				}
			}
		}
		return result;
	}
	
	
	
	/**
	 * Same lookup as the overload above, without the stereotype filter.
	 */
	public static  Collection<Constraint> getConstrainedBy(Transition transition) {
		Collection<Constraint> results = new ArrayList<Constraint>();
		Collection constraints = EObjectUtil
				.getReferencers(
						transition,
						new EReference[] { UMLPackage.Literals.CONSTRAINT__CONSTRAINED_ELEMENT });
		for (Iterator constraintsIterator = constraints.iterator(); constraintsIterator
				.hasNext();) {
			Object obj = constraintsIterator.next();
			if (obj instanceof Constraint) {
				results.add(( Constraint )obj);
			}
		}
		return results;
	}
	
	/**
	 * Returns a list of elements of the specified type from a source package.
	 * 
	 * @param packageIn
	 * @return The list of elements from the specified type
	 */
	public static List<Element> getOwnedElements(Element packageIn, Class className) {
		return CommonModelUtil.getOwnedElements(packageIn, className, null);
	}	

}
