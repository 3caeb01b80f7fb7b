/*
 * Edits the name of the selected model object through GMF's EMFCoreUtil name helpers. The controls
 * are shown only while the FSM stereotype is applied. The profile, stereotype and attribute names
 * come from message resources. The attribute name serves only the label and command text.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.fsm;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class NamePropertySection extends AbstractStringPropertySection {
	private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$

	private String profileName = Messages.getString("PROFILE_NAME");//$NON-NLS-1$
	
	private String stereoTypeName = Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_FSM");//$NON-NLS-1$

	private String attributeName = Messages.getString("EPP_PMP_FSM_Name");//$NON-NLS-1$

	protected String getPropertyChangeCommandName() {
		return "Set " + attributeName; //$NON-NLS-1$
	}

	protected String getPropertyNameLabel() {
		return Util.toTitleCase(attributeName) + ":"; //$NON-NLS-1$
	}

	protected String getFeatureValue() {
		
		// Works on the EObject directly, with no Class check, unlike the name section in the
		// format package.
		return EMFCoreUtil.getName((EObject)getEObject());
	}

	protected void setFeatureValue(EObject element, Object newValue) {
		  // The element parameter is ignored in favour of getEObject(), and newValue must be a
		  // String or the cast fails.
		  EMFCoreUtil.setName((EObject)getEObject(),(String) newValue);
	}

	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}

	public void refresh() {
		// Check the Stereotype, hide or show controls
		Element element = (Element) getEObject();
		
		// The qualified name is profile name, "::", stereotype name. The stereotype decides
		// visibility only; the edited value is the object's name.
		Stereotype semanticsAppliedStereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName); //$NON-NLS-1$
		if (semanticsAppliedStereotype == null) {
			hideControls();
		} else {
			showControls();
		}
		super.refresh();
	}

}
