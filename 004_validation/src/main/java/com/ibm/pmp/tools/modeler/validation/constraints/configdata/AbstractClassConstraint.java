/*
 * Base for constraints that check single UML Classes. Each subclass supplies validateElement, and
 * the shared code decides which classes it sees. In a batch run the validation target is examined:
 * a Class is checked directly, a PackageImport expands to the classes found in the imported
 * package, and an ElementImport is resolved to its Class or Package. Before each check the local
 * model and the in-package-import flag are set, so validateElement can read them.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.tools.modeler.validation.EPPValidationPlugin;
import com.ibm.pmp.tools.modeler.validation.constraints.AbstractEPPModelConstraint;
import com.ibm.pmp.tools.modeler.validation.util.EPPConstraintStatus;
import com.ibm.pmp.tools.modeler.validation.util.Messages;
import com.ibm.pmp.tools.modeler.validation.util.ModelUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.validation.EMFEventType;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.ElementImport;
import org.eclipse.uml2.uml.PackageImport;
import org.eclipse.uml2.uml.PackageableElement;

public abstract class AbstractClassConstraint extends AbstractEPPModelConstraint {
	
	/**
	 * Batch runs are recognised by EMFEventType.NULL. Any exception from either path is logged as
	 * a WARNING naming the constraint id and the target, and the constraint then returns success.
	 * An internal error therefore never appears as a violation.
	 */
	@Override
	public IStatus doValidate(IValidationContext ctx) {

		IStatus result = ctx.createSuccessStatus();

		try {
			if (ctx.getEventType() == EMFEventType.NULL) {
				// Batch Validation - Full model
				result = validateBatch(ctx);
			} else {
				// Live Validation 
				result = validateLive(ctx);
			}
		} catch (Exception excp) {
			IStatus status = new Status(IStatus.WARNING, EPPValidationPlugin
					.getDefault().getBundle().getSymbolicName(), 0,
					Messages.formatString(
							"EPPModelValidator.GENERAL_ERROR_MSG", new Object[] {
									ctx.getCurrentConstraintId(),
									ctx.getTarget().toString() }), excp);
			EPPValidationPlugin.getDefault().getLog().log(status);
			result = ctx.createSuccessStatus();
		}

		return result;
	}
	
	private IStatus validateBatch(IValidationContext ctx) {
		IStatus result = ctx.createSuccessStatus();
		
		EObject target = ctx.getTarget();
		
		// The target is cast to Element before any type test. A target that is not an Element
		// throws here, and doValidate's catch handles it.
		setLocalModel(((Element) target).getModel());
		
		/** 
		 * possible contexts can be:
		 * 
		 * -UML Class
		 * -UML Package import (impacts all UML Class in its scope)
		 * -UML Element import (of a UML Class, or of a UML Package and all UML Class in its scope)
		 */
		
		if ( target instanceof Class)
		{
			// Every branch sets the flag before validateElement runs, and only the PackageImport
			// branch sets it to true.
			setInPackageImport(false);
			result =  validateElement(ctx, (Class) target);
		}else if ( target instanceof PackageImport)
		{
			setInPackageImport(true);
			org.eclipse.uml2.uml.Package importedPackage = ((PackageImport) target)
			.getImportedPackage();
			result = validatePackage(ctx, importedPackage);
		}else if ( target instanceof ElementImport) {
			// An element import of a Package still checks that package's classes through
			// validatePackage, but with the flag false, unlike the PackageImport branch.
			setInPackageImport(false);
			PackageableElement importedElement = ((ElementImport) target).getImportedElement();
			// An import of anything other than a Class or a Package falls through and keeps the
			// success status.
			if ( importedElement instanceof Class) {
				result = validateElement(ctx, (Class) importedElement);
			} else if ( importedElement instanceof org.eclipse.uml2.uml.Package) {
				result = validatePackage(ctx, (org.eclipse.uml2.uml.Package) importedElement);
			}
		}
		return result;
	}
	
	/**
	 * Runs validateElement on each Class that ModelUtil.getOwnedElements returns and keeps only
	 * the non-OK results. For example, if three classes are checked and one fails, the result is a
	 * multi-status built from that single failure. If none fail, the result is a plain success.
	 */
	private IStatus validatePackage(IValidationContext context, org.eclipse.uml2.uml.Package importedPackage) {
		
		Collection<IStatus> failureStatuses = new ArrayList<IStatus>();
		
		List<Element> allOwnedClassElements = ModelUtil.getOwnedElements(importedPackage, 
                Class.class);
		Iterator<Element> allOwnedClassElementsIterator = allOwnedClassElements.iterator();
		while ( allOwnedClassElementsIterator.hasNext() )
		{
			Class classElement = (Class) allOwnedClassElementsIterator.next();
			
			IStatus result = validateElement(context, classElement);
			if ( ! result.isOK() )
			{
				failureStatuses.add(result);
			}
		}
		IStatus result;
		if ( failureStatuses.isEmpty() )
		{
			result = context.createSuccessStatus();
		}else
		{
			result = EPPConstraintStatus.createMultiStatus(context, failureStatuses);
		}
		return result;
	}

    private IStatus validateLive( IValidationContext ctx ) {
    	IStatus result = ctx.createSuccessStatus();

        // TO BE Implemented


        return result;
	}

	/**
	 * Validates a single UML Class; isInPackageImport() tells whether it is reached through a UML PackageImport.
	 * @param context
	 * @param classElement
	 * @return a success status, or a failure status with corresponding information
	 */
	abstract IStatus validateElement(IValidationContext context, Class classElement);
}
