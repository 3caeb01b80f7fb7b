package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.common.exceptions.ContextParserException;
import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.ContextParser;
import com.ibm.pmp.tools.fsmextr.objects.ContextMacro;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.ValueSpecification;

/***************************************************************
 * TransitionEventFilterExpressionSyntax (Constraint Class)
 * 
 * Validates if the syntax of a Event Filter expression in a transition 
 * of state diagram is valid and is defined correctly.
 *
 **************************************************************/
public class TransitionEventFilterExpressionSyntax extends AbstractTransitionConstraint {
	private static final String		copyright	= "Licensed materials - Property of Northwind Systems " //$NON-NLS-1$
		+ " 5655-FIN 5724-D96 " + " (C) Copyright Northwind Systems 2005,2011 " + " All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; //$NON-NLS-1$

	/**
	 * @see org.eclipse.emf.validation.AbstractModelConstraint#validate(IValidationContext)
	 */
	@Override
	IStatus validateElement(IValidationContext context, Transition transition) {
		// The status stays a success unless a check below replaces it. Guards that are missing,
		// not opaque expressions or without bodies all pass.
		IStatus result = context.createSuccessStatus();
		ContextParser contextParser = new ContextParser();
		ContextMacro contextMacro = null;
		Constraint guardConstraint = transition.getGuard();

		if (null != guardConstraint ) {		
			ValueSpecification valueSpecification = guardConstraint.getSpecification();

			if (valueSpecification != null && valueSpecification instanceof OpaqueExpression) {
				Iterator bodiesIterator = ((OpaqueExpression)valueSpecification).getBodies().iterator();
				
				// Only the first body of the guard is examined. Any further bodies are ignored.
				if (bodiesIterator.hasNext()) {
					String existingTransitionGuardValue = (String) bodiesIterator.next();
					
					if ((null != existingTransitionGuardValue)) {

						// Check syntax of context macros in the transition guard expression
						Pattern pattern = Pattern.compile("^\\$Context[^{]", Pattern.CASE_INSENSITIVE); //$NON-NLS-1$

						// This is the new format: after trimming, the guard starts with "$Context"
						// (in any case) followed by a character other than "{". A guard that is
						// exactly "$Context" matches neither format.
						Matcher matcher = pattern.matcher(existingTransitionGuardValue.trim());
						boolean newFormat = matcher.find();
						// This is the old format: "$context{" appears anywhere in the text, in any
						// case.
						boolean oldformat = existingTransitionGuardValue.toLowerCase().contains("$context{"); //$NON-NLS-1$

						// For example, "$ContextA and $Context{b}" sets both flags and is reported
						// as mixed.
						if (newFormat && oldformat) {
							// mixed format is unexpected
							result = getFailureStatus(context, Collections.singleton(transition), new Object[] { transition, existingTransitionGuardValue, 
									Messages.getString("EPPModelValidator.CONTEXT_PARSER_MSG_FORMAT_MIXED") }); //$NON-NLS-1$
						} else {
							try
							{
								if (newFormat) {
									contextMacro = contextParser.parseNEW(existingTransitionGuardValue);
								} else {
									if (oldformat){
										contextMacro = contextParser.parseOLD(existingTransitionGuardValue);
									} else {
										//look for any other unexpected format
										if (existingTransitionGuardValue.toLowerCase().indexOf("$context") != -1){ //$NON-NLS-1$
											// This branch is reached when "$context" occurs but
											// neither format matched. For "x == $ContextA" the
											// message quotes the text before the first occurrence,
											// here "x == ". The early return skips the name
											// checks.
											result = getFailureStatus(context, Collections.singleton(transition), new Object[] { transition, existingTransitionGuardValue,
													Messages.formatString("ContextExtractor_MSG_UNEXPECTED_SUBSTRING", new Object[] { existingTransitionGuardValue.substring(0, existingTransitionGuardValue.toLowerCase().indexOf("$context")) }) //$NON-NLS-1$ //$NON-NLS-2$
											});
											return result;
										}
									}
								}
							} 
							catch (ContextParserException excp) 
							{
								// A parse error ends validation with the parser's message. No
								// context names are checked.
								result = getFailureStatus(context, Collections.singleton(transition), new Object[] { transition, existingTransitionGuardValue, excp.getMessage() });
								return result;
							}
							// contextMacro stays null when the guard holds no context macro, so
							// the success status is kept.
							if (null != contextMacro) {
								// Type 1 carries a single name from getContextName. Any other type
								// is checked entry by entry from getContextMacros.
								if (contextMacro.getType() == 1){
									// Before returning the success status, check if PMP context names belongs to a PMP_EXPECTEDCONTEXT attribute
									// for any context specification values associated with the event that is associated with this transition
	
									if (!isValid(transition, contextMacro.getContextName())) {
										result = getFailureStatus(context, Collections.singleton(transition), new Object[] { transition, existingTransitionGuardValue, 
												Messages.formatString("EPPModelValidator.CONTEXT_PARSER_MSG_INVALID_CONTEXT_NAMES", new Object[] { transition.getName(), contextMacro.getContextName() }) });//$NON-NLS-1$
									}
								} else { // contains one or more macros
									// Every unknown name is collected so one failure lists them
									// all, e.g. "[a, b]" from ArrayList.toString.
									ArrayList invalidNames = new ArrayList();
									Iterator macroList = (contextMacro.getContextMacros()).iterator();
	
									while (macroList.hasNext()) {
										ContextMacro contextMacroEntry = (ContextMacro) macroList.next();
	
										if (!isValid(transition, contextMacroEntry.getContextName())){
											invalidNames.add(contextMacroEntry.getContextName()); 
										}
									}
									if (!invalidNames.isEmpty()){
										result = getFailureStatus(context, Collections.singleton(transition), new Object[] { transition, existingTransitionGuardValue, 
												Messages.formatString("EPPModelValidator.CONTEXT_PARSER_MSG_INVALID_CONTEXT_NAMES", new Object[] { transition.getName(), invalidNames.toString() }) });  //$NON-NLS-1$
									}
								} 
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Checks if a given context name appears 
	 * in a context specification 
	 * associated with the event that is associated with this transition
	 * @param transition
	 * @param contextName
	 * @return <code> true </code> if, and only if, the context is present,
	 *         <code> false </code> otherwise.
	 */
	private boolean isValid(Transition transition, String contextName) {
		boolean result = false;
	        
		// get events in model
		String qualifiedPMP_EventStereoTypeName = CommonModelUtil.getStereotypeQulifiedName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_PMP_EVENT")); //$NON-NLS-1$
		String qualifiedPMP_ExpectedContextStereoTypeName = CommonModelUtil.getStereotypeQulifiedName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_PMP_EXPECTEDCONTEXT")); //$NON-NLS-1$
		
		// The candidate events are the Signals returned for the transition's name under the event
		// stereotype. With no candidates the name is invalid.
		List<Element> allEvents = CommonModelUtil.getAllElements(transition.getModel(),Signal.class, transition.getName(), qualifiedPMP_EventStereoTypeName);

		for (Element element:allEvents){	    

			//If an event was found with the same name as the transition name, get it
			Signal event = (Signal) element;

			//Just check for any PMP_EXPECTEDCONTEXT values with the given context name
			List<Element> allProperties = CommonModelUtil.getAllAttributes(event,contextName,qualifiedPMP_ExpectedContextStereoTypeName);
			
			// Any candidate that has a matching expected-context attribute makes the name valid.
			// The loop does not stop early, but the result never returns to false.
			if(!allProperties.isEmpty()){	    		
				result = true;
			}
		}
		return result;
	}


} // TransitionEventFilterExpressionSyntax
