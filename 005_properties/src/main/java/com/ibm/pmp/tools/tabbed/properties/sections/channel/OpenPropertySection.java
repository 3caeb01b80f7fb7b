package com.ibm.pmp.tools.tabbed.properties.sections.channel;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractEnumerationPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * OpenPropertySection 
 * 
 * Class for a property section for stereotyped select/combo box properties
 * where a set of enumeration values must be displayed in the control and one
 * selected.
 * 
 */
public class OpenPropertySection
       extends AbstractEnumerationPropertySection {
   
   private static final String copyright = "Licensed materials - Property of Example Vendor. All Rights Reserved."; //$NON-NLS-1$
   /**
    * Returned by getMaxPropertyNameLabel as the sample text whose width sizes the label column.
    */
   private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";
   private String profileName;
   private String stereoTypeName;
   private String attributeName;
   
   /**
    * Default Constructor
    */
   public OpenPropertySection() {
      super();
      // The three names come from the message bundle. The lookups below join the first two as
      // profile::stereotype. For example, profile P and stereotype C give P::C.
      this.profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME");
      this.stereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_CHANNEL");
      this.attributeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelOpen");
   }
   
   @Override
   /**
    * getPropertyChangeCommandName
    * 
    * Provide the command name to add/remove property (set property by combo).
    * 
    * @return property name
    */
   protected String getPropertyChangeCommandName() {
      // For example, an attribute named open gives the command name Set open.
      return "Set " + attributeName;
   }          

   @Override
   /**
    * getPropertyNameLabel
    * 
    * Provide the field label.
    * 
    * @return field label
    */
   protected String getPropertyNameLabel() {
      // The label is the title-cased attribute name followed by a colon.
      return Util.toTitleCase(attributeName) + ":";
   }
   
   @Override
   /** 
    * getFeatureValue
    * 
    * Get the current value of the feature/attribute which is being
    * manipulated on the stereotype extension for the element selected in
    * diagram.
    * 
    * @return Object current attribute value
    */
   protected Object getFeatureValue() {
      // This assumes the channel stereotype is applied to the element; refresh() hides the
      // controls when it is not. The attribute is found by name on the stereotype application's
      // EClass, so the bundle text must match the profile attribute name exactly.
      Element element = (Element)getEObject();
      Stereotype stereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName);
      EObject account = element.getStereotypeApplication(stereotype);
      EStructuralFeature idFeature = account.eClass().getEStructuralFeature(attributeName);
      return account.eGet(idFeature);
   }
   
   @Override
   /**
    * setFeatureValue
    * 
    * Set the attribute value on the stereotype extension for the model
    * element selected in the diagram.
    * 
    * @param EObject object - the modeling element that contains the
    *        stereotype extension which contains the attribute to be set.
    * @param Object value - value to set attribute to.
    */
   protected void setFeatureValue(EObject object, 
                       Object value) {
	   // The value is written to the same stereotype application that getFeatureValue reads, found
	   // the same way.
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
	   return LABEL_MAX_LENGTH;
   }
   
   @Override
   /** 
    * Shows or hides the controls depending on whether the stereotype is
    * applied to the selected element.
    */
   public void refresh() {
      // Visibility follows whether the channel stereotype is applied. super.refresh() runs in both
      // cases, after visibility is set.
      Element element = (Element)getEObject();
      Stereotype stereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName);
      if (stereotype == null) {
         hideControls();
      } else {
    	  showControls();
      }
      super.refresh();
   }
}
