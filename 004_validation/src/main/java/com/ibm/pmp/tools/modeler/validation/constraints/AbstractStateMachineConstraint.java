/*
 * Applies a StateMachine check, defined by subclasses in validateElement, to the targets of batch
 * validation. The target can be a StateMachine directly, a StateMachine reached through an
 * ElementImport, or each StateMachine owned by an imported package. doValidate routes batch events
 * to validateBatch. validateBatch records the element's model and whether it came through a
 * PackageImport, then calls the check. validatePackage combines the results for a whole package.
 * Exceptions are logged as warnings and reported as success, so an error inside a check never
 * shows up as a violation.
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
import org.eclipse.uml2.uml.StateMachine;

public abstract class AbstractStateMachineConstraint extends AbstractEPPModelConstraint {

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
            // Batch runs are recognised by the NULL event type. Live events go to validateLive,
            // which answers success without inspecting anything.
            if (ctx.getEventType() == EMFEventType.NULL) {
                // called in 'batch' mode
                result = validateBatch(ctx);
            } else {
                // called in 'live' mode
                result = validateLive(ctx);
            }
        } catch (Exception excp) {
            // The warning text is formatted from the current constraint id and the target's string
            // form. Success is then returned for this target.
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
        // A target that is not a UML Element makes this cast throw, which doValidate logs and
        // answers with success. Setting the local model here, before any validateElement call,
        // gives subclasses the model to search.
        setLocalModel(((Element) target).getModel());
        if (target instanceof StateMachine) {
            setInPackageImport(false);
            result = validateElement(ctx, (StateMachine) target);

        } else if (target instanceof PackageImport) {
            // The in-package-import flag is true only on this branch. A Package reached through an
            // ElementImport is validated with the flag false.
            setInPackageImport(true);
            org.eclipse.uml2.uml.Package importedPackage = ((PackageImport) target).getImportedPackage();
            result = validatePackage(ctx, importedPackage);
        } else if (target instanceof ElementImport) {
            setInPackageImport(false);
            PackageableElement importedElement = ((ElementImport) target).getImportedElement();
            // An ElementImport of any other kind of element, and a target of any other type,
            // returns the success status created at the start.
            if (importedElement instanceof StateMachine) {
                result = validateElement(ctx, (StateMachine) importedElement);
            } else if (importedElement instanceof org.eclipse.uml2.uml.Package) {
                result = validatePackage(ctx, (org.eclipse.uml2.uml.Package) importedElement);
            }
        }
        return result;
    }

    private IStatus validatePackage(IValidationContext context, org.eclipse.uml2.uml.Package importedPackage) {
        Collection<IStatus> failureStatuses = new ArrayList<IStatus>();
        // get list of all owned StateMachine elements
        List<Element> allOwnedStateMachines = ModelUtil.getOwnedElements(importedPackage,
                StateMachine.class);
        // validate each StateMachine in the package
        for (Element stateMachine: allOwnedStateMachines) {
            // The cast assumes getOwnedElements returns only StateMachines. For example, two owned
            // machines that both fail produce a multi-status with two entries. If no machine
            // fails, or the package owns none, a single success status is returned.
            IStatus result = validateElement(context, (StateMachine) stateMachine);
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
     * Subclasses in this package implement the actual StateMachine rule here. Each call sees the
     * model and the import flag that validateBatch just set.
     */
    abstract IStatus validateElement(final IValidationContext context, final StateMachine stateMachineElement);
}
