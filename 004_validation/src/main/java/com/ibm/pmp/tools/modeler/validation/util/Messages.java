/*
 * Resolves the validation plug-in's texts from a bundle loaded once at class initialization, and
 * formats them with MessageFormat arguments.
 */
package com.ibm.pmp.tools.modeler.validation.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts and profile names of the validation plug-in.
 */
public class Messages {

	private static final String BUNDLE_NAME = "com.ibm.pmp.tools.modeler.validation.util.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// Missing keys come back as !key! rather than failing.
			return '!' + key + '!';
		}
	}

	public static String formatString(String key, Object[] args) {
		// args fill {0}, {1} and so on, in order.
		return MessageFormat.format(getString(key), args);
	}
}
