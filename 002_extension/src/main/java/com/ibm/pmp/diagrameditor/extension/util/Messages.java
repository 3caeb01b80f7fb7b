package com.ibm.pmp.diagrameditor.extension.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the texts and model names of this plug-in in its message bundle.
 */
public class Messages {

	private static final String BUNDLE_NAME = "com.ibm.pmp.diagrameditor.extension.util.messages"; //$NON-NLS-1$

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
}
