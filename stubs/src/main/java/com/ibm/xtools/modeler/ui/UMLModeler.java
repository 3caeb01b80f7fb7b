/*
 * Stand-in for the modeling workbench's entry point: the one editing domain that holds the
 * models of the model explorer.
 */
package com.ibm.xtools.modeler.ui;

import org.eclipse.emf.transaction.TransactionalEditingDomain;

import stubs.host.ModelHost;

public class UMLModeler {

	public static TransactionalEditingDomain getEditingDomain() {
		return ModelHost.getEditingDomain();
	}
}
