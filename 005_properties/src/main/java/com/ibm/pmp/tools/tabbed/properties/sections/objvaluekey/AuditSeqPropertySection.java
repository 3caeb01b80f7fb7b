/*
 * Shows and edits one attribute of the object-value-key stereotype on a UML element. Reading uses
 * the UML stereotype getValue call. Writing instead goes straight to the stereotype application's
 * EMF object and sets the structural feature whose name matches the attribute name. The
 * stereotype's qualified name and the attribute name come from message keys resolved when the
 * section is constructed. refresh hides or shows the controls depending on whether the stereotype
 * is applied, then delegates to the base class.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.objvaluekey;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class AuditSeqPropertySection extends AbstractStringPropertySection {
	  
	  private static final String copyright = "Licensed materials - Property of Acme Vendor  5655-FIN 5724-D96  (C) Copyright Acme Vendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.";

	  private static String LABEL_MAX_LENGTH = Messages.getString("LABELS_OBJVALUE_KEY_AUDIT_SEQ");
	  
	  private String qualifiedStereoTypeName = 
			  CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_KEY"));
	  private String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_AUDIT_SEQ");
	  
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
	    // When the stereotype is not applied, the method returns null without reading; a value
	    // that is not a String fails the cast.
	    if (stereotype != null) {	    	 
	    	Object value = element.getValue(stereotype, attributeName);
	    	result = (String) value;
	    }
	    return result;
	  }

	  protected void setFeatureValue(EObject eObject, Object value) {
		  Element element = (Element) this.getEObject();
		  Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
		  // Set the value directly on the stereotype application through EMF
		  EObject stereoTypeApplication = element.getStereotypeApplication(stereotype);
		  EStructuralFeature idFeature = stereoTypeApplication.eClass().getEStructuralFeature(attributeName);
		  stereoTypeApplication.eSet(idFeature, value);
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
