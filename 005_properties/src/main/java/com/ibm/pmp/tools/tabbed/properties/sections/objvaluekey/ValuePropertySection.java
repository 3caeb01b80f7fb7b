/*
 * Shows and edits a string attribute of the object-value-key stereotype on a UML element, using
 * the UML2 getValue and setValue calls for the applied stereotype. The stereotype's qualified name
 * and the attribute name are both resolved from message keys at construction. Each access looks
 * the applied stereotype up again on the current selection. refresh uses that same lookup to
 * decide whether the controls are visible, then lets the base class refresh.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.objvaluekey;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class ValuePropertySection extends AbstractStringPropertySection {
	  
	  private static final String copyright = "Licensed materials - Property of Acme Vendor  5655-FIN 5724-D96  (C) Copyright Acme Vendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.";

	  private static String LABEL_MAX_LENGTH = Messages.getString("LABELS_OBJVALUE_KEY_AUDIT_SEQ");
	  
	  private String qualifiedStereoTypeName = 
			  CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_KEY"));
	  private String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_VALUE");
	  
	  protected String getPropertyChangeCommandName() {
	    return "Set " + attributeName; //$NON-NLS-1$	    
	  }

	  protected String getPropertyNameLabel() {		    
	    String result = null;
	    result = Util.toTitleCase(attributeName) + ":"; //$NON-NLS-1$	    
	    return result;
	  }

	  protected String getFeatureValue() {
	    Element element = (Element) this.getEObject();   
	    Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
	    // The attribute value is cast straight to String, so a non-String value throws a
	    // ClassCastException.
	    Object value = element.getValue(stereotype, attributeName);
	    return (String) value;
	  }

	  /**
	   * Writes through Element.setValue on the stereotype found by the current lookup; the eObject
	   * argument is not used.
	   */
	  protected void setFeatureValue(EObject eObject, Object value) {
		  Element element = (Element) this.getEObject();
		  Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
	    	 element.setValue(stereotype, attributeName, value);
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
