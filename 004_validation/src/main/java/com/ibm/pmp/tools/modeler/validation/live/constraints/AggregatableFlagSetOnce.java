package com.ibm.pmp.tools.modeler.validation.live.constraints;

import com.ibm.pmp.tools.modeler.validation.EPPValidationPlugin;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Iterator;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.validation.AbstractModelConstraint;
import org.eclipse.emf.validation.EMFEventType;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.Stereotype;

/**
 * This class handles Property modifications to report a failure if more than one Property is marked as aggregatable in an Event.
 */
public class AggregatableFlagSetOnce extends AbstractModelConstraint {

	private static final String copyright =
		"Licensed materials - Property of IBM  5655-FIN 5724-D96  (C) Copyright IBM Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** The logger. */
	private static Logger logger = Logger.getLogger(AggregatableFlagSetOnce.class.getName());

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

		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME");
		String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_EXPECTEDCONTEXT");
		String stereoTypeAttribute = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_AggregatableFlag");
		String qualifiedStereoTypeName = profileName + "::" + stereoTypeName;
		

	    EObject target = ctx.getTarget();

		if (target instanceof Property) {
				Property property = (Property)target;
				Stereotype expectedContextStereotype = property.getAppliedStereotype(qualifiedStereoTypeName);
				// only a property that itself has the flag set needs checking
				if (expectedContextStereotype != null) {
					Boolean aggregatableFlagValue =  (Boolean)property.getValue(expectedContextStereotype, stereoTypeAttribute);
					// When the target's own flag is false, there is no duplicate to find. A target
					// without the stereotype still goes on to scan its owner.
					if (!aggregatableFlagValue) {
						return result;
					}
				}
				// Only attributes owned by a Signal are compared. A property owned by anything
				// else always passes.
				if (property.getOwner() instanceof Signal) {
						Signal event = (Signal)property.getOwner();
						EList properties = event.getAttributes();
						Iterator<Property> propertiesIterator = properties.iterator();
						boolean aggregatableFlagSet = false;
						while (propertiesIterator.hasNext()) {
							// The loop reuses the property variable, so the original target is no
							// longer referenced after this point.
							property = propertiesIterator.next();
							Stereotype stereotype = property.getAppliedStereotype(qualifiedStereoTypeName);
							if (stereotype != null) {
								  EObject account = property.getStereotypeApplication(stereotype);
								  EStructuralFeature idFeature = account.eClass().
								   getEStructuralFeature(stereoTypeAttribute);
								  // This reads the same attribute as getValue above, but through
								  // EMF reflection on the stereotype application.
								  Boolean aggregatableFlag = (Boolean)account.eGet(idFeature);
								  if (aggregatableFlag.equals(Boolean.TRUE)) {
									  // Each flagged attribute up to and including the second is
									  // recorded as a result object.
									  ctx.addResult(property);
									  // The second flagged attribute fails the check and stops the
									  // scan. For example, with three flagged attributes, only the
									  // first two are recorded.
									  if (aggregatableFlagSet){
										  result = ctx.createFailureStatus(new Object[] {event, qualifiedStereoTypeName});
										  break;
									  }
									  else{
										  aggregatableFlagSet = true;
									  }				      
								  }
						   }
							  
						}
				}
						
		} 
		return result;
	}
}
