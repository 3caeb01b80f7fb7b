package com.ibm.pmp.common.exceptions;

/**
 * Checked exception thrown when the user cancels an operation, so callers can tell a cancel apart
 * from a failure.
 */
@SuppressWarnings("serial")
public class CancelException extends Exception {

	public CancelException(String message) {
		super(message);
	}
}
