package com.ibm.pmp.tools.tabbed.properties.sections.event;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * A property section class to set values to the "MessageCatalog" property of the PMP event stereotype.
 */
@SuppressWarnings("nls")
public class MessageCatalogPropertySection extends AbstractStringPropertySection {

  private static final String copyright = "Licensed materials - Property of Example Corp. (C) Copyright Example Corp. 2005,2011 All Rights Reserved.";

  // Maximum length of the label displayed in the properties view
  private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";

  // Names identifying the profile attribute value to be displayed in Properties view
  private String profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME");
  private String stereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_PMP_EVENT");
  /**
   * The attribute name serves as the EMF feature name, the label text and part of the undo command
   * name, so all three change together.
   */
  private String attributeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_MessageCatalog");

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
   * Requires the PMP event stereotype to be applied, since its application is used directly;
   * refresh() hides the controls otherwise.
   */
  @Override
  protected String getFeatureValue() {
    Element element = (Element) getEObject();
    // The lookup uses the qualified name profile name, "::", stereotype name; with profile P and
    // stereotype E that is "P::E".
    Stereotype temp = element.getAppliedStereotype(new StringBuilder(String.valueOf(this.profileName)).append("::").append(this.stereoTypeName).toString());
    EObject eObj = element.getStereotypeApplication(temp);
    EClass eClass = eObj.eClass();
    EStructuralFeature EStructuralFeatureIndex = eClass.getEStructuralFeature(this.attributeName);
    String id = (String) eObj.eGet(EStructuralFeatureIndex);
    // An unset catalog is shown as an empty string so the text field never receives null.
    if (id == null)
      return "";
    return id;
  }

  /**
   * The value is written as given, so clearing the field stores an empty string rather than
   * restoring null.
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
   * Visibility follows whether the stereotype is applied; super.refresh() runs in both cases.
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
