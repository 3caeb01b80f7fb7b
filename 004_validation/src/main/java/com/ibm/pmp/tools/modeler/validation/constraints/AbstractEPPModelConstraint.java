/*
 * Base for the project's model constraints. validate skips models that are not EPP models and
 * otherwise hands the target to the subclass's doValidate. The class also holds per-check state:
 * the owning model, and whether the target came through a package import. Subclasses set this
 * state before checking an element. getFailureStatus builds a failure status from the running
 * constraint's registered message pattern.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.modeler.validation.util.EPPConstraintStatus;

import java.util.Collection;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.emf.validation.service.ConstraintRegistry;
import org.eclipse.emf.validation.service.IConstraintDescriptor;
import org.eclipse.uml2.uml.Model;

public abstract class AbstractEPPModelConstraint extends org.eclipse.emf.validation.AbstractModelConstraint {

  @SuppressWarnings("unused")
  private static final String copyright = "Licensed materials - Property of Acme Holdings " + //$NON-NLS-1$
      " 5655-FIN 5724-D96 " + //$NON-NLS-1$
      " (C) Copyright Acme Holdings 2005,2011 " + //$NON-NLS-1$
      " All Rights Reserved. US Government Users Restricted Rights - " + //$NON-NLS-1$
      "Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
      "Contract with Acme Holdings."; //$NON-NLS-1$

  /**
   * This is instance state that validate never resets. The shown subclasses overwrite it at the
   * start of each batch check, so it describes only the most recent target.
   */
  private Model localModel = null;

  private boolean inPackageImport = false;

  public boolean isInPackageImport() {
    return inPackageImport;
  }

  public void setInPackageImport(final boolean inPackageImport) {
    this.inPackageImport = inPackageImport;
  }

  public Model getLocalModel() {
    return localModel;
  }

  public void setLocalModel(final Model localModel) {
    this.localModel = localModel;
  }

  /**
   * Skips validation for models that are not EPP models.
   */
  @Override
  public IStatus validate(final IValidationContext context) {
    IStatus result = context.createSuccessStatus();
    // The root container decides the skip. Validation returns early only when the root is a Model
    // that isEPPModel rejects. A root of any other type still goes to doValidate.
    final EObject model = EcoreUtil.getRootContainer(context.getTarget());
    if (model instanceof Model && !CommonModelUtil.isEPPModel((Model) model)) {
      return result;
    }
    result = doValidate(context);
    return result;
  }

  public abstract IStatus doValidate(IValidationContext ctx);

  /**
   * Looks up the descriptor of the constraint now running in the global registry. Its message
   * pattern is then filled with messageArgs and attached to the given result locus.
   */
  public IStatus getFailureStatus(final IValidationContext context,
      final Collection<? extends EObject> resultLocus, final Object[] messageArgs) {
    final IConstraintDescriptor constraintDescriptor = ConstraintRegistry.getInstance()
        .getDescriptor(context.getCurrentConstraintId());
    return EPPConstraintStatus.createStatus(context, resultLocus,
        constraintDescriptor.getMessagePattern(), messageArgs);
  }
}
