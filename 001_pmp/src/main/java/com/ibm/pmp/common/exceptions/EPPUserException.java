/*
 * Checked exception carrying only the message and cause given to its constructors, each of which
 * passes them straight to Exception.
 */
package com.ibm.pmp.common.exceptions;

@SuppressWarnings("serial")
public class EPPUserException extends Exception {
	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";//$NON-NLS-1$
	public EPPUserException() {
	}
	
	public EPPUserException(String message) {
		super(message);
	}

	public EPPUserException(Throwable cause) {
		super(cause);
	}

	public EPPUserException(String message, Throwable cause) {
		super(message, cause);
	}	
}
