/*
 * Stand-in for the modeling workbench's UML element factory: commands that create, relate, move
 * and destroy real UML2 elements in a write transaction on the element's editing domain; the
 * new element is the command result's return value.
 */
package com.ibm.xtools.uml.type;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.IMetamodelType;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.UMLPackage;

public class UMLElementFactory {

	/** creates an element of the type in the container; parameters go on the create request */
	public static ICommand getCreateElementCommand(EObject container, IElementType type, Map parameters) {
		CreateElementRequest request = new CreateElementRequest(container, type);
		if (parameters != null) {
			for (Iterator i = parameters.entrySet().iterator(); i.hasNext();) {
				Map.Entry entry = (Map.Entry) i.next();
				request.setParameter((String) entry.getKey(), entry.getValue());
			}
		}
		return ElementTypeRegistry.getInstance().getElementType(container).getEditCommand(request);
	}

	/**
	 * creates a dependency (of the type's kind) from source (client) to target (supplier), owned
	 * by the container or, when the container is no package, by its nearest package
	 */
	public static ICommand getCreateRelationshipCommand(EObject container, final IElementType type,
			final EObject source, final EObject target) {
		EObject owner = container;
		while (owner != null && !(owner instanceof Package)) {
			owner = owner.eContainer();
		}
		if (owner == null || !(type instanceof IMetamodelType)
				|| !UMLPackage.Literals.DEPENDENCY.isSuperTypeOf(((IMetamodelType) type).getEClass())) {
			return null;
		}
		final Package pkg = (Package) owner;
		return new AbstractTransactionalCommand(TransactionUtil.getEditingDomain(pkg), "Create " + type,
				AbstractTransactionalCommand.getWorkspaceFiles(pkg)) {
			protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
					throws ExecutionException {
				Dependency dependency = (Dependency) EcoreUtil.create(((IMetamodelType) type).getEClass());
				pkg.getPackagedElements().add(dependency);
				dependency.getClients().add((NamedElement) source);
				dependency.getSuppliers().add((NamedElement) target);
				return CommandResult.newOKCommandResult(dependency);
			}
		};
	}

	/** moves the element into the container's feature */
	public static ICommand getMoveElementCommand(final EObject container, final EReference feature, final EObject element) {
		return new AbstractTransactionalCommand(TransactionUtil.getEditingDomain(element), "Move",
				AbstractTransactionalCommand.getWorkspaceFiles(element)) {
			protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
					throws ExecutionException {
				if (feature.isMany()) {
					((List<EObject>) container.eGet(feature)).add(element);
				} else {
					container.eSet(feature, element);
				}
				return CommandResult.newOKCommandResult(element);
			}
		};
	}

	public static ICommand getDestroyElementCommand(final EObject element) {
		return new AbstractTransactionalCommand(TransactionUtil.getEditingDomain(element), "Destroy",
				AbstractTransactionalCommand.getWorkspaceFiles(element)) {
			protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
					throws ExecutionException {
				destroyElement(element, monitor);
				return CommandResult.newOKCommandResult();
			}
		};
	}

	/**
	 * destroys the element (with its contents, stereotype applications and the references to
	 * them) in the caller's write transaction
	 */
	public static void destroyElement(EObject element, IProgressMonitor monitor) {
		if (element instanceof Element) {
			((Element) element).destroy();
		} else {
			EcoreUtil.delete(element, true);
		}
	}
}
