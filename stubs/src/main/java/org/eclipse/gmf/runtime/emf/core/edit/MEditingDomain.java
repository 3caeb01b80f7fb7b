/*
 * Stand-in for the GMF runtime's shared editing domain: the host's one transactional editing
 * domain (set up by stubs.host.ModelHost), with the exclusive access its callers ask for.
 */
package org.eclipse.gmf.runtime.emf.core.edit;

import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.transaction.RollbackException;
import org.eclipse.emf.transaction.Transaction;
import org.eclipse.emf.transaction.TransactionalCommandStack;
import org.eclipse.emf.transaction.impl.TransactionalEditingDomainImpl;

import stubs.host.ModelHost;

public class MEditingDomain extends TransactionalEditingDomainImpl {

	public static final MEditingDomain INSTANCE = ModelHost.createEditingDomain();

	public MEditingDomain(AdapterFactory adapterFactory, TransactionalCommandStack stack) {
		super(adapterFactory, stack);
	}

	/**
	 * runs the runnable with exclusive access to the models and returns its result. The host lets
	 * the commands that such a runnable executes write; EMF Transaction cannot nest a write
	 * transaction in a read-only one, so the runnable runs in a (write) transaction of its own.
	 */
	public Object runAsRead(MRunnable runnable) {
		Transaction transaction;
		try {
			transaction = startTransaction(false, null);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
		try {
			return runnable.run();
		} finally {
			try {
				transaction.commit();
			} catch (RollbackException e) {
				Platform.getLog(MEditingDomain.class).log(e.getStatus());
			}
		}
	}
}
