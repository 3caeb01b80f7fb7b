/*
 * Checked exception that adds no fields of its own; its constructors simply pass an optional
 * message and cause on to Exception.
 */
package com.ibm.pmp.common.exceptions;

@SuppressWarnings("serial")
public class EPPExportlException extends Exception {
	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";//$NON-NLS-1$
	public EPPExportlException() {
	}
	
	public EPPExportlException(String message) {
		super(message);
	}

	public EPPExportlException(Throwable cause) {
		super(cause);
	}

	public EPPExportlException(String message, Throwable cause) {
		super(message, cause);
	}	
}
