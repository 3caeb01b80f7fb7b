/*
 * Variant of FormatIDPropertySection built with the flag true, whose inherited attributeName is
 * replaced in the constructor by the text of the ISF format label message key.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.mapper;

public class ISFFormatIDPropertySection  extends FormatIDPropertySection {
	private static final String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96  " +
	 "(C) Copyright IBM Corp. 2005,2011  All Rights Reserved. " +
	 "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
	 "GSA ADP Schedule Contract with IBM Corp.";
	
	public ISFFormatIDPropertySection() {
		super(true);
		this.attributeName=com.ibm.pmp.tools.tabbed.properties.utils.Messages.getString("FSMTabbedProperties.LABEL_ISF_FORMAT");

	}
}
