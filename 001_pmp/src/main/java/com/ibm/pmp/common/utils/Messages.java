package com.ibm.pmp.common.utils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the texts and model names of this plug-in in its message bundle.
 */
public class Messages {

	private static final String BUNDLE_NAME = "com.ibm.pmp.common.utils.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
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
