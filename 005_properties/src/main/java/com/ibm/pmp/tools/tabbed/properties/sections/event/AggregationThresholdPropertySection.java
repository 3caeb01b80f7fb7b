package com.ibm.pmp.tools.tabbed.properties.sections.event;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractIntegerPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * A property section class to set values to the "AggregationThreshold" property of the PMP event stereotype.
 */
@SuppressWarnings("nls")
public class AggregationThresholdPropertySection extends AbstractIntegerPropertySection {

  private static final String copyright = "Licensed materials - Property of Example Corp. (C) Copyright Example Corp. 2005,2011 All Rights Reserved.";

  // Maximum length of the label displayed in the properties view
  private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";

  // Names identifying the profile attribute value to be displayed in Properties view
  private String profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME");
  private String stereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_PMP_EVENT");
  /**
   * All three names come from the message bundle, so the stereotype lookup and the attribute name
   * change when the bundle changes, not this class.
   */
  private String attributeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_AggregationThreshold");

  // The name used to identify the Set command in the Undo/Redo stack
  @Override
  protected String getPropertyChangeCommandName() {
    return new StringBuilder("Set ").append(this.attributeName).toString();
  }

  // The label is the property name with ":" appended
  @Override
  protected String getPropertyNameLabel() {
    return new StringBuilder(String.valueOf(this.attributeName)).append(":").toString();
  }

  /**
   * Reads the threshold from the stereotype application. The PMP event stereotype must be applied,
   * since the application is used directly; refresh() hides the controls when it is not. An unset
   * value comes back as null, and a stored value of another type raises ClassCastException.
   */
  @Override
  protected Integer getFeatureInteger() {
    Element element = (Element) getEObject();
    // The stereotype is found by its qualified name, profile name then "::" then stereotype name;
    // with profile P and stereotype E the lookup is for "P::E".
    Stereotype temp = element.getAppliedStereotype(new StringBuilder(String.valueOf(this.profileName)).append("::").append(this.stereoTypeName).toString());
    EObject eObj = element.getStereotypeApplication(temp);
    EClass eClass = eObj.eClass();
    EStructuralFeature EStructuralFeatureIndex = eClass.getEStructuralFeature(this.attributeName);
    return (Integer) eObj.eGet(EStructuralFeatureIndex);
  }

  /**
   * The value is written to the stereotype application of getEObject() under the same
   * applied-stereotype precondition as the getter.
   */
  @Override
  protected void setFeatureValue(final EObject profileElement, final Object value) {
    Element element = (Element) getEObject();
    Stereotype temp = element.getAppliedStereotype(new StringBuilder(String.valueOf(this.profileName)).append("::").append(this.stereoTypeName).toString());
    EObject eObj = element.getStereotypeApplication(temp);
    EClass eClass = eObj.eClass();
    EStructuralFeature EStructuralFeatureIndex = eClass.getEStructuralFeature(this.attributeName);
    eObj.eSet(EStructuralFeatureIndex, value);
  }

  // Returns the maximum length of the label in the properties view
  @Override
  protected String getMaxPropertyNameLabel() {
    return LABEL_MAX_LENGTH;
  }

  /**
   * Visibility is decided from whether the stereotype is applied, then super.refresh() runs in
   * either case.
   */
  @Override
  public void refresh() {
    Element element = (Element) getEObject();
    Stereotype tempStereoType = element.getAppliedStereotype(new StringBuilder(String.valueOf(this.profileName)).append("::").append(this.stereoTypeName).toString());
    if (tempStereoType == null) {
      hideControls();
    }
    else {
      showControls();
    }
    super.refresh();
  }
}
