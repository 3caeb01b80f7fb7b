/*
 * Applies a subclass's check to UML Constraint elements during batch validation, reaching them
 * directly, through an ElementImport, or as the owned Constraints of an imported package.
 * doValidate routes by event type and guards against exceptions. validateBatch picks the path by
 * the target's type and first stores the target's model and import flag in the inherited fields.
 * validatePackage loops validateElement over a package and combines the non-OK results.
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
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.ElementImport;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.PackageImport;
import org.eclipse.uml2.uml.PackageableElement;

public abstract class AbstractConstraintConstraint extends AbstractEPPModelConstraint {

  @SuppressWarnings("unused")
  private static final String copyright = "Licensed materials - Property of Acme Holdings " + //$NON-NLS-1$
      " 5655-FIN 5724-D96 " + //$NON-NLS-1$
      " (C) Copyright Acme Holdings 2005,2011 " + //$NON-NLS-1$
      " All Rights Reserved. US Government Users Restricted Rights - " + //$NON-NLS-1$
      "Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
      "Contract with Acme Holdings."; //$NON-NLS-1$

  /**
   * Batch runs carry event type NULL and reach validateBatch; live events go to validateLive,
   * which returns success without looking at the target. If anything throws, a warning with the
   * constraint id and target text goes to the plugin log. The constraint then still reports
   * success.
   */
  @Override
  public IStatus doValidate(final IValidationContext ctx) {
    IStatus result = ctx.createSuccessStatus();
    try { // protect against null pointer exceptions
          // if the trigger was batch, then do validateBatch
      if (ctx.getEventType() == EMFEventType.NULL) {
        result = validateBatch(ctx);
      } else {
        result = validateLive(ctx);
      }

    } catch (final Exception excp) {
      final Status status = new Status(IStatus.WARNING,
          EPPValidationPlugin.getDefault().getBundle().getSymbolicName(), 0,
          Messages.formatString("EPPModelValidator.GENERAL_ERROR_MSG", //$NON-NLS-1$
              new Object[] { ctx.getCurrentConstraintId(), ctx.getTarget().toString() }),
          excp);
      EPPValidationPlugin.getDefault().getLog().log(status);
      result = ctx.createSuccessStatus();
    }
    return result;
  }

  private IStatus validateBatch(final IValidationContext ctx) {
    IStatus result = ctx.createSuccessStatus();

    // if the target is a constraint, do the check
    final EObject target = ctx.getTarget();

    // we need to know whether we are in an import or not to tweak the message
    // display
    setLocalModel(((Element) target).getModel());
    // setLocalModel has already run for every target type, including types that match no branch
    // below and keep the success status. Subclass checks can rely on getLocalModel and
    // isInPackageImport being current when validateElement is called.
    if (target instanceof Constraint) {
      setInPackageImport(false);
      result = validateElement(ctx, (Constraint) target);
    } else if (target instanceof PackageImport) {
      setInPackageImport(true);
      final Package importedPackage = ((PackageImport) target).getImportedPackage();
      result = validatePackage(ctx, importedPackage);
    } else if (target instanceof ElementImport) {
      // An ElementImport clears the import flag even when it imports a whole Package. Only the
      // PackageImport branch sets it to true.
      setInPackageImport(false);
      final PackageableElement importedElement = ((ElementImport) target).getImportedElement();
      // An imported element that is neither a Constraint nor a Package is not checked, and the
      // result stays success.
      if (importedElement instanceof Constraint) {
        result = validateElement(ctx, (Constraint) importedElement);
      } else if (importedElement instanceof Package) {
        result = validatePackage(ctx, (Package) importedElement);
      }
    }
    return result;
  }

  /**
   * Collects just the failures. For example, five Constraints with two failing yield a
   * multi-status built from those two statuses. An empty package, or one with all checks passing,
   * returns a plain success status instead.
   */
  private IStatus validatePackage(final IValidationContext context,
      final Package importedPackage) {
    final Collection<IStatus> failureStatuses = new ArrayList<IStatus>();
    final List<Element> allOwnedConstraints = ModelUtil.getOwnedElements(importedPackage,
        Constraint.class);
    for (final Element constraint : allOwnedConstraints) {
      // The cast is sound only because getOwnedElements was asked for the Constraint class.
      final IStatus result = validateElement(context, (Constraint) constraint);
      if (!result.isOK()) {
        failureStatuses.add(result);
      }
    }

    if (failureStatuses.isEmpty()) {
      return context.createSuccessStatus();
    }
    return EPPConstraintStatus.createMultiStatus(context, failureStatuses);
  }

  private IStatus validateLive(final IValidationContext ctx) {
    final IStatus result = ctx.createSuccessStatus();
    return result;
  }

  /**
   * Implementations must be in this package because the method is package-private. It is called
   * once per Constraint reached, and any non-OK status it returns is reported.
   */
  abstract IStatus validateElement(IValidationContext context, Constraint targetConstraint);
}
