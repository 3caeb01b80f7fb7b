/*
 * Flags a signal carrying the PMP event stereotype when no transition in its model has the same
 * name. validate sends batch runs to validateBatch, which always succeeds, and live edits to
 * validateLive. Any exception is logged as a warning and reported as success.
 */
package com.ibm.pmp.tools.modeler.validation.live.constraints;

import com.ibm.pmp.tools.modeler.validation.EPPValidationPlugin;
import com.ibm.pmp.tools.modeler.validation.util.Messages;
import com.ibm.pmp.tools.modeler.validation.util.ModelUtil;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.validation.AbstractModelConstraint;
import org.eclipse.emf.validation.EMFEventType;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.Transition;

/**
 * Events are unused if they are not referenced in any transition.
 */
public class UnusedEvent extends AbstractModelConstraint {
	private static final String copyright = "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private static Logger logger = Logger.getLogger(UnusedEvent.class.getName());

	public UnusedEvent() {
		super();
	}

	/**
	 * @see org.eclipse.emf.validation.IModelConstraint#validate(org.eclipse.emf.validation.IValidationContext)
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
			IStatus status = new Status(IStatus.WARNING,
					EPPValidationPlugin.getDefault().getBundle()
							.getSymbolicName(), IStatus.OK, Messages.formatString("EPPModelValidator.GENERAL_ERROR_MSG", //$NON-NLS-1$
							new Object[] { ctx.getCurrentConstraintId(),
									ctx.getTarget().toString() }), excp);

			// log status & error to OSGI logger
			EPPValidationPlugin.getDefault().getLog().log(status);

			// the error is only logged, not shown to the user
			result = ctx.createSuccessStatus();
		}
		return result;
	}

	private IStatus validateBatch(IValidationContext ctx) {
		IStatus result = ctx.createSuccessStatus();

		return result;
	}

	private IStatus validateLive(IValidationContext ctx) {
		ctx.getEventType();
		if (ctx.getFeature() != null) {
			ctx.getFeature().getName();
		}

		IStatus result = ctx.createSuccessStatus();

		final String profileName = Messages
				.getString("EPPModelValidator.PROFILE_NAME"); //$NON-NLS-1$
		final String stereoTypeName = Messages
				.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_EVENT"); //$NON-NLS-1$
		// The stereotype is looked up by its qualified "profile::stereotype" form. String.valueOf
		// turns a null profile name into the text "null" rather than throwing.
		final String qualifiedStereoTypeName = new StringBuilder(String.valueOf(profileName))
				.append("::").append(stereoTypeName).toString(); //$NON-NLS-1$

		final EObject target = ctx.getTarget();
		if (target instanceof Signal) {
			final Signal event = (Signal) target;
			// Signals without the event stereotype, and targets that are not signals, keep the
			// success status.
			if (event.getAppliedStereotype(qualifiedStereoTypeName) != null) {
				List<Transition> transitions = ModelUtil.getTransitions(event
						.getModel());
				for (Iterator<Transition> iterator = transitions.iterator(); iterator
						.hasNext();) {
					Transition transition = iterator.next();
					// Matching is exact and case-sensitive. Transitions without a name are
					// skipped, and an event with a null name never matches.
					if (transition.getName() != null && transition.getName().equals(event.getName())) {
						result = ctx.createSuccessStatus();
						return result;
					}
				}

				// Reached only when the loop finds no transition with the event's name, which
				// includes a model that has no transitions.
				result = ctx.createFailureStatus(new Object[] { target });
			}
		}

		return result;
	}
}
