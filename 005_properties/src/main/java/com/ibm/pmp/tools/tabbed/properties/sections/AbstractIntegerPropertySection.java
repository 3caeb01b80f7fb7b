package com.ibm.pmp.tools.tabbed.properties.sections;

/**
 * A text field for an Integer property; an empty field stands for no value.
 * 
 * @see AbstractTextPropertySection
 *
 */
public abstract class AbstractIntegerPropertySection extends AbstractTextPropertySection {

	/**
	 * Returns the current value of the feature
	 * 
	 * @return The current value of the feature, or <code>null</code>
	 */
	protected abstract Integer getFeatureInteger();

	/**
	 * Returns the current value of the feature as a text, "" when it has none
	 * 
	 * @return The current value of the feature as a text
	 */
	protected String getFeatureValue() {
		Integer value = getFeatureInteger();
		return value == null ? "" : value.toString();
	}

	/**
	 * Writes the number of the text; a text that is no number is not written, and the field shows
	 * the current value again
	 */
	protected void handleTextModified() {
		try {
			super.handleTextModified();
		} catch (NumberFormatException e) {
			refresh();
		}
	}

	/**
	 * Returns <code>true</code> if the text is the current value
	 * 
	 * @param newText the string
	 * @return <code>true</code> if the text is the current value
	 */
	protected boolean isEqual(String newText) {
		return newText.trim().equals(getFeatureAsText());
	}

	/**
	 * Gets the feature value as a text
	 * 
	 * @return The feature value as a text
	 */
	protected String getFeatureAsText() {
		return getFeatureValue();
	}

	/**
	 * Returns the Integer of the text, <code>null</code> for an empty text
	 * 
	 * @param newText
	 *            the new text
	 * @return The feature value
	 */
	protected Object getFeatureValue(String newText) {
		String number = newText.trim();
		return number.length() == 0 ? null : Integer.valueOf(number);
	}
}
