/*
 * Displays and edits the name of a UML Class on the object-value-key stereotype's property tab,
 * showing its controls only while that stereotype is applied to the selected element. The value is
 * read and written through the Class's own name, and the stereotype lookup happens only in
 * refresh. The attribute name and the label text both come from the message bundle when the
 * section is created.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.objvaluekey;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class NamePropertySection extends AbstractStringPropertySection {
	  
	  private static final String copyright = "Licensed materials - Property of Acme Vendor  5655-FIN 5724-D96  (C) Copyright Acme Vendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.";

	  private static String LABEL_MAX_LENGTH = Messages.getString("LABELS_OBJVALUE_KEY_AUDIT_SEQ");
	  
	  private String qualifiedStereoTypeName = 
			  CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_KEY"));
	  private String attributeName = Messages.getString("EPP_SERVICE_Name");
	  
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
	    // Elements that are not a Class produce null here, and setFeatureValue ignores them as
	    // well.
	    if (element instanceof Class) {
	    	result = ((Class) element).getName();	    	
	    }	    
	    return result;
	  }

	  /**
	   * The eObject parameter is unused, so the write targets getEObject(). The value must be a
	   * String, or the cast throws a ClassCastException.
	   */
	  protected void setFeatureValue(EObject eObject, Object value) {
		  Element element = (Element) this.getEObject();
		  if (element instanceof Class) {
	    	  ((Class) element).setName((String)value);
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
