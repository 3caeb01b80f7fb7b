package com.ibm.pmp.tools.tabbed.properties;

/**
 * A code of an EPP classification scheme: the code's name and its description.
 */
public class EPPCode implements Comparable<EPPCode> {

	private String code = null;
	private String description = null;

	/**
	 * Create epp code
	 * @param code the code
	 * @param description its description
	 */
	public EPPCode(String code, String description) {
		this.code = code;
		this.description = description;
	}

	/**
	 * Return code
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Return description
	 * @return the description of the code
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Codes are ordered by code.
	 */
	public int compareTo(EPPCode oThat) {
		return code.compareTo(oThat.code);
	}
}
