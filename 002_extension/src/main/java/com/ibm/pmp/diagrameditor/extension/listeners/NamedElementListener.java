/*
 * Cleans the names of UML signals as they are changed in a transactional editing domain. The
 * trigger callback sees each notification. When a Signal's name feature changed, it builds a copy
 * of the name in which every character that is not a Java identifier part becomes an underscore.
 * If that copy differs, it returns a command that writes it back as part of the triggering
 * transaction. All other notifiers and unchanged names yield null, so no extra command runs.
 */
package com.ibm.pmp.diagrameditor.extension.listeners;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.TriggerListener;
import org.eclipse.emf.workspace.EMFOperationCommand;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * This Listener ensures that signal names only contain characters valid in Java identifiers.
 */
public class NamedElementListener extends TriggerListener {
	private static final String copyright = "Licensed materials - Property of Example Vendor  5655-FIN 5724-D96  "+ //$NON-NLS-1$
											"(C) Copyright Example Vendor 2005,2011  All Rights Reserved. US Government "+ //$NON-NLS-1$
											"Users Restricted Rights - Use, duplication or disclosure restricted "+ //$NON-NLS-1$
											"by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$



	protected Command trigger(TransactionalEditingDomain domain,
			Notification notification) {
		DynamicEObjectImpl dei =null;
		if (notification.getNotifier() instanceof DynamicEObjectImpl){
			dei = (DynamicEObjectImpl)notification.getNotifier();

			EAnnotation eAnn = dei.eClass().getEAnnotation("http://www.eclipse.org/uml2/2.0.0/UML");
			if (eAnn != null && eAnn.getReferences() !=null && !eAnn.getReferences().isEmpty()){
				if (eAnn.getReferences().get(0) instanceof Stereotype){

				}
			}
		}
		else if (notification.getNotifier() instanceof Signal){
			// A Signal is always a NamedElement, so the real filter here is the feature test,
			// which limits the cleanup to changes of the name attribute.
			if (notification.getNotifier() instanceof NamedElement
					&& notification.getFeature()==UMLPackage.eINSTANCE.getNamedElement_Name()){
				// we need to check for spaces etc and massage them out
				final NamedElement element = (NamedElement)notification.getNotifier();
				// A signal with no name yet produces no command.
				if (element.getName() == null){
					return null;
				}
				// For example "Order Ready-1" becomes "Order_Ready_1": the space and hyphen are
				// replaced, while letters, digits and underscores are kept.
				final StringBuffer sb = new StringBuffer();
				for (int i=0; i<element.getName().length();i++){
					if (!Character.isJavaIdentifierPart(element.getName().charAt(i))){
						sb.append('_');
					}
					else{
						sb.append(element.getName().charAt(i));
					}
				}
				// This comparison stops an endless loop. The command's own setName sends a fresh
				// name notification, but the name is then already clean, so that pass returns
				// null.
				if (!sb.toString().equals(element.getName())){
					// The GMF transactional command is wrapped in an EMFOperationCommand because
					// trigger must return an EMF Command.
					return new EMFOperationCommand(domain, new AbstractTransactionalCommand(domain, "Clean name", null){

						@Override
						protected CommandResult doExecuteWithResult(
								IProgressMonitor monitor, IAdaptable info)
								throws ExecutionException {
						    element.setName(sb.toString());
							return CommandResult.newOKCommandResult();
						}

					});
				}
			}
		}
		else if (notification.getNotifier() instanceof State){
			// do nothing on change of state			
		}
		return null;

	}

}
