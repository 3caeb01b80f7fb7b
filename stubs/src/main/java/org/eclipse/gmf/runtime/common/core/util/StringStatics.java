/*
 * Stand-in for the GMF runtime's string constants.
 */
package org.eclipse.gmf.runtime.common.core.util;

public class StringStatics {

	public static final String PLATFORM_NEWLINE = System.getProperty("line.separator");
}
