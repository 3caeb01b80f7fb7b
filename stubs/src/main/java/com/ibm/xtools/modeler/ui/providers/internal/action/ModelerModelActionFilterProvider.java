/*
 * Stand-in for the modeling workbench's action filter provider of model elements: answers the
 * <filter name=... value=...> tests of object contributions on model explorer nodes, reading the
 * model in a read-only transaction of the modeler's editing domain.
 */
package com.ibm.xtools.modeler.ui.providers.internal.action;

import org.eclipse.emf.transaction.RunnableWithResult;
import org.eclipse.ui.IActionFilter;

import com.ibm.xtools.modeler.ui.UMLModeler;

public abstract class ModelerModelActionFilterProvider implements IActionFilter {

	public boolean testAttribute(final Object target, final String name, final String value) {
		RunnableWithResult.Impl test = new RunnableWithResult.Impl() {
			public void run() {
				setResult(Boolean.valueOf(doTestAttribute(target, name, value)));
			}
		};
		try {
			UMLModeler.getEditingDomain().runExclusive(test);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
		return ((Boolean) test.getResult()).booleanValue();
	}

	/** whether the test named by the attribute holds for the target */
	protected abstract boolean doTestAttribute(Object target, String name, String value);
}
