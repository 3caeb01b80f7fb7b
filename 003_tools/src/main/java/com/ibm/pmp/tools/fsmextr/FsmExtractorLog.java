/*
 * Records an exception at SEVERE in java.util.logging, then as an ERROR status in the plug-in's
 * log; the one-argument form first picks the message.
 */
package com.ibm.pmp.tools.fsmextr;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Writes errors to the plug-in log and to java.util.logging.
 */
public class FsmExtractorLog {

	private static Logger logger = Logger.getLogger(FsmExtractorLog.class.getName());

	public static void logError(Exception e) {
		// An exception without a message falls back to its cause's message.
		logError(e.getMessage() == null && e.getCause() != null ? e.getCause().getMessage() : e.getMessage(), e);
	}

	public static void logError(String message, Exception e) {
		logger.log(Level.SEVERE, message, e);
		FsmExtractorPlugin plugin = FsmExtractorPlugin.getDefault();
		plugin.getLog().log(new Status(IStatus.ERROR, plugin.getBundle().getSymbolicName(), IStatus.ERROR, message, e));
	}
}
