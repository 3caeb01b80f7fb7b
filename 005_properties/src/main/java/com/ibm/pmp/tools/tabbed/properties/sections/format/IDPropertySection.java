/*
 * Shows and edits the ID attribute of the format stereotype on the selected UML element in a
 * tabbed properties section. Unlike the other format sections, it keeps a single qualified
 * stereotype name built by CommonModelUtil, and it reads and writes through Element.getValue and
 * setValue instead of reflecting on the application object. Both accessors first check that the
 * stereotype is applied. refresh uses the same check to hide or show the controls, and it always
 * calls the parent refresh.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.format;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class IDPropertySection extends AbstractStringPropertySection {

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

  
  /**
   * The qualified name is produced by CommonModelUtil from the bundle's stereotype name alone, so
   * no separate profile name field is kept.
   */
  private String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_FORMAT"));
 
  private String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID");

  @Override
  protected String getPropertyChangeCommandName() {
    return "Set " + attributeName;
  }

  @Override
  protected String getPropertyNameLabel() {
    return Util.toTitleCase(attributeName)+ ":";
  }

  @Override
  protected String getFeatureValue() {
    // The value starts as null and stays null when the stereotype is not applied, so this section
    // can return null, unlike the sections that substitute "".
    String val = null;
    Element el = (Element) getEObject();
    
    Stereotype st = el.getAppliedStereotype(qualifiedStereoTypeName);
    if(st != null) {
      // getValue reads the stereotype property by name, and the result is cast to String.
      val = (String)el.getValue(st, attributeName );
    }
    return val;
  }

  @Override
  protected void setFeatureValue(EObject eo, Object value) {
    Element el = (Element) getEObject();
    Stereotype st = el.getAppliedStereotype(qualifiedStereoTypeName);
    // When the stereotype is not applied, the call does nothing and value is discarded.
    if(st != null) {
      el.setValue(st, attributeName, value );
    }
  }

  /**
   * Use static string to standarized the property label position
   */
  @Override
  protected String getMaxPropertyNameLabel() {
    return IDPropertySection.LABEL_MAX_LENGTH;
  }
  
  @Override
  public void refresh() {
    //hide controls if the required stereotype is not applied
    EObject eo = getEObject();
    Element stereotype = (Element) eo;
    Stereotype st = stereotype.getAppliedStereotype(qualifiedStereoTypeName);
    if (st == null) {
      hideControls();
    } else {
      showControls();
    }
    // super.refresh runs after either branch, including when the controls are hidden.
    super.refresh();
  }
}
