package com.ibm.pmp.tools.fsmextr.objects;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.common.utils.NextIdMap;

import org.eclipse.uml2.uml.Property;

/**
 * Wraps an attribute of an event signal carrying the publish rule stereotype. Its values are read
 * once, when the wrapper is built. Rules sort by name.
 */
public class EPPPublishRule implements Comparable<EPPPublishRule> {

	public static final String qualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName(Messages
			.getString("PROFILE_STEREOTYPE_NAME_PMP_PUBLISH_RULE"));

	/* Represents the publish rule attribute */
	private Property publishRule;

	private String name;
	private String description;
	private String filter;
	private String location;
	private String emitter;
	private String extEventName;
	private String param;

	/**
	 * The attribute name becomes the rule name; the other values are read from the publish rule
	 * stereotype, and every cast assumes a String property.
	 */
	public EPPPublishRule(Property publishRule) {
		this.publishRule = publishRule;
		this.name = publishRule.getName();

		String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_PublishRuleDescription");
		this.description = (String) CommonModelUtil.getStereotypePropertyValue(publishRule, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_PublishRuleFilter");
		this.filter = (String) CommonModelUtil.getStereotypePropertyValue(publishRule, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_PublishRuleLocation");
		this.location = (String) CommonModelUtil.getStereotypePropertyValue(publishRule, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_PublishRuleEmitter");
		this.emitter = (String) CommonModelUtil.getStereotypePropertyValue(publishRule, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_PublishRuleExtEventName");
		this.extEventName = (String) CommonModelUtil.getStereotypePropertyValue(publishRule, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_PublishRuleParam");
		this.param = (String) CommonModelUtil.getStereotypePropertyValue(publishRule, qualifiedStereotypeName, attributeName);
	}

	/**
	 * Orders by name only. A null name sorts first, and two null names give 0.
	 */
	public int compareTo(EPPPublishRule oThat) {
		if (this == oThat) {
			return 0;
		}

		int comparison = 0;
		if (this.name != null && oThat.name != null) {
			comparison = this.name.compareTo(oThat.name);
		} else if (this.name == null && oThat.name == null) {
			comparison = 0;
		} else {
			comparison = (this.name == null) ? -1 : 1;
		}
		if (comparison != 0) {
			return comparison;
		}

		return 0;
	}

	/**
	 * The model holds no ID for a publish rule, so one is generated. It is keyed by the qualified
	 * name of the attribute, which includes the event, so rules of the same name on two events get
	 * two IDs.
	 */
	public Integer getId() {
		return NextIdMap.getFSMPublishRuleId(publishRule.getQualifiedName());
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getFilter() {
		return filter;
	}

	public String getLocation() {
		return location;
	}

	public String getEmitter() {
		return emitter;
	}

	public String getExtEventName() {
		return extEventName;
	}

	public String getParam() {
		return param;
	}

}
