/*
 * Checks, as the model is edited, that a transition guard's text uses one consistent $Context
 * syntax and names only context attributes that exist on the event signal named like the
 * transition. validate routes batch runs to validateBatch and live edits to validateLive.
 * validateLive walks from the target opaque expression up to its constraint and transition,
 * classifies the first guard body as new or old syntax, and parses it with ContextParser. It then
 * passes each parsed context name to isValid, which searches the transition's model for matching
 * stereotyped signals and attributes.
 */
package com.ibm.pmp.tools.modeler.validation.live.constraints;

import com.ibm.pmp.common.exceptions.ContextParserException;
import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.ContextParser;
import com.ibm.pmp.tools.fsmextr.objects.ContextMacro;
import com.ibm.pmp.tools.modeler.validation.EPPValidationPlugin;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.validation.AbstractModelConstraint;
import org.eclipse.emf.validation.EMFEventType;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.Transition;

public class TransitionEventFilterExpressionSyntax extends AbstractModelConstraint {
	private static final String copyright = "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    
	private static Logger logger = Logger.getLogger(TransitionEventFilterExpressionSyntax.class.getName());

	public TransitionEventFilterExpressionSyntax() {
		super();
	}
	
	/**
	 * The NULL event type is how EMF validation signals a batch run with no change notification,
	 * so every other event type goes to the live check.
	 */
	public IStatus validate(IValidationContext ctx) {
		IStatus result = ctx.createSuccessStatus();

		try {
			if (ctx.getEventType() == EMFEventType.NULL) {
				result = validateBatch(ctx);
			} else {
			    result = validateLive(ctx);
			}		
		} catch (Exception excp) {
			// Any exception escaping either path ends here, including unchecked ones from model
			// lookups or parsing. It is logged as a warning that carries the constraint id and the
			// target's toString, so a broken model never shows up as a validation failure.
			IStatus status = new Status(IStatus.WARNING, 
							EPPValidationPlugin.getDefault().getBundle().getSymbolicName(), 
							IStatus.OK, 
							Messages.formatString("EPPModelValidator.GENERAL_ERROR_MSG" , new Object[] { ctx.getCurrentConstraintId(), ctx.getTarget().toString() }), //$NON-NLS-1$ 
							excp);

			// log status & erorr to OSGI logger
			EPPValidationPlugin.getDefault().getLog().log(status);

			// the error is only logged, not shown to the user
			result = ctx.createSuccessStatus();
		}
		return result;
	}

	/**
	 * Returns success without looking at the target, so guard syntax is only checked during live
	 * validation.
	 */
	private IStatus validateBatch(IValidationContext ctx) {
		IStatus result = ctx.createSuccessStatus();
		return result;
	}

