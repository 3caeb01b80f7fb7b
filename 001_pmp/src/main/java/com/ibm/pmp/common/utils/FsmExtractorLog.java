package com.ibm.pmp.common.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Writes errors to the log of the common plug-in, which is the workbench error log file, and to
 * java.util.logging.
 */
public class FsmExtractorLog {

	private static Logger logger = Logger.getLogger(FsmExtractorLog.class.getName());

	/**
	 * Logs the message with the exception as an error.
	 */
	public static void logError(String message, Exception e) {
		logger.log(Level.SEVERE, message, e);
		CommonUtilPlugin plugin = CommonUtilPlugin.getDefault();
		plugin.getLog().log(new Status(IStatus.ERROR, plugin.getBundle().getSymbolicName(), IStatus.OK, message, e));
	}
}
