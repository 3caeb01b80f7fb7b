/*
 * Logs an exception and its message as an ERROR status with code 0 in the validation plug-in's
 * log.
 */
package com.ibm.pmp.tools.modeler.validation.util;

import com.ibm.pmp.tools.modeler.validation.EPPValidationPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Writes the validation plug-in's errors to its log.
 */
public class EPPValidationLogger {

	public static void logError(String message, Exception excp) {
		// Requires a started plug-in; getDefault() is null otherwise.
		EPPValidationPlugin.getDefault().getLog().log(new Status(IStatus.ERROR,
				EPPValidationPlugin.getDefault().getBundle().getSymbolicName(), 0, message, excp));
	}
}
