/*
 * Shows and edits one string attribute of a stereotype applied to a UML element, inside a tabbed
 * property section. The stereotype's qualified name and the attribute name come from message keys
 * when the section is created. Each read, write and refresh looks up the applied stereotype again
 * on the currently selected object. refresh hides the controls when that stereotype is not applied
 * and shows them otherwise, then hands over to the base class.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.objvaluecategory;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class IDPropertySection extends AbstractStringPropertySection {
	  
	  private static final String copyright = "Licensed materials - Property of Acme Vendor  5655-FIN 5724-D96  (C) Copyright Acme Vendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.";

	  /**
	   * Holds a localized label string from the message bundle, not a numeric length, and
	   * getMaxPropertyNameLabel returns it unchanged.
	   */
	  private static String LABEL_MAX_LENGTH = Messages.getString("EPP_SERVICE_Name");
	  
	  private String qualifiedStereoTypeName = 
			  CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_CATEGORY"));
	  private String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID");
	  
	  protected String getPropertyChangeCommandName() {
	    return "Set " + attributeName; //$NON-NLS-1$	    
	  }

	  protected String getPropertyNameLabel() {		    
	    String result = null;
	    result = Util.toTitleCase(attributeName) + ":"; //$NON-NLS-1$	    
	    return result;
	  }

	  protected String getFeatureValue() {
	    String result = null;
	    Element element = (Element) this.getEObject();   
	    Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
	    // getAppliedStereotype yields null when the stereotype is not applied, so the result then
	    // stays null; an attribute value that is not a String fails the cast below with a
	    // ClassCastException.
	    if (stereotype != null) {
	    	Object value = element.getValue(stereotype, attributeName);
	    	result = (String) value;
	    }
	    return result;
	  }

	  /**
	   * The eObject argument is not consulted: the write goes to the section's current object, and
	   * nothing happens when the stereotype is not applied.
	   */
	  protected void setFeatureValue(EObject eObject, Object value) {
		  Element element = (Element) this.getEObject();
		  Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
	      if (stereotype != null) {
	    	 element.setValue(stereotype, attributeName, value);
	    }
	  }
	  
	  protected String getMaxPropertyNameLabel() {
	    return LABEL_MAX_LENGTH;
	  }

	  public void refresh() {
	    Element element = (Element) this.getEObject();
	    Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
	    if (stereotype == null) {
			hideControls();
		}
	    else {
	    	showControls();	    	
		}
	    super.refresh();
	  }	  
	}
