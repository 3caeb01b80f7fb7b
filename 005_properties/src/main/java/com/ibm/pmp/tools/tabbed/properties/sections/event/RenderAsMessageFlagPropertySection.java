package com.ibm.pmp.tools.tabbed.properties.sections.event;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractBooleanPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * A property section class to set values to the "RenderAsMessageFlag" property of the PMP event stereotype.
 */
@SuppressWarnings("nls")
public class RenderAsMessageFlagPropertySection extends AbstractBooleanPropertySection {
  private static final String copyright = "Licensed materials - Property of Example Corp. (C) Copyright Example Corp. 2005,2011 All Rights Reserved.";

  // Maximum length of the label displayed in the properties view
  private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";

  // Names identifying the profile attribute value to be displayed in Properties view
  private String profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME");
  private String stereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_PMP_EVENT");
  /**
   * The attribute name is used as the EMF feature name as well as the label and undo command text.
   */
  private String attributeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_RenderAsMessageFlag");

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
   * Returns the stored flag unconverted for the boolean section. The PMP event stereotype must be
   * applied, because its application is used directly; refresh() hides the controls otherwise.
   */
  @Override
  protected Object getFeatureValue() {
    Element element = (Element) getEObject();
    // The stereotype is looked up by profile name, "::", stereotype name; with profile P and
    // stereotype E that is "P::E".
    Stereotype temp = element.getAppliedStereotype(new StringBuilder(String.valueOf(this.profileName)).append("::").append(this.stereoTypeName).toString());
    EObject eObj = element.getStereotypeApplication(temp);
    EClass eClass = eObj.eClass();
    EStructuralFeature EStructuralFeatureIndex = eClass.getEStructuralFeature(this.attributeName);
    return eObj.eGet(EStructuralFeatureIndex);
  }

  /**
   * Writes the value as given to the stereotype application of getEObject(), under the same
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
   * Hides the checkbox when the element lacks the stereotype and shows it otherwise;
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