	private IStatus validateLive(IValidationContext ctx) {
	    ContextParser contextParser = new ContextParser();
        ContextMacro contextMacro = null;
		ctx.getEventType();
		if(ctx.getFeature() != null){
			ctx.getFeature().getName();
        }
        IStatus result = ctx.createSuccessStatus();
        EObject target = ctx.getTarget();
        if (target instanceof OpaqueExpression) {
    		OpaqueExpression opaqueExpression = (OpaqueExpression)target;
            if (opaqueExpression.getOwner() instanceof Constraint) {
                Constraint constraint = (Constraint)opaqueExpression.getOwner();
                if (constraint.getContext() instanceof Transition){
                    Transition transition = (Transition)constraint.getContext();
                    // Other constraints whose context is a transition are skipped; only the one
                    // set as the transition's guard is checked.
                    if (constraint.equals(transition.getGuard())){
                        
                        // only the first body of the guard is checked
                        Iterator bodiesIterator = opaqueExpression.getBodies().iterator();
                        if (bodiesIterator.hasNext()){
                            String existingTransitionGuardValue = (String)bodiesIterator.next();
                            // A null first body, or an expression with no bodies, leaves the
                            // result as success.
                            if (existingTransitionGuardValue != null){
                            	existingTransitionGuardValue = existingTransitionGuardValue.trim();
                                
                            	// The pattern is anchored to the start and needs one character
                            	// after "$Context" that is not an opening brace. For example,
                            	// "$Context.a" is new format, while "$context{a}" and "x
                            	// $Context.a" are not.
                            	Pattern pattern = Pattern.compile("^\\$Context[^{]", Pattern.CASE_INSENSITIVE );
                            	Matcher m = pattern.matcher(existingTransitionGuardValue.trim());
                            	boolean newFormat = m.find();
                            	// The old format is found anywhere in the text, ignoring case,
                            	// unlike the anchored new-format test.
                            	boolean oldformat = existingTransitionGuardValue.toLowerCase().contains("$context{"); //$NON-NLS-1$
                                
                            	// Can't have some using the old form of using braces and other parts of the expression using the new form
                                // that doesn't have braces.
                            	if (newFormat
                            			&& oldformat
                				) {
                            		// For example, "$Context.a or $context{b}" sets both flags and
                            		// is rejected before any parsing.
                            		result = ctx.createFailureStatus(new Object[] {transition, existingTransitionGuardValue,
                            				Messages.getString("EPPModelValidator.CONTEXT_PARSER_MSG_FORMAT_MIXED")}); //$NON-NLS-1$ 
                            	} else {
                            		// Only ContextParserException is turned into a failure here;
                            		// any other exception from the parser reaches the catch in
                            		// validate.
                            		try {
									    if (newFormat) {
									        contextMacro = contextParser.parseNEW(existingTransitionGuardValue); // throws ContextParserException
									    } else if (oldformat) {
									    	contextMacro = contextParser.parseOLD(existingTransitionGuardValue); // throws ContextParserException
									    } else if (existingTransitionGuardValue.toLowerCase().indexOf("$context")!=-1){ //$NON-NLS-1$
				                            result = ctx.createFailureStatus(new Object[] {transition, existingTransitionGuardValue,
				                            		Messages.formatString("ContextExtractor_MSG_UNEXPECTED_SUBSTRING", new Object[]{existingTransitionGuardValue.substring(0,existingTransitionGuardValue.toLowerCase().indexOf("$context"))})}); //$NON-NLS-1$
				                            return result;
									    }
                            		} catch (ContextParserException excp) {
			                            result = ctx.createFailureStatus(new Object[] {transition, existingTransitionGuardValue, excp.getMessage()});
			                            return result;
									}
                            		
                            		// contextMacro stays null when the guard contains no $context
                            		// at all, and the result then stays success.
                            		if (contextMacro!=null){
                            			// type 1 is a single context macro, others hold a list of macros
                            	    	if (contextMacro.getType()!=1){
                            		        List contextMacroList = contextMacro.getContextMacros();
                            		        ArrayList invalidNames = new ArrayList();
                            		        for (Iterator iter = contextMacroList.iterator(); iter.hasNext();) {
                            			        ContextMacro contextMacroEntry = (ContextMacro) iter.next();
                            			        if (!isValid(transition, contextMacroEntry.getContextName())) {
                            				        invalidNames.add(contextMacroEntry.getContextName());
                            			        }
                            		        }
                            		        if (!invalidNames.isEmpty()) {
                            			        result = ctx.createFailureStatus(new Object[] { transition, existingTransitionGuardValue,
								            		    Messages.formatString("EPPModelValidator.CONTEXT_PARSER_MSG_INVALID_CONTEXT_NAMES",new Object[]{transition.getName(),invalidNames.toString()})});
                            		        }
                            		        return result;
                            	    	}
                            		    // Reached only for a single macro (type 1). Its one name
                            		    // is checked the same way as each list entry.
                            		    if (!isValid(transition, contextMacro.getContextName())) {
                            			    result = ctx.createFailureStatus(new Object[] { transition, existingTransitionGuardValue,
					            		    		Messages.formatString("EPPModelValidator.CONTEXT_PARSER_MSG_INVALID_CONTEXT_NAMES",new Object[]{transition.getName(),contextMacro.getContextName()})});
                            		    }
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
	 * Verifies if an event signal named like the transition has an expected context attribute with the supplied name.
	 * 
	 * @param transition
	 * @param contextName
	 * @return true - if there is an entry; false - otherwise
	 */
	private boolean isValid(Transition transition, String contextName) {
		boolean result = false;
		
		// Both stereotype names are resolved from message keys on every call. A guard with many
		// macros repeats this lookup once for each name.
		String qualifiedPMP_EventStereoTypeName = CommonModelUtil.getStereotypeQulifiedName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_PMP_EVENT")); //$NON-NLS-1$
		String qualifiedPMP_ExpectedContextStereoTypeName = CommonModelUtil.getStereotypeQulifiedName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_PMP_EXPECTEDCONTEXT")); //$NON-NLS-1$

		// Only signals in the transition's own model that have the event stereotype and the
		// transition's name are candidates. With no such signal the result stays false.
		List<Element> allEvents = CommonModelUtil.getAllElements(transition.getModel(),  Signal.class, transition.getName(), qualifiedPMP_EventStereoTypeName);
		for (Iterator iter = allEvents.iterator(); iter.hasNext();) {
			Signal event = (Signal) iter.next();
			List<Element> allProperties = CommonModelUtil.getAllAttributes(event, contextName, qualifiedPMP_ExpectedContextStereoTypeName);
			// One matching signal is enough. The loop keeps going after a match, but the result
			// cannot go back to false.
			if (!allProperties.isEmpty()) {
				result = true;
			}
		}
		
		return result;
	}
}
