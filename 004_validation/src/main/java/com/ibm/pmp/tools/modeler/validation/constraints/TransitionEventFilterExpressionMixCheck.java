/*
 * Scans the transitions returned by ModelUtil.getOwnedElements for the model and fails the model
 * when guard expressions use both the old $Context{ form and the new form without a brace. Two
 * flags record which forms appear anywhere in the model. Only transitions using the old form are
 * collected and reported, so the failure points at those.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.common.utils.ContextParser;
import com.ibm.pmp.tools.modeler.validation.util.ModelUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.ValueSpecification;

/**
 * Constraint checks whether the transition guards use expressions in old format $Context{ and in new format $Context
 * (without a following brace); both formats must not occur together.
 *
 */
public class TransitionEventFilterExpressionMixCheck extends AbstractModelConstraint {

    private static final String copyright =
        "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  " +
        "(C) Copyright Example Corp. 2005,2011  " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with Example Corp.";

    @Override
    IStatus validateElement(IValidationContext context, Model model) {
        IStatus result = context.createSuccessStatus();
        
        new ContextParser();
        boolean newFormatsFound = false;
        boolean oldFormatsFound = false;
        
        ArrayList<Transition> invalidElements = new ArrayList<Transition>();
        
        for (Element element : ModelUtil.getOwnedElements(model, Transition.class)) {
            Transition transition = (Transition) element;
            Constraint guardConstraint = transition.getGuard();
            if (guardConstraint != null) {
                ValueSpecification valueSpecification = guardConstraint.getSpecification();
              
                // Only the first body of an opaque guard expression is examined; guards with
                // another specification kind or with no bodies are skipped.
                if (valueSpecification != null && valueSpecification instanceof OpaqueExpression) {
                    Iterator bodiesIterator = ((OpaqueExpression) valueSpecification).getBodies().iterator();
                    if (bodiesIterator.hasNext()) {
                        String existingTransitionGuardValue = (String) bodiesIterator.next();
                        if (existingTransitionGuardValue != null) {
                            // New form means the trimmed body starts with $Context followed by one
                            // character that is not an opening brace, ignoring case; e.g.
                            // '$Context.amount > 5' matches, 'x && $Context.a' does not because
                            // the match is anchored, and a bare '$Context' lacks the following
                            // character.
                            Pattern pattern = Pattern.compile("^\\$Context[^{]" , Pattern.CASE_INSENSITIVE);
                            Matcher matcher = pattern.matcher(existingTransitionGuardValue.trim());
                            if(matcher.find()) {
                                newFormatsFound = true;                                
                            }
                            // Old form is found anywhere in the lowercased body, e.g. 'a &&
                            // $CONTEXT{b}'; one body can set both flags, as in '$Context.a &&
                            // $Context{b}'.
                            if (existingTransitionGuardValue.toLowerCase().contains("$context{")) {
                                oldFormatsFound = true;
                                invalidElements.add(transition);
                            }
                        }
                    }
                }
            }
        }
        // Either form alone passes; the mix is judged over the whole model, not per transition.
        if (newFormatsFound && oldFormatsFound)
        {
            // Arguments are the model and the number of old-form transitions, which are also the
            // reported elements.
            result = getFailureStatus(context, invalidElements, new Object[] { model, invalidElements.size() });

        }
        
        return result;
    }
}
