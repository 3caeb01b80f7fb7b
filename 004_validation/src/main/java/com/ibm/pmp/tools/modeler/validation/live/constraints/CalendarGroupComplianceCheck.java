package com.ibm.pmp.tools.modeler.validation.live.constraints;

import com.ibm.pmp.tools.fsmextr.objects.EPPCalendarGroup;
import com.ibm.pmp.tools.fsmextr.objects.EPPInvolvedParty;
import com.ibm.pmp.tools.modeler.validation.EPPValidationPlugin;
import com.ibm.pmp.tools.modeler.validation.util.Messages;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.util.List;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.validation.AbstractModelConstraint;
import org.eclipse.emf.validation.EMFEventType;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.DirectedRelationship;
import org.eclipse.uml2.uml.Stereotype;

/**
 * This class handles Dependency changes on an Involved Party to report a failure if its calendar group is the target of more than one Dependency.
 */
public class CalendarGroupComplianceCheck extends AbstractModelConstraint {

	private static final String copyright =
		"Licensed materials - Property of IBM  5655-FIN 5724-D96  (C) Copyright IBM Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** The logger. */
	private static Logger logger = Logger.getLogger(CalendarGroupComplianceCheck.class.getName());

	/**
	 * This function handles the live validation.
	 * 
	 * @param ctx IValidationContext
	 * @return IStatus
	 */
	public IStatus validate(IValidationContext ctx) {
		IStatus result = ctx.createSuccessStatus();
		try {
			if (ctx.getEventType() == EMFEventType.NULL) {  //batch validation
				result = validateBatch(ctx);
			} else {
				result = validateLive(ctx);
			}
		
		} catch (Exception excp) {
			
			// Any exception is logged as a warning, and the constraint then reports success
			// instead of a violation.
			IStatus status = new Status(Status.WARNING, EPPValidationPlugin.getDefault().getBundle().getSymbolicName(), 0, Messages.formatString("EPPModelValidator.GENERAL_ERROR_MSG", new Object[] {ctx.getCurrentConstraintId(), ctx.getTarget().toString()} ), excp);
			EPPValidationPlugin.getDefault().getLog().log(status);
			result = ctx.createSuccessStatus();	
		}
		return result;
	}

	/**
	 * This function is the entry point into this class for validating batch model changes.
	 * Nothing is checked in batch mode; it always returns success.
	 * @param ctx IValidationContext
	 * @return IStatus
	 */
	private IStatus validateBatch(IValidationContext ctx) {
		IStatus result = ctx.createSuccessStatus();
		
		return result;
	}

	/**
	 * This function is the entry point into this class for validating live model changes.
	 * @param ctx IValidationContext
	 * @return IStatus
	 */
	private IStatus validateLive(IValidationContext ctx) {
		int nEventType = ctx.getEventType().toNotificationType();
		String featureName = null;
		if (ctx.getFeature() != null) {
			featureName = ctx.getFeature().getName();
		}
	
		IStatus result = ctx.createSuccessStatus();

		

	    EObject target = ctx.getTarget();

		// Only UML classes are considered, and only those with the involved party stereotype
		// applied.
		if (target instanceof org.eclipse.uml2.uml.Class) {
			org.eclipse.uml2.uml.Class targetClass = (org.eclipse.uml2.uml.Class)target;
			Stereotype involvedPartyStereoType = targetClass.getAppliedStereotype(EPPInvolvedParty.qualifiedStereotypeName);
			// The check only runs when the change's new value is a Dependency. Changes whose new
			// value is anything else pass.
			if (involvedPartyStereoType != null && ctx.getFeatureNewValue() instanceof Dependency) {
				EPPCalendarGroup calendarGroup = null;
				// Only the first calendar group of the involved party is checked. With no calendar
				// group, the check passes.
				EPPInvolvedParty involvedParty = new EPPInvolvedParty(targetClass,null);
				if (!involvedParty.getCalendarGroups().isEmpty()) {
					 calendarGroup = (EPPCalendarGroup)involvedParty.getCalendarGroups().get(0);
				}
				if (calendarGroup != null) {
					// This counts every Dependency that targets the calendar group's element,
					// whatever its source. For example, two dependencies give a size of 2 and a
					// failure, while one passes.
					List<DirectedRelationship> dependencies = calendarGroup.getCalendarGroup().getTargetDirectedRelationships(UMLElementTypes.DEPENDENCY.getEClass());
					if (dependencies.size() > 1) {
						// All such dependencies become result objects, and the message names the
						// involved party class.
						ctx.addResults(dependencies);
						result = ctx.createFailureStatus(new Object[] {target});
					}
				}
			}
		} 
		return result;
	}
}
