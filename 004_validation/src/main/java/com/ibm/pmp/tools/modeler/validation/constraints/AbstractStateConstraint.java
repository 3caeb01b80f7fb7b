/*
 * Runs a State check, supplied by subclasses through validateElement, over whatever a batch
 * validation targets. The target can be a State itself, a State named by an ElementImport, or
 * every State owned by an imported package. doValidate separates batch events from live ones.
 * validateBatch stores the target's model and the package-import flag in inherited state before
 * any State is checked. validatePackage folds the per-State results into one status. An exception
 * thrown during a check is logged as a warning and answered with success, so a crashing check does
 * not report a violation.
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
import org.eclipse.uml2.uml.State;

public abstract class AbstractStateConstraint extends AbstractEPPModelConstraint {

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
            // An event type of NULL marks a batch run. Every other event type goes to
            // validateLive, which returns success without looking at the target.
            if (ctx.getEventType() == EMFEventType.NULL) {
                // called in 'batch' mode
                result = validateBatch(ctx);
            } else {
                // called in 'live' mode
                result = validateLive(ctx);
            }
        } catch (Exception excp) {
            // The logged warning names the constraint id and the target's text, and the element is
            // then treated as valid.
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
        // The target must be a UML Element, or this cast throws and doValidate turns the exception
        // into a logged warning and success. The model is stored first so subclasses can look
        // things up in it from validateElement.
        setLocalModel(((Element) target).getModel());
        if (target instanceof State) {
            setInPackageImport(false);
            result = validateElement(ctx, (State) target);

        } else if (target instanceof PackageImport) {
            // Only the PackageImport path sets the flag to true. An ElementImport that names a
            // Package reaches validatePackage with the flag left false.
            setInPackageImport(true);
            org.eclipse.uml2.uml.Package importedPackage = ((PackageImport) target).getImportedPackage();
            result = validatePackage(ctx, importedPackage);
        } else if (target instanceof ElementImport) {
            setInPackageImport(false);
            PackageableElement importedElement = ((ElementImport) target).getImportedElement();
            // An imported element that is neither a State nor a Package leaves the initial success
            // status, as does a target of any other type.
            if (importedElement instanceof State) {
                result = validateElement(ctx, (State) importedElement);
            } else if (importedElement instanceof org.eclipse.uml2.uml.Package) {
                result = validatePackage(ctx, (org.eclipse.uml2.uml.Package) importedElement);
            }
        }
        return result;
    }

    private IStatus validatePackage(IValidationContext context, org.eclipse.uml2.uml.Package importedPackage) {
        Collection<IStatus> failureStatuses = new ArrayList<IStatus>();
        // get list of all owned State elements
        List<Element> allOwnedStates = ModelUtil.getOwnedElements(importedPackage,
                State.class);
        // validate each State in the package
        for (Element state: allOwnedStates) {
            // The cast relies on getOwnedElements returning instances of the requested class. For
            // example, a package with three States where one fails yields a multi-status holding
            // that single failure. If none fail, or the package owns no States, plain success is
            // returned.
            IStatus result = validateElement(context, (State) state);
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
     * This method is package-private, so it is implemented by subclasses in this package. It is
     * called once per State, after the local model and the import flag are set.
     */
    abstract IStatus validateElement(final IValidationContext context, final State stateElement);
}
