package com.ibm.pmp.tools.tabbed.properties.sections;

/**
 * A simple String property view for a text field value 
 * 
 * @see AbstractTextPropertySection
 *
 */
public abstract class AbstractStringPropertySection extends AbstractTextPropertySection {

	/**
	 * Returns <code>true</code> if the two string are equal
	 * 
	 * @param newText the string
	 * @return <code>true</code> if the two string are equal
	 */
	protected boolean isEqual(String newText) {
		return newText.equals(getFeatureAsText());
	}

	/**
	 * Gets the feature value as a text, "" when it has none
	 * 
	 * @return The feature value as a text
	 */
	protected String getFeatureAsText() {
		String value = getFeatureValue();
		return value == null ? "" : value;
	}

	/**
	 * Returns the feature value
	 * 
	 * @param newText
	 *            the new text
	 * @return The feature value
	 */
	protected Object getFeatureValue(String newText) {
		return newText;
	}
}
