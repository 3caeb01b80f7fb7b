/*
 * Stand-in for the GMF runtime's shared editing domain: the host's one transactional editing
 * domain (set up by stubs.host.ModelHost).
 */
package org.eclipse.gmf.runtime.emf.core.edit;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.transaction.RunnableWithResult;
import org.eclipse.emf.transaction.TransactionalCommandStack;
import org.eclipse.emf.transaction.impl.TransactionalEditingDomainImpl;

import stubs.host.ModelHost;

public class MEditingDomain extends TransactionalEditingDomainImpl {

	public static final MEditingDomain INSTANCE = ModelHost.createEditingDomain();

	public MEditingDomain(AdapterFactory adapterFactory, TransactionalCommandStack stack) {
		super(adapterFactory, stack);
	}

	/** runs the runnable with exclusive (read) access to the models; returns its result */
	public Object runAsRead(final MRunnable runnable) {
		RunnableWithResult.Impl read = new RunnableWithResult.Impl() {
			public void run() {
				setResult(runnable.run());
			}
		};
		try {
			runExclusive(read);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return read.getResult();
	}
}
