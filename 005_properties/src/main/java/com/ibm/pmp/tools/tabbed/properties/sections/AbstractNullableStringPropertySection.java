package com.ibm.pmp.tools.tabbed.properties.sections;

/**
 * A simple String property view for a text field value 
 * 
 * @see AbstractNullableTextPropertySection
 *
 */
public abstract class AbstractNullableStringPropertySection extends AbstractNullableTextPropertySection {
	
	/** copyright */
	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";

	
	/**
	 * Returns <code>true</code> if the two string are equal
	 * 
	 * @param newText the string
	 * @return <code>true</code> if the two string are equal
	 */
	protected boolean isEqual(String newText) {
	    // A null feature value is never equal, not even to null, so handleTextModified writes in
	    // that case.
	    if(getFeatureAsText() == null) {
	    	return false;
	    }
		return getFeatureAsText().equals(newText);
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
	 * Returns the feature value
	 * 
	 * @param newText
	 *            the new text
	 * @return The feature value
	 */
	protected Object getFeatureValue(String newText) {
		// The text is used as the value unchanged.
		return newText;
	}
}
