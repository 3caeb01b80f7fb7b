package com.ibm.pmp.tools.tabbed.properties.sections.event;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * A property section class to set values to the "MessageID" property of the PMP event stereotype.
 */
@SuppressWarnings("nls")
public class MessageIDPropertySection extends AbstractStringPropertySection {

  private static final String copyright = "Licensed materials - Property of Example Corp. (C) Copyright Example Corp. 2005,2011 All Rights Reserved.";

  // Maximum length of the label displayed in the properties view
  private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";

  // Names identifying the profile attribute value to be displayed in Properties view
  private String profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME");
  private String stereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_PMP_EVENT");
  /**
   * This one name is the EMF feature name, the label text and part of the undo command name.
   */
  private String attributeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_MessageID");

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
   * Requires the PMP event stereotype to be applied, because its application is used directly;
   * refresh() hides the controls when it is not.
   */
  @Override
  protected String getFeatureValue() {
    Element element = (Element) getEObject();
    // The stereotype is looked up by profile name, "::", stereotype name; with profile P and
    // stereotype E that is "P::E".
    Stereotype temp = element.getAppliedStereotype(new StringBuilder(String.valueOf(this.profileName)).append("::").append(this.stereoTypeName).toString());
    EObject eObj = element.getStereotypeApplication(temp);
    EClass eClass = eObj.eClass();
    EStructuralFeature EStructuralFeatureIndex = eClass.getEStructuralFeature(this.attributeName);
    String id = (String) eObj.eGet(EStructuralFeatureIndex);
    // An unset ID is shown as an empty string so the text field never receives null.
    if (id == null)
      return "";
    return id;
  }

  /**
   * The value is stored as given, so an emptied field leaves an empty string, not null.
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
   * Controls are shown only while the stereotype is applied; super.refresh() runs either way.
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
