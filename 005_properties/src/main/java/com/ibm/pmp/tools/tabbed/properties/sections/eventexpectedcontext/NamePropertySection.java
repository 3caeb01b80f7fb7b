/*
 * Edits the name of the selected element through a tabbed properties section whose visibility
 * depends on a stereotype. Unlike the attribute sections, the value here is not stored on the
 * stereotype application: getFeatureValue and setFeatureValue go through EMFCoreUtil's name
 * accessors on the selected object. The profile and stereotype fields serve only refresh, which
 * hides or shows the controls. super.refresh is then called in both cases.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.eventexpectedcontext;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class NamePropertySection extends AbstractStringPropertySection {

  private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  " + //$NON-NLS-1$
    "(C) Copyright Example Corp. 2005,2011  All Rights Reserved. " //$NON-NLS-1$
      + //$NON-NLS-1$ 
      "US Government Users Restricted Rights - Use, duplication or disclosure" //$NON-NLS-1$
    + //$NON-NLS-1$ 
      " restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

  /**
   * Label line 
   */
  private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";  //$NON-NLS-1$

  /**
   * These bundle keys carry no "FSMTabbedProperties." prefix, unlike the other sections' keys.
   */
  private String profileName = Messages.getString("PROFILE_NAME");

  private String stereoTypeName = Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_EXPECTEDCONTEXT");

  /**
   * attributeName is used only for the label and the command name; it never selects a feature.
   */
  private String attributeName = Messages.getString("EPP_PMP_EXPECTED_CONTEXT_Name");

  @Override
  protected String getPropertyChangeCommandName() {
    return "Set " + attributeName;
  }

  @Override
  protected String getPropertyNameLabel() {
    // The label passes through Util.toTitleCase before the colon is appended.
    return Util.toTitleCase(attributeName)+ ":";
  }
  

  @Override
  protected String getFeatureValue() {
    // Whatever EMFCoreUtil.getName returns is passed straight through, without the null-to-empty
    // step the stereotype attribute sections apply.
    String val = EMFCoreUtil.getName(getEObject());
    return val;
  }

  @Override
  protected void setFeatureValue(EObject eo, Object value) {    
    // value is cast to String before being written as the name of getEObject(); the eo argument is
    // not used.
    EMFCoreUtil.setName(getEObject(), (String) value);
  }

  /**
   * Use static string to standarized the property label position
   */
  @Override
  protected String getMaxPropertyNameLabel() {
    return LABEL_MAX_LENGTH;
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
    // super.refresh runs whether the controls were hidden or shown.
    super.refresh();
  }

}
