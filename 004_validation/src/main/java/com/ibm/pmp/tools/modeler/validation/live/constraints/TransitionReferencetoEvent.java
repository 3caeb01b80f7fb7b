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
import org.eclipse.uml2.uml.Pseudostate;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.Transition;

/**
 * Validates that transitions from non-pseudo state sources must have an identical named Event reference.
 * A UML transition must have a name value (the event name).  In order to meet the
 * reference to UML event for PMP the transition name value must map to an 
 * existing named PMP event stereotyped UML signal.
 */
public class TransitionReferencetoEvent extends AbstractModelConstraint {
	/**
	 * Checks that each transition not leaving a pseudostate is named after an existing PMP event
	 * signal. Batch validation always passes.
	 */
	private static final String copyright = "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private static Logger logger = Logger.getLogger(TransitionReferencetoEvent.class.getName());

	public TransitionReferencetoEvent() {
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
							.getSymbolicName(), IStatus.OK, Messages.formatString("EPPModelValidator.GENERAL_ERROR_MSG" , new Object[] { ctx.getCurrentConstraintId(), ctx.getTarget().toString() }), //$NON-NLS-1$
					excp);

			// log status & erorr to OSGI logger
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
		EObject target = ctx.getTarget();
		ctx.getEventType();

		IStatus result = ctx.createSuccessStatus();
		if (ctx.getFeature() != null) {
			ctx.getFeature().getName();
		}

		if (target instanceof Transition) {
			Transition transition = (Transition) target;
			// Transitions whose source is a UML pseudostate are exempt and always pass.
			if (!(transition.getSource() instanceof Pseudostate)) {
				// All transitions must have a name, which should be
				// an event name
				if (transition.getName() == null
						|| transition.getName().trim().length() == 0
						|| !referencesEvent(transition)) {
					result = ctx.createFailureStatus(new Object[] { target });
				}
			}
		}
		return result;
	}

	private boolean referencesEvent(final Transition transition) {
		final String profileName = Messages
				.getString("EPPModelValidator.PROFILE_NAME"); //$NON-NLS-1$
		final String stereoTypeName = Messages
				.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_EVENT"); //$NON-NLS-1$
		// String.valueOf turns a missing profile name into "null". The key takes the form
		// "<profile>::<stereotype>".
		final String qualifiedStereoTypeName = new StringBuilder(String.valueOf(profileName))
				.append("::").append(stereoTypeName).toString(); //$NON-NLS-1$

		boolean result = false;
		final List<Signal> events = ModelUtil.getEvents(transition.getModel(),
				qualifiedStereoTypeName);
		for (final Iterator iterator = events.iterator(); iterator.hasNext();) {
			final Signal event = (Signal) iterator.next();
			// Names must match exactly, including case; the first match ends the search.
			if (transition.getName().equals(event.getName())) {
				result = true;
				break;
			}
		}
		return result;
	}
}
