/*
 * Shows and edits the message set string held by the format stereotype on the selected UML
 * element, in a tabbed properties section. The profile, stereotype and attribute names come from
 * the Messages bundle. Reads and writes locate the applied stereotype by its "profile::stereotype"
 * name, take its application object, and access the attribute reflectively. refresh ties the
 * visibility of the controls to whether the stereotype is applied, and it always finishes with the
 * parent refresh.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.format;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class MessageSetPropertySection extends AbstractStringPropertySection {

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
   * The bundle value must match the profile attribute's name, because it is used as the reflective
   * feature key. It also supplies the label and the command name.
   */
  private String attributeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Format_MessageSet");

  @Override
  protected String getPropertyChangeCommandName() {
    return "Set " + attributeName;
  }

  @Override
  protected String getPropertyNameLabel() {
    // The label is the attribute name after Util.toTitleCase, followed by a colon.
    return Util.toTitleCase(attributeName)+ ":";
  }

  @Override
  protected String getFeatureValue() {
    Element el = (Element) getEObject();
    // The qualified key has the form "profile::stereotype". A null result means the stereotype is
    // not applied to the element.
    Stereotype st = el.getAppliedStereotype(profileName + "::" + stereoTypeName);
    EObject stereoApplication = el.getStereotypeApplication(st);
    EStructuralFeature feature = stereoApplication.eClass().getEStructuralFeature(attributeName);
    Object featureValue = stereoApplication.eGet(feature);
    // After the cast to String, a null attribute is replaced by "", so the text shown is never
    // null.
    String val = (String) (featureValue);
    if (val == null)
      val = "";
    return val;
  }

  @Override
  protected void setFeatureValue(EObject eo, Object value) {
    // The write targets getEObject() rather than eo. It resolves the feature through the same
    // steps as the read.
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
    return MessageSetPropertySection.LABEL_MAX_LENGTH;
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
    // The parent refresh runs in both branches, whether or not the controls were hidden.
    super.refresh();
  }
}
