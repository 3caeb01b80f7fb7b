package com.ibm.pmp.tools.tabbed.properties.utils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts and the profile names of the tabbed properties, read from the messages bundle of this
 * package.
 */
public class Messages {

	private static final String BUNDLE_NAME = "com.ibm.pmp.tools.tabbed.properties.utils.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * Returns the text of the key, or the key between '!' when the bundle lacks it.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}

	/**
	 * Returns the text of the key with its {n} placeholders filled from args.
	 */
	public static String formatString(String key, Object[] args) {
		return MessageFormat.format(getString(key), args);
	}
}
