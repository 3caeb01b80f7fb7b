/*
 * Stand-in for the GMF runtime's metamodel type with the host's create edit helper: an element
 * of this type creates a new element of the requested type in its first fitting containment
 * feature (or the feature the requested type names), in a write transaction, and applies the
 * stereotype named by the request parameter "stereotype".
 */
package org.eclipse.gmf.runtime.emf.type.core;

import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class MetamodelType implements IMetamodelType {

	private final String id;

	private final EClass eClass;

	private final EReference containmentFeature;

	/** containmentFeature: where new elements of this type go, or null for the first that fits */
	public MetamodelType(String id, EClass eClass, EReference containmentFeature) {
		this.id = id;
		this.eClass = eClass;
		this.containmentFeature = containmentFeature;
	}

	public EClass getEClass() {
		return eClass;
	}

	/** the feature of the container that holds new elements of this type, or null */
	public EReference getContainmentFeature(EObject container) {
		if (containmentFeature != null) {
			return container.eClass().getEAllReferences().contains(containmentFeature) ? containmentFeature : null;
		}
		for (EReference reference : container.eClass().getEAllContainments()) {
			if (reference.isChangeable() && !reference.isDerived() && reference.getEReferenceType().isSuperTypeOf(eClass)) {
				return reference;
			}
		}
		return null;
	}

	public ICommand getEditCommand(IEditCommandRequest request) {
		if (!(request instanceof CreateElementRequest)
				|| !(((CreateElementRequest) request).getElementType() instanceof MetamodelType)) {
			return null;
		}
		final CreateElementRequest create = (CreateElementRequest) request;
		final MetamodelType type = (MetamodelType) create.getElementType();
		final EObject container = create.getContainer();
		final EReference feature = container == null ? null : type.getContainmentFeature(container);
		if (feature == null) {
			return null;
		}
		return new AbstractTransactionalCommand(TransactionUtil.getEditingDomain(container), "Create " + type,
				AbstractTransactionalCommand.getWorkspaceFiles(container)) {
			protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
					throws ExecutionException {
				EObject element = EcoreUtil.create(type.getEClass());
				if (feature.isMany()) {
					((List<EObject>) container.eGet(feature)).add(element);
				} else {
					container.eSet(feature, element);
				}
				Object stereotypeName = create.getParameter("stereotype");
				if (stereotypeName instanceof String && element instanceof Element) {
					Stereotype stereotype = ((Element) element).getApplicableStereotype((String) stereotypeName);
					if (stereotype == null) {
						return CommandResult.newErrorCommandResult("Stereotype not applicable: " + stereotypeName);
					}
					((Element) element).applyStereotype(stereotype);
				}
				return CommandResult.newOKCommandResult(element);
			}
		};
	}

	public Object getEditHelper() {
		return this;
	}

	public String toString() {
		return id;
	}
}
