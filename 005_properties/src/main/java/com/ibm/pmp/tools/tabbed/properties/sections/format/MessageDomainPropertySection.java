/*
 * Shows and edits the message domain string of the format stereotype applied to the selected UML
 * element in a tabbed properties section. Profile, stereotype and attribute names are read from
 * the Messages bundle. Both accessors build "profile::stereotype", obtain the stereotype
 * application, and reach the attribute reflectively by name through its EClass. refresh shows or
 * hides the controls depending on whether the stereotype is applied, and it calls the parent
 * refresh in either case.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.format;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class MessageDomainPropertySection extends AbstractStringPropertySection {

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
   * This string must equal the profile attribute's name, because it is the key given to
   * getEStructuralFeature. It also feeds the label and the command name.
   */
  private String attributeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Format_MessageDomain");

  @Override
  protected String getPropertyChangeCommandName() {
    return "Set " + attributeName;
  }

  @Override
  protected String getPropertyNameLabel() {
    // The attribute name is title-cased with Util.toTitleCase, and a colon is appended.
    return Util.toTitleCase(attributeName)+ ":";
  }

  @Override
  protected String getFeatureValue() {
    Element el = (Element) getEObject();
    // A null stereotype here means it is not applied to the element.
    Stereotype st = el.getAppliedStereotype(profileName + "::" + stereoTypeName);
    EObject stereoApplication = el.getStereotypeApplication(st);
    EStructuralFeature feature = stereoApplication.eClass().getEStructuralFeature(attributeName);
    Object featureValue = stereoApplication.eGet(feature);
    // The attribute is cast to String. An unset value of null is turned into "", so the returned
    // text is never null.
    String val = (String) (featureValue);
    if (val == null)
      val = "";
    return val;
  }

  @Override
  protected void setFeatureValue(EObject eo, Object value) {
    // eo is ignored, and the selected element from getEObject() receives the write. The feature
    // lookup repeats the chain used when reading.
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
    return MessageDomainPropertySection.LABEL_MAX_LENGTH;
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
    // The parent refresh is called whether the controls were hidden or shown.
    super.refresh();
  }
}
