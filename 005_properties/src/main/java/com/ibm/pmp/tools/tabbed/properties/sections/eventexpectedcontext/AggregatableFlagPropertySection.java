/*
 * Shows and edits one boolean attribute of a stereotype application on the selected UML element,
 * as a section of a tabbed properties page. The three instance fields read the profile, stereotype
 * and attribute names from the Messages bundle. getFeatureValue and setFeatureValue join the first
 * two as "profile::stereotype", find the applied stereotype, and then read or write the named
 * attribute reflectively on the stereotype's application object. refresh decides whether the
 * section is visible at all. The label methods give the text and the fixed width used to line up
 * the label column.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.eventexpectedcontext;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractBooleanPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class AggregatableFlagPropertySection extends AbstractBooleanPropertySection {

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

  private String stereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_PMP_EXPECTEDCONTEXT");

  /**
   * This one bundle value is used three times: as the feature name looked up on the application's
   * EClass, as the label text, and inside the command name. It must therefore match the profile
   * attribute's name exactly.
   */
  private String attributeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_AggregatableFlag");

  @Override
  protected String getPropertyChangeCommandName() {
    // For example, an attributeName of "Flag" gives the command name "Set Flag".
    return "Set " + attributeName;
  }

  @Override
  protected String getPropertyNameLabel() {
    return attributeName + ":";
  }

  @Override
  protected Object getFeatureValue() {
    Element el = (Element) getEObject();
    // A profile "P" and stereotype "S" give the lookup key "P::S". The UML2 call returns null when
    // that stereotype is not applied to the element.
    Stereotype st = el.getAppliedStereotype(profileName + "::" + stereoTypeName);
    EObject stereoApplication = el.getStereotypeApplication(st);
    EStructuralFeature feature = stereoApplication.eClass().getEStructuralFeature(attributeName);
    // The raw Object from eGet is returned as is, with no null-to-default substitution.
    Object featureValue = stereoApplication.eGet(feature);
    return featureValue;
  }

  @Override
  protected void setFeatureValue(EObject eo, Object value) {    
    // The eo argument is not read; the element always comes from getEObject(). The same lookup
    // chain as getFeatureValue then finds the feature that eSet writes.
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
    return AggregatableFlagPropertySection.LABEL_MAX_LENGTH;
  }
  
  @Override
  public void refresh() {
    //hide controls if the required stereotype is not applied
    EObject eo = getEObject();
    Element stereotype = (Element) eo;
    Stereotype st = stereotype.getAppliedStereotype(profileName + "::" + stereoTypeName);
    // When the stereotype is absent, only hideControls runs. super.refresh is reached only in the
    // applied branch, after showControls.
    if (st == null) {
      hideControls();
    } else {
      showControls();
      super.refresh();
    }
  }
}
