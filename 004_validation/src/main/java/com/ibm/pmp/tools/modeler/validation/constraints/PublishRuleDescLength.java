/*
 * Limits the length of the description attribute on properties that carry the publish-rule
 * stereotype. The limit comes from Messages as text and is parsed only when the stereotype is
 * present. A parse error is logged and leaves the success result in place. A value longer than the
 * limit fails, and the failure names the property, the limit and the offending value.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.fsmextr.objects.EPPPublishRule;
import com.ibm.pmp.tools.modeler.validation.util.EPPValidationLogger;
import com.ibm.pmp.tools.modeler.validation.util.Messages;
import com.ibm.pmp.tools.modeler.validation.util.ModelUtil;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Property;

public class PublishRuleDescLength extends
		AbstractPropertyConstraint {

	@Override
	IStatus validateElement(IValidationContext context, Property property) {
		String qualifiedStereotypeName = EPPPublishRule.qualifiedStereotypeName;
		String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_PublishRuleDescription"); //$NON-NLS-1$
		String length = Messages.getString("EPPModelValidator.MAX_LENGTH_PUBLISH_RULE_description");//$NON-NLS-1$

		IStatus result = context.createSuccessStatus();

		try {
			if (property.getAppliedStereotype(qualifiedStereotypeName) != null) {

				// Parsing happens after the stereotype check, so a bad limit is logged only when a
				// stereotyped property is validated.
				int maxLength = Integer.parseInt(length);
				String propertyValue = ModelUtil.getStereotypePropertyValue(
						property, qualifiedStereotypeName, attributeName);

				// An unset (null) description passes. A value exactly at the limit passes too;
				// with a limit of "5", "abcdef" fails.
				if (propertyValue != null) {
					if (propertyValue.length() > maxLength) {
						result = getFailureStatus(
								context,
								Collections.singleton(property),
								new Object[] { property, length, propertyValue });
					}
				}
			}
		} catch (NumberFormatException excp) {
			EPPValidationLogger
					.logError(
							"Error parsing properties variable - number [" + length + "]", excp); //$NON-NLS-1$ //$NON-NLS-2$
		}

		return result;
	}

}
