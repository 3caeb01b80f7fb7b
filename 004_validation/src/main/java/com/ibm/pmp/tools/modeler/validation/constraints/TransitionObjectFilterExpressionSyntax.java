package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.ValueSpecification;

/**
 * Class to validate the syntax in a filter expression to filter the objects
 * passed to a machine when an event occurs. The objects present in the context
 * for state and transition guard constraints can be filtered by using context
 * macros such as $Context{}
 */
public class TransitionObjectFilterExpressionSyntax extends AbstractConstraintConstraint {

	private static final String copyright = "Licensed materials - Property of Northwind Systems "
		+ " 5655-FIN 5724-D96 " + " (C) Copyright Northwind Systems 2005,2011 "
		+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; //$NON-NLS-1

	/**
	 * @see org.eclipse.emf.validation.AbstractModelConstraint#validate(IValidationContext)
	 */
	@Override
	IStatus validateElement(IValidationContext context, Constraint constraint) {
		// Only constraints on a Transition that carry the object-filter stereotype are checked.
		// All others pass.
		IStatus result = context.createSuccessStatus();

		// evaluate on transitions only
		if (constraint.getContext() instanceof Transition) {
			// obtain the profile name and stereotype name as constants
			String profileName = Messages
				.getString("EPPModelValidator.PROFILE_NAME"); //$NON-NLS
			String obj_FilterStereoTypeName = Messages
				.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_OBJECT_FILTER"); //$NON-NLS
			// The qualified name takes the form "profile::stereotype", with both parts taken from
			// the message bundle.
			String obj_FilterQualifiedStereoTypeName = profileName + "::"
				+ obj_FilterStereoTypeName; //$NON-NLS

			if (null != constraint
				.getAppliedStereotype(obj_FilterQualifiedStereoTypeName)) {
				ValueSpecification valueSpecification = constraint
					.getSpecification();

				if (valueSpecification instanceof OpaqueExpression) {
					EList bodies = ((OpaqueExpression) valueSpecification)
						.getBodies();

					if (!bodies.isEmpty()) {
						Iterator<String> bodiesIterator = bodies.iterator();
						while (bodiesIterator.hasNext()) {
							String body = (String) bodiesIterator.next();
							// Validate object filter constraint body
							if (!validate(body)) {
								// Every body is checked. When several bodies fail, the status for
								// the last one is kept.
								result = getFailureStatus(context,
									Collections.singleton(constraint),
									new Object[] { constraint, body });
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Validate the body of the constraint
	 * 
	 * @param body
	 * @return <code> false </code> if the body is null, empty or contains a malformed macro
	 */
	private boolean validate(String body) {
		// $Context{IDENTIFIER}

		Character closingBracket = '}';

		// if body is null or empty - construct invalid failure status
		if ((null == body) || (body.length() == 0)) {
			return false;
		}

		// The search ignores case, but group(1) must equal "Context" exactly below, so
		// "$context{a}" fails.
		Pattern pattern = Pattern.compile("\\$(Context)", Pattern.CASE_INSENSITIVE); //$NON-NLS-1$
		Matcher matcher = pattern.matcher(body);

		while (matcher.find()) {
			// If next character is not { on either context occurance - construct invalid failure status
			boolean contextOK = false;

			if ("Context".equals(matcher.group(1))) {//$NON-NLS-1$

				String currentPlace = body.substring(matcher.end());

				// "$Context{abc}" passes, while "$Context{ab1}" and "$Context{abc" fail.
				// "$Context{}" passes with an empty identifier.
				if (currentPlace.startsWith("{")) {

					// check for identifier
					Character ch = nextNonLetter(currentPlace.substring(1));
					if ((null != ch) && (0 == closingBracket.compareTo(ch))) {
						contextOK = true;
					}
				}
			}
			if (!contextOK) {
				return false;
			}
		} // end while (matcher.find())

		return true;
	}

	/**
	 * Utility method returning the first character that is not a letter,
	 * '_' (underscore) or apostrophe, or null if there is none.
	 * 
	 * @param str
	 * @return
	 */
	private Character nextNonLetter(String str) {
		// isLetter accepts any Unicode letter, so digits, spaces and '$' all end the scan.
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (!Character.isLetter(ch) // not a letter
				&& (ch != '\'') // not a '
				&& (ch != '_')) { // not a _
				return ch;
			}
		}
		return null;
	}

} // TransitionObjectFilterExpressionSyntax
