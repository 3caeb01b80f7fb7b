package com.ibm.pmp.common.utils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the texts and model names shared by the plug-ins in the common message bundle.
 */
public class CommonMessages {

	private static final String BUNDLE_NAME = "com.ibm.pmp.common.utils.commonmessages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private CommonMessages() {
	}

	/**
	 * Returns the value of the key, or the key between exclamation marks when the bundle lacks it.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}

	/**
	 * Fills the {0}, {1}... placeholders of the key's value with the arguments.
	 */
	public static String formatString(String key, Object[] args) {
		return MessageFormat.format(getString(key), args);
	}
}
