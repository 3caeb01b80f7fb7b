/*
 * Variant of FormatIDPropertySection built with the flag false, adding no members of its own.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.mapper;

public class StandardFormatIDPropertySection  extends FormatIDPropertySection {
	private static final String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96  " +
	 "(C) Copyright IBM Corp. 2005,2011  All Rights Reserved. " +
	 "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
	 "GSA ADP Schedule Contract with IBM Corp.";
	
	public StandardFormatIDPropertySection() {
		super(false);
	}
}
