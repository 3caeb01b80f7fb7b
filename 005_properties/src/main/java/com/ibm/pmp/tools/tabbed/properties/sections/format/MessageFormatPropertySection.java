/*
 * Shows and edits the message format string of the format stereotype applied to the selected UML
 * element as a tabbed properties section. Names for the profile, stereotype and attribute are
 * taken from the Messages bundle. The getter and setter join the first two as
 * "profile::stereotype", get the stereotype's application object, and read or write the attribute
 * with eGet/eSet through its EClass feature. refresh hides the controls unless that stereotype is
 * applied, then refreshes the parent in both cases.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.format;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class MessageFormatPropertySection extends AbstractStringPropertySection {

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
   * attributeName is the feature key on the application's EClass as well as the source of the
   * label and the command name.
   */
  private String attributeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Format_MessageFormat");

  @Override
  protected String getPropertyChangeCommandName() {
    return "Set " + attributeName;
  }

  @Override
  protected String getPropertyNameLabel() {
    // Util.toTitleCase formats the attribute name, and ":" is appended to give the label.
    return Util.toTitleCase(attributeName)+ ":";
  }

  @Override
  protected String getFeatureValue() {
    Element el = (Element) getEObject();
    // For example, profile "P" and stereotype "F" produce the key "P::F". UML2 returns null if the
    // stereotype is not applied.
    Stereotype st = el.getAppliedStereotype(profileName + "::" + stereoTypeName);
    EObject stereoApplication = el.getStereotypeApplication(st);
    EStructuralFeature feature = stereoApplication.eClass().getEStructuralFeature(attributeName);
    Object featureValue = stereoApplication.eGet(feature);
    // The value is cast to String. A null attribute becomes "", so the caller always gets a
    // string.
    String val = (String) (featureValue);
    if (val == null)
      val = "";
    return val;
  }

  @Override
  protected void setFeatureValue(EObject eo, Object value) {
    // The parameter eo is unused; getEObject() supplies the element whose stereotype application
    // is written.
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
    return MessageFormatPropertySection.LABEL_MAX_LENGTH;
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
    // This runs after both branches, so the parent refresh also happens when the controls are
    // hidden.
    super.refresh();
  }
}
