package com.ibm.pmp.tools.tabbed.properties.sections.event;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * A property section class to set the name of an element with the PMP event stereotype.
 */

@SuppressWarnings("nls")
public class NamePropertySection extends AbstractStringPropertySection {

  private static final String copyright = "Licensed materials - Property of Example Corp. (C) Copyright Example Corp. 2005,2011 All Rights Reserved.";

  // Maximum length of the label displayed in the properties view
  private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";

  // Names identifying the profile attribute value to be displayed in Properties view
  private String profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME");
  private String stereoTypeName = Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_EVENT");
  /**
   * These two keys are looked up without the prefix used for the profile key; the resulting names
   * feed the stereotype check in refresh().
   */
  private String attributeName = Messages.getString("EPP_PMP_EVENT_Name");

  // The name used to identify the Set Name command in the Undo/Redo stack
  @Override
  protected String getPropertyChangeCommandName() {
    // The command name uses the attribute name as looked up, while the label uses its title-cased
    // form, so the two may differ in case.
    return new StringBuilder("Set ").append(this.attributeName).toString();
  }

  // The label is the title-cased property name with ":" appended
  @Override
  protected String getPropertyNameLabel() {
    return new StringBuilder(String.valueOf(Util.toTitleCase(this.attributeName))).append(":").toString();
  }

  /**
   * The name lives on the element itself, so reading and writing it does not touch any stereotype
   * application.
   */
  @Override
  protected String getFeatureValue() {
    return EMFCoreUtil.getName(getEObject());
  }

  @Override
  protected void setFeatureValue(final EObject profileElement, final Object value) {
    EMFCoreUtil.setName(getEObject(), (String) value);
  }

  // Returns the maximum length of the label in the properties view
  @Override
  protected String getMaxPropertyNameLabel() {
    return LABEL_MAX_LENGTH;
  }

  /**
   * The stereotype still decides visibility, so the name field appears only on PMP event elements;
   * super.refresh() runs in both cases.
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
