/*
 * Answers two property tests on a navigator element: whether it wraps a UML Model, and whether
 * that model also passes CommonModelUtil.isEPPModel. Any other property name, or a receiver that
 * is not a ModelServerElement, yields false.
 */
package com.ibm.pmp.common.propertypages;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.xtools.uml.navigator.ModelServerElement;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.uml2.uml.Model;

/**
 * Properties:  isModel, isEPPModel
 * Description:  test if the receiver wraps a model, or a model that is an EPP model
 */
public class ModelPropertyTester extends PropertyTester {

	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		boolean result = false;
		// Names match case-insensitively, so "ISMODEL" also matches; args and expectedValue are
		// never read.
		if (property.equalsIgnoreCase("isModel")) {
			if (receiver instanceof ModelServerElement) {
				ModelServerElement modelServerElement = (ModelServerElement) receiver;
				if (modelServerElement.getElement() instanceof Model) {
					result = true;
				}
			}
		}
		else if(property.equalsIgnoreCase("isEPPModel")) {
			if (receiver instanceof ModelServerElement) {
				ModelServerElement modelServerElement = (ModelServerElement) receiver;
				if (modelServerElement.getElement() instanceof Model) {
					// The cast holds because of the instanceof check just above.
					if (CommonModelUtil.isEPPModel((Model)modelServerElement.getElement())) {
						result = true;
					}
				}
			}
		}
		return result; 
	}
}
