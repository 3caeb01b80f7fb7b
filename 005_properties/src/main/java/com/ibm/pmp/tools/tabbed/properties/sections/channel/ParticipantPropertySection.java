/*
 * Edits one string attribute of the channel stereotype application on the selected UML element
 * through a text-field property section. The constructor loads the profile, stereotype and
 * attribute names from message resources. getFeatureValue and setFeatureValue each rebuild the
 * qualified name "profile::stereotype", find the stereotype application and read or write the
 * named attribute on it. refresh shows or hides the controls by whether that stereotype is
 * applied, then runs the superclass refresh.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.channel;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class ParticipantPropertySection extends AbstractStringPropertySection {

private static final String copyright = "Licensed materials - Property of Example Vendor. All Rights Reserved."; //$NON-NLS-1$
	
   private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";
   private String profileName;
   private String stereoTypeName;
   private String attributeName;
   
   /**
    * Every name comes from message resources, so the stereotype and feature lookups only find a
    * match when these keys give the profile's names.
    */
   public ParticipantPropertySection() {
      this.profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME");
      this.stereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_CHANNEL");
      this.attributeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelParticipant");
   }
   
   @Override
   protected String getPropertyChangeCommandName() {
      return "Set " + attributeName;
   }          

   @Override
   protected String getPropertyNameLabel() {
      return Util.toTitleCase(attributeName) + ":";
   }

   @Override
   protected String getFeatureValue() {
      Element element = (Element)getEObject();
      Stereotype stereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName);
      EObject account = element.getStereotypeApplication(stereotype);
      EStructuralFeature idFeature = account.eClass().getEStructuralFeature(attributeName);
      String id = (String)account.eGet(idFeature);
      // An unset attribute reads as null and is turned into an empty string for display.
      return (id == null) ? "" : id;
   }

   @Override
   protected void setFeatureValue(EObject object, 
                                  Object value) {
      // Finds the stereotype application the same way as getFeatureValue, then writes the value to
      // the named attribute.
      Element element = (Element)getEObject();
      Stereotype stereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName);
      EObject account = element.getStereotypeApplication(stereotype);
      EStructuralFeature idFeature = account.eClass().getEStructuralFeature(attributeName);
      account.eSet(idFeature, value);
   }

   @Override
   /**
    * Returns the maximum width required for the property name label.
    * 
    * @return String - maximum label
    */
   protected String getMaxPropertyNameLabel() {
      // The width comes from a fixed placeholder string rather than from the real label text.
      return LABEL_MAX_LENGTH;
   }
   
   @Override
   public void refresh() {
      Element element = (Element)getEObject();
      Stereotype stereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName);
      // A null stereotype means the channel stereotype is not applied to this element.
      if (stereotype == null) {
         hideControls();
      } else {
         showControls();
      }
      super.refresh();
   }
}
