/*
 * Shows and edits the description string held on the format stereotype's application, for the
 * selected UML element, in a tabbed properties section. Names for the profile, stereotype and
 * attribute come from the Messages bundle. The getter and setter combine profile and stereotype
 * into a qualified "profile::stereotype" name, fetch the application object, and use eGet/eSet on
 * the feature named attributeName. refresh toggles control visibility on whether that stereotype
 * is applied, and then always calls the parent refresh.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.format;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class DescriptionPropertySection extends AbstractStringPropertySection {

  private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  " + //$NON-NLS-1$
    "(C) Copyright Example Corp. 2005,2011  All Rights Reserved. " //$NON-NLS-1$
      + //$NON-NLS-1$ 
      "US Government Users Restricted Rights - Use, duplication or disclosure" //$NON-NLS-1$
    + //$NON-NLS-1$ 
      " restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

  /**
   * Label line 
   */
  private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";//$NON-NLS-1$  

  private String profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME");

  private String stereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_FORMAT");

  /**
   * The attribute name doubles as the reflective feature key, the label source and part of the
   * command name.
   */
  private String attributeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Format_Description");

  @Override
  protected String getPropertyChangeCommandName() {
    return "Set " + attributeName;
  }

  @Override
  protected String getPropertyNameLabel() {
    // The label is attributeName title-cased by Util.toTitleCase, followed by ":".
    return Util.toTitleCase(attributeName) + ":";
  }

  @Override
  protected String getFeatureValue() {
    Element el = (Element) getEObject();
    // For a profile "P" and stereotype "F", this queries "P::F". A null result means the element
    // lacks the stereotype.
    Stereotype st = el.getAppliedStereotype(profileName + "::" + stereoTypeName);
    EObject stereoApplication = el.getStereotypeApplication(st);
    EStructuralFeature feature = stereoApplication.eClass().getEStructuralFeature(attributeName);
    Object featureValue = stereoApplication.eGet(feature);
    // A missing description, read as null, becomes "" so the string section always gets a non-null
    // value.
    String val = (String) (featureValue);
    if (val == null)
      val = "";
    return val;
  }

  @Override
  protected void setFeatureValue(EObject eo, Object value) {
    // The element is re-read from getEObject() rather than taken from eo. The write then goes
    // through the same stereotype lookup as the read.
    Element el = (Element) getEObject();
    Stereotype st = el.getAppliedStereotype(profileName + "::" + stereoTypeName);
    EObject stereoApplication = el.getStereotypeApplication(st);
    EStructuralFeature feature = stereoApplication.eClass().getEStructuralFeature(attributeName);
    stereoApplication.eSet(feature, value);
  }

  /**
   * Use static string to standarized the property label position
   */
  @Override
  protected String getMaxPropertyNameLabel() {
    return DescriptionPropertySection.LABEL_MAX_LENGTH;
  }
  
  @Override
  public void refresh() {
    //hide controls if the required stereotype is not applied
    EObject eo = getEObject();
    Element stereotype = (Element) eo;
    Stereotype st = stereotype.getAppliedStereotype(profileName + "::" + stereoTypeName);
    if (st == null) {
      hideControls();
    } else {
      showControls();
    }
    // The parent refresh is called in both branches, including when the controls have just been
    // hidden.
    super.refresh();
  }
}
