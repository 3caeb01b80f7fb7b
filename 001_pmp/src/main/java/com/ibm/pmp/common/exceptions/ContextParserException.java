/*
 * Checked exception with the four usual constructors, each passing its message and cause straight
 * to Exception and adding no state of its own.
 */
package com.ibm.pmp.common.exceptions;

@SuppressWarnings("serial")
public class ContextParserException extends Exception {
	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";//$NON-NLS-1$
	public ContextParserException() {
	}
	
	public ContextParserException(String message) {
		super(message);
	}

	public ContextParserException(Throwable cause) {
		super(cause);
	}

	public ContextParserException(String message, Throwable cause) {
		super(message, cause);
	}	
}
