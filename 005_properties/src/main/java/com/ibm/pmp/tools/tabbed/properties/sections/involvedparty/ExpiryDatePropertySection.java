/*
 * Edits an involved-party element's expiry date, stored by the stereotype as a null-date flag plus
 * a date string. Reads combine the two attributes into an EPPDateFieldWrapper, and writes split
 * the wrapper back into them. isEqual checks a candidate against the current model values, and
 * refresh shows the controls only when the involved-party stereotype is applied.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.involvedparty;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.EPPDateFieldWrapper;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractTimestampPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class ExpiryDatePropertySection extends
		AbstractTimestampPropertySection {

	private static final String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96  "
		+ "(C) Copyright IBM Corp. 2005,2011  All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or "
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";

	/**
	 * The qualified name comes from CommonModelUtil, not from joining strings locally.
	 */
	private String qualifiedStereoTypeName =
		CommonModelUtil.getQualifiedStereotypeName(Messages
				.getString("PROFILE_STEREOTYPE_NAME_EPP_INVOLVED_PARTY"));
	private String attributeName =
		Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ExpiryDate");
	/**
	 * Boolean attribute marking the expiry date as empty, held apart from the date string.
	 */
	private String attributeNameNullFlag =
		Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ExpiryDateNullDate");

	@Override
	protected String getPropertyChangeCommandName() {
		return "Set " + this.attributeName;
	}

	@Override
	protected String getPropertyNameLabel() {
		return Util.toTitleCase(this.attributeName) + ":";
	}

	@Override
	protected EPPDateFieldWrapper getFeatureValue() {
		Element element = (Element) this.getEObject();
		Stereotype stereotype = element.getAppliedStereotype(this.qualifiedStereoTypeName);
		// Unboxed below, so the flag attribute needs a stored value.
		Boolean nullDate = (Boolean) element.getValue(stereotype, this.attributeNameNullFlag);
		String dateStr = (String) element.getValue(stereotype, this.attributeName);
		return new EPPDateFieldWrapper(nullDate.booleanValue(), dateStr);
	}

	@Override
	protected void setFeatureValue(EObject object, EPPDateFieldWrapper newValue) {
		Element element = (Element) this.getEObject();
		Stereotype stereotype = element.getAppliedStereotype(this.qualifiedStereoTypeName);
		// The flag is written before the date string, and both are always written even when the
		// flag marks the date empty.
		element.setValue(stereotype, this.attributeNameNullFlag, newValue.isNullFlag());
		element.setValue(stereotype, this.attributeName, newValue.getDateStr());
	}

	@Override
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}

	@Override
	public void refresh() {
		Element element = (Element) this.getEObject();
		Stereotype stereotype = element.getAppliedStereotype(this.qualifiedStereoTypeName);
		if (stereotype == null) {
			this.hideControls();
		} else {
			this.showControls();
		}
		super.refresh();
	}

	@Override
	protected boolean isEqual(EPPDateFieldWrapper newValue) {
		// Compared against a fresh model read. A match needs the same flag and the same string, so
		// "true" with a date and "false" with that date are unequal.
		EPPDateFieldWrapper eppDateFieldWrapper = getFeatureValue();
		return ((newValue.isNullFlag() == eppDateFieldWrapper.isNullFlag()) && newValue.getDateStr()
				.equals(eppDateFieldWrapper.getDateStr()));
	}
}
