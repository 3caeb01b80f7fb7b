/*
 * Validates Transitions in batch mode by delegating the actual rule to validateElement in
 * subclasses. A target that is a Transition is checked directly. An ElementImport is followed to
 * its Transition or Package. A PackageImport's package has every owned Transition checked. Before
 * checking, validateBatch stores the model and the import flag in the inherited state that
 * subclasses read. validatePackage gathers failures into one multi-status. Any exception from
 * these steps becomes a logged warning and a success result, so faulty checks never flag the
 * model.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.EPPValidationPlugin;
import com.ibm.pmp.tools.modeler.validation.util.EPPConstraintStatus;
import com.ibm.pmp.tools.modeler.validation.util.Messages;
import com.ibm.pmp.tools.modeler.validation.util.ModelUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.validation.EMFEventType;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.ElementImport;
import org.eclipse.uml2.uml.PackageImport;
import org.eclipse.uml2.uml.PackageableElement;
import org.eclipse.uml2.uml.Transition;

public abstract class AbstractTransitionConstraint extends AbstractEPPModelConstraint {

    private static final String copyright =
            "Licensed materials - Property of Example  5655-FIN 5724-D96  " + //$NON-NLS-1$
            "(C) Copyright Example Corp. 2005,2011  All Rights Reserved. " + //$NON-NLS-1$
            "US Government Users Restricted Rights - " + //$NON-NLS-1$
            "Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
            "Contract with Example Corp."; //$NON-NLS-1$

    @Override
    public IStatus doValidate(IValidationContext ctx) {
        IStatus result = ctx.createSuccessStatus();
        try {
            // The NULL event type identifies batch validation. Live notifications are routed to
            // validateLive, which just reports success.
            if (ctx.getEventType() == EMFEventType.NULL) {
                // called in 'batch' mode
                result = validateBatch(ctx);
            } else {
                // called in 'live' mode
                result = validateLive(ctx);
            }
        } catch (Exception excp) {
            // The logged warning includes the constraint id and the target text. Success is
            // returned so the exception is not shown as a model violation.
            Status status = new Status(IStatus.WARNING,
                    EPPValidationPlugin.getDefault().getBundle().getSymbolicName(),
                    Status.OK,
                    Messages.formatString("EPPModelValidator.GENERAL_ERROR_MSG", //$NON-NLS-1$
                            new Object[] {ctx.getCurrentConstraintId(), ctx.getTarget().toString()}), excp);
            EPPValidationPlugin.getDefault().getLog().log(status);
            result = ctx.createSuccessStatus();
        }
        return result;
    }

    private IStatus validateBatch(final IValidationContext ctx) {
        IStatus result = ctx.createSuccessStatus();
        EObject target = ctx.getTarget();
        // Here the target must be a UML Element. Otherwise the cast throws and doValidate logs it
        // and returns success. The model is saved before validateElement so subclasses can query
        // it.
        setLocalModel(((Element) target).getModel());
        if (target instanceof Transition) {
            setInPackageImport(false);
            result = validateElement(ctx, (Transition) target);

        } else if (target instanceof PackageImport) {
            // Only targets reached through a PackageImport set this flag to true. A Package named
            // by an ElementImport is walked with the flag false.
            setInPackageImport(true);
            org.eclipse.uml2.uml.Package importedPackage = ((PackageImport) target).getImportedPackage();
            result = validatePackage(ctx, importedPackage);
        } else if (target instanceof ElementImport) {
            setInPackageImport(false);
            PackageableElement importedElement = ((ElementImport) target).getImportedElement();
            // An ElementImport naming something other than a Transition or Package, and any other
            // target type, leaves the result as success.
            if (importedElement instanceof Transition) {
                result = validateElement(ctx, (Transition) importedElement);
            } else if (importedElement instanceof org.eclipse.uml2.uml.Package) {
                result = validatePackage(ctx, (org.eclipse.uml2.uml.Package) importedElement);
            }
        }
        return result;
    }

    private IStatus validatePackage(IValidationContext context, org.eclipse.uml2.uml.Package importedPackage) {
        Collection<IStatus> failureStatuses = new ArrayList<IStatus>();
        // get list of all owned Transition elements
        List<Element> allOwnedTransitions = ModelUtil.getOwnedElements(importedPackage,
                Transition.class);
        // validate each Transition in the package
        for (Element transition: allOwnedTransitions) {
            // The cast depends on getOwnedElements returning only Transitions. For example, five
            // Transitions with two failures give a multi-status of those two. Zero failures,
            // including an empty package, give plain success.
            IStatus result = validateElement(context, (Transition) transition);
            if (!result.isOK()) {
                failureStatuses.add(result);
            }
        }
        // return appropriate status based on all validations
        if (failureStatuses.isEmpty()) {
            return context.createSuccessStatus();
        } else {
            return EPPConstraintStatus.createMultiStatus(context, failureStatuses);
        }
    }

    private IStatus validateLive(IValidationContext ctx) {
        IStatus result = ctx.createSuccessStatus();
        return result;
    }

    /**
     * Implemented by subclasses in this package, this holds the actual Transition rule. It runs
     * once per Transition with the local model already set.
     */
    abstract IStatus validateElement(final IValidationContext context, final Transition transitionElement);
}
