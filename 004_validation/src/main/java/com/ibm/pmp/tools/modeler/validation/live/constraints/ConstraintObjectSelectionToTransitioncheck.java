/*
 * Checks, during live validation, that a UML constraint with the object selector stereotype
 * constrains at least one transition. validate sends batch runs (NULL event type) to a check that
 * always passes and other events to validateLive. Any exception is logged as a warning and
 * reported as success.
 */
package com.ibm.pmp.tools.modeler.validation.live.constraints;

import com.ibm.pmp.tools.modeler.validation.EPPValidationPlugin;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Iterator;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.validation.AbstractModelConstraint;
import org.eclipse.emf.validation.EMFEventType;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Transition;

public class ConstraintObjectSelectionToTransitioncheck extends AbstractModelConstraint
{

  private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 
	private static Logger logger = Logger.getLogger (ConstraintObjectSelectionToTransitioncheck.class.getName ());

	public IStatus validate (IValidationContext ctx)
	{
		IStatus result = ctx.createSuccessStatus ();
		try
		{
			// NULL is the event type of batch validation; live change events take the other
			// branch.
			if (ctx.getEventType() == EMFEventType.NULL)
			{
				result = validateBatch (ctx);
			}
			else
			{
				result = validateLive (ctx);
			}
		}
		catch (Exception excp)
		{
			// The log entry names the constraint id and target. The check still returns success,
			// so the exception does not show as a model error.
			Status status =
					new Status (IStatus.WARNING, EPPValidationPlugin.getDefault().getBundle().getSymbolicName(),
							IStatus.OK, Messages.formatString("EPPModelValidator.GENERAL_ERROR_MSG",
									new Object[]{ctx.getCurrentConstraintId(), ctx.getTarget().toString()}), excp);
			EPPValidationPlugin.getDefault().getLog().log(status);
			result = ctx.createSuccessStatus ();
		}
		return result;
	}

	private IStatus validateBatch (IValidationContext ctx)
	{
		IStatus result = ctx.createSuccessStatus ();
		return result;
	}

	private IStatus validateLive (IValidationContext ctx)
	{
		ctx.getEventType ();
		if (ctx.getFeature() != null)
		{
			ctx.getFeature ().getName ();
		}
		IStatus result = ctx.createSuccessStatus ();
		// 1st Retrieve stereotype qualified names
		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME");//$NON-NLS-1$
		String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_OBJECTSELECTOR");//$NON-NLS-1$
		// The qualified stereotype name is the profile name plus "::" plus the stereotype name,
		// e.g. "P::S".
		String qualifiedStereoTypeName = (new StringBuilder(String.valueOf(profileName))).append("::").append(stereoTypeName).toString();
		// 2nd analyze target
		EObject target = ctx.getTarget ();
		// Targets that are not constraints, or that lack the stereotype, pass unchanged.
		if (target instanceof Constraint)
		{
			Constraint constraint = (Constraint)target;
			// if object selector stereotype applied
			if (constraint.getAppliedStereotype (qualifiedStereoTypeName) != null)
			{
			    EList constrainedElements = constraint.getConstrainedElements ();
			    // succeed as soon as one constrained element is a transition
			    Iterator constrainedElementsIter = constrainedElements.iterator();
			    while (constrainedElementsIter.hasNext())
			    {
			    	Element element = (Element) constrainedElementsIter.next ();
			    	// The first transition ends the check with success. So with elements [State,
			    	// Transition] the state does not matter.
			    	if (element instanceof Transition)
			    	{
			    		return ctx.createSuccessStatus();
			    	}
			    }
			    // Reached only when no element is a transition, which includes an empty list. The
			    // constraint is the message argument.
			    result = ctx.createFailureStatus(new Object[]{target});
			}
		}
		return result;
	}
}
