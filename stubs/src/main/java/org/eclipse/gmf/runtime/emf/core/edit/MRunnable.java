/*
 * Stand-in for the GMF runtime's model runnable: work run inside a transaction of the editing
 * domain, returning its result.
 */
package org.eclipse.gmf.runtime.emf.core.edit;

public interface MRunnable {

	Object run();
}
