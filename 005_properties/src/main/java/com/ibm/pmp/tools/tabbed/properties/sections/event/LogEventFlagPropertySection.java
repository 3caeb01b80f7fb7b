package com.ibm.pmp.tools.tabbed.properties.sections.event;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractEnumerationPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * A property section class to set values to the "LogEventFlag" property of the PMP event stereotype.
 */
@SuppressWarnings("nls")
public class LogEventFlagPropertySection extends AbstractEnumerationPropertySection {

  private static final String copyright = "Licensed materials - Property of Example Corp. (C) Copyright Example Corp. 2005,2011 All Rights Reserved.";

  // Maximum length of the label displayed in the properties view
  private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";

  // Names identifying the profile attribute value to be displayed in Properties view
  private String profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME");
  private String stereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_PMP_EVENT");
  /**
   * The attribute name is both the EMF feature name looked up below and the text shown in the
   * label and the undo command name.
   */
  private String attributeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_LogEventFlag");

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
   * Returns the stored enumeration value without conversion. The PMP event stereotype must be
   * applied, because its application is used directly; refresh() hides the controls when it is not
   * applied.
   */
  @Override
  protected Object getFeatureValue() {
    Element element = (Element) getEObject();
    // The qualified name is profile name, "::", stereotype name; with profile P and stereotype E
    // the lookup is for "P::E".
    Stereotype temp = element.getAppliedStereotype(new StringBuilder(String.valueOf(this.profileName)).append("::").append(this.stereoTypeName).toString());
    EObject eObj = element.getStereotypeApplication(temp);
    EClass eClass = eObj.eClass();
    EStructuralFeature EStructuralFeatureIndex = eClass.getEStructuralFeature(this.attributeName);
    return eObj.eGet(EStructuralFeatureIndex);
  }

  /**
   * Stores the value as given on the stereotype application of getEObject(), under the same
   * precondition as the getter.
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
   * Controls are hidden for elements without the PMP event stereotype and shown otherwise;
   * super.refresh() always runs afterwards.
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
