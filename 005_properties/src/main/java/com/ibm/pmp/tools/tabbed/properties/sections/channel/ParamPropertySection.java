package com.ibm.pmp.tools.tabbed.properties.sections.channel;

import com.ibm.pmp.tools.fsmextr.objects.EPPChannel;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * ParamPropertySection 
 * 
 * Class for a property section for stereotyped string value properties
 * where a sequence of characters is expected.
 * 
 */
public class ParamPropertySection
       extends AbstractStringPropertySection {
   
   private static final String copyright = "Licensed materials - Property of Example Vendor. All Rights Reserved."; //$NON-NLS-1$
   /**
    * Returned by getMaxPropertyNameLabel as the sample text whose width sizes the label column.
    */
   private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";
   private String qualifiedStereoTypeName;
   private String attributeName;
   
   /**
    * Default Constructor
    */
   public ParamPropertySection() {
      super();
      // Unlike the other sections here, the stereotype name comes already qualified from
      // EPPChannel, so no profile prefix is added before the lookups.
      this.qualifiedStereoTypeName = EPPChannel.qualifiedStereotypeName;
      this.attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelParam");
   }
   
   @Override
   /**
    * getPropertyChangeCommandName
    * 
    * Provide the command name to add/remove property (set property by text 
    * entry field).
    * 
    * @return command name
    */
   protected String getPropertyChangeCommandName() {
      // For example, an attribute named param gives the command name Set param.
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
      return Util.toTitleCase(attributeName) + ":";
   }

   @Override    
   /** 
    * getFeatureValue
    * 
    * Get the current attribute value
    * 
    * @return String current attribute value as string
    */
   protected String getFeatureValue() {
      // This assumes the stereotype is applied, which refresh() uses to decide whether the
      // controls are visible. The cast below requires a String-typed attribute; a value of any
      // other type throws ClassCastException.
      Element element = (Element)getEObject();
      Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
      EObject account = element.getStereotypeApplication(stereotype);
      EStructuralFeature idFeature = account.eClass().getEStructuralFeature(attributeName);
      String id = (String)account.eGet(idFeature);
      // An unset (null) attribute is shown as an empty string, so the text field never receives
      // null.
      return (id == null) ? "" : id;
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
	   // The same application and feature that getFeatureValue reads are looked up again here, so
	   // reads and writes always hit one attribute.
	   Element element = (Element)getEObject();
	   Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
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
      // The controls stay hidden unless the channel stereotype is applied. super.refresh() runs
      // either way.
      Element element = (Element)getEObject();
      Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
      if (stereotype == null) {
    	  hideControls();
      } else {
    	  showControls();
      }
      super.refresh();
   }
}
