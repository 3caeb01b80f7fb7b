/*
 * Builds a property-sheet section with two label and text pairs that edit the ID and OBJ_ID
 * attributes of the service participant stereotype applied to the selected element. createControls
 * lays out the controls and attaches a TextChangeHelper to each text field, and each helper
 * forwards the changed control to handleTextModified. handleTextModified turns the edit into one
 * command per selected object, runs them together as a composite command, then calls refresh.
 * refresh reads both attributes back into the fields and shows the OBJ_ID pair only when its value
 * differs from ID. The widgets are created in createControls and used by the other methods, so
 * createControls must run before them.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.serviceparticipant;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.TextChangeHelper;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class IDObjIDDetailsGroupSection extends AbstractModelerPropertySection {

    private static final String copyright =
            "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    private final static Logger LOGGER = 
            Logger.getLogger(IDObjIDDetailsGroupSection.class.getName());

    /**
     * Qualified name of the service participant stereotype, computed once per instance from the
     * message text; handleTextModified and refresh both use it to find the applied stereotype.
     */
    private String serviceParticipantQualifiedStereotypeName =
            CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT"));
    /**
     * Flat form composite that holds all four controls; every FormData attachment below is
     * relative to it or to its children.
     */
    protected Composite sectionComposite;
    protected CLabel iDLabel;
    protected Text iDText;
    protected CLabel objIDLabel;
    protected Text objIDText;
    /**
     * Each text field gets its own helper. The field is reassigned for the second one, so after
     * createControls it refers to the OBJ_ID helper, while the ID helper stays attached to its
     * field.
     */
    protected TextChangeHelper listener;

    public void createControls(Composite parent,
            final TabbedPropertySheetPage aTabbedPropertySheetPage) {
        // The superclass sets up the widget factory before getWidgetFactory is used below, so this
        // call must come first.
        super.createControls(parent, aTabbedPropertySheetPage);

        sectionComposite =
                getWidgetFactory().createFlatFormComposite(parent);
        
        //
        // General ID label (ID) and text object.        
        //
        iDLabel = getWidgetFactory().createCLabel(
                                            sectionComposite,
                                            getPropertyNameLabel(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID")));
        // The label runs from the left edge to a fixed width measured from the processing-date
        // label text, which the other service participant sections also return as their widest
        // label, so labels in all of them have the same width.
        FormData formData2 = new FormData();
        formData2.left = new FormAttachment(0,0);
        formData2.right = new FormAttachment(0, getStandardLabelWidth(sectionComposite, new String[] {Messages.getString("LABELS_SERVICEPARTICIPANT_PROCESSING_DATE")}));
        iDLabel.setLayoutData(formData2);               

        iDText = aTabbedPropertySheetPage.getWidgetFactory().createText(
                sectionComposite, ""); //$NON-NLS-1$
        FormData formData1 = new FormData();
        // The field width is measured from a fixed string of digits rather than from the current
        // value, so the field does not resize as its text changes.
        formData1.width = getStandardLabelWidth(sectionComposite, 
                 new String[] {"9999999999999999999999"}); //$NON-NLS-1$
        // A negative offset of 7 pulls the field slightly over the label's right edge; the top
        // sits 4 pixels below the composite's top.
        formData1.left = new FormAttachment(iDLabel, -7, SWT.RIGHT);
        formData1.top = new FormAttachment(0, 4);
        iDText.setLayoutData(formData1);
        listener =
                new TextChangeHelper() {
                    public void textChanged(Control control) {
                        handleTextModified(control);
                    }
                };
        listener.startListeningTo(iDText);
        listener.startListeningForEnter(iDText);
        
        //
        // Custom (or special) OBJ_ID label and text object.        
        //
        objIDLabel = getWidgetFactory().createCLabel(
                sectionComposite,
                getPropertyNameLabel(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_OBJ_ID")));
        FormData formData3 = new FormData();
        // The OBJ_ID label goes to the right of the ID field and is centred vertically on it, so
        // both pairs share one row.
        formData3.left = new FormAttachment(iDText, 0, SWT.RIGHT);
        formData2.right = new FormAttachment(0, getStandardLabelWidth(sectionComposite, new String[] {Messages.getString("LABELS_SERVICEPARTICIPANT_PROCESSING_DATE")}));
        formData3.top = new FormAttachment(iDText, 0, SWT.CENTER);
        objIDLabel.setLayoutData(formData3);               
        // Starts hidden; refresh decides whether the OBJ_ID pair is shown.
        objIDLabel.setVisible(false);

        objIDText = getWidgetFactory().createText(
                sectionComposite, ""); //$NON-NLS-1$
        FormData formData4 = new FormData();
        formData4.width = getStandardLabelWidth(sectionComposite, 
                 new String[] {"9999999999999999999999"}); //$NON-NLS-1$
        formData4.left = new FormAttachment(objIDLabel, 0, SWT.RIGHT);
        // The OBJ_ID field follows its label to the right and is aligned with the label's top.
        formData4.top = new FormAttachment(objIDLabel, 0, SWT.TOP);
        objIDText.setLayoutData(formData4);
        objIDText.setVisible(false);
        listener =
                new TextChangeHelper() {
                    public void textChanged(Control control) {
                        handleTextModified(control);
                    }
                };
        listener.startListeningTo(objIDText);
        listener.startListeningForEnter(objIDText);

    }

	protected void handleTextModified(Control control) {
        // The element and stereotype are resolved once, before any commands are built, and the
        // runnables capture them.
        final Element element = (Element) getEObject();
        final Stereotype serviceParticipantStereotype =  ((Element) getEObject())
        .getAppliedStereotype(serviceParticipantQualifiedStereotypeName);
        
        // Collects one command per selected object; it stays empty when the control matches
        // neither field.
        ArrayList commands = new ArrayList();
        
        if (control.equals(iDText)) {
            
            Iterator it = getEObjectList().iterator();
            
            while (it.hasNext()) {
                final EObject next = (EObject) it.next();
                commands.add(createCommand("Update ID value.", next,
						new Runnable() {
							public void run() {
								// The field text is read when the command runs, not when the
								// command is built.
								element.setValue(
                                    serviceParticipantStereotype,
                                    Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"),
									iDText.getText());
							}
						}));
            }    
        } else if (control.equals(objIDText)) {

            Iterator it = getEObjectList().iterator();
            
            while (it.hasNext()) {
                final EObject next = (EObject) it.next();
                commands.add(createCommand("Update OBJ_ID value.", next,
						new Runnable() {
							public void run() {
								element.setValue(
                                    serviceParticipantStereotype,
                                    Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_OBJ_ID"),
									objIDText.getText());
							}
						}));
            }                
        }
        // All the per-object updates are handed over together as one composite command.
        executeAsCompositeCommand("Update stereotype properties",
				commands);

        // Re-reading right after the write keeps the OBJ_ID visibility in step with the new
        // values: for example, ID "A" and OBJ_ID "A" hide the pair, and changing ID to "B" shows
        // it again.
        refresh();
	}

	/**
	 * Refresh method.
	 */
	public void refresh() {
		// A null attribute value shows as an empty field. Every exception ends in the catch, which logs
		// a warning, clears the fields and hides the OBJ_ID pair.
		try {
        	final Element element        = (Element) getEObject();
		    final Stereotype serviceParticipantStereotype = ((Element) getEObject())
            .getAppliedStereotype(serviceParticipantQualifiedStereotypeName);

        	String iD = (String) element.getValue(serviceParticipantStereotype,
                    Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"));
            iDText.setText(iD == null ? "" : iD);
            
            String objID = (String) element.getValue(serviceParticipantStereotype,
                    Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_OBJ_ID"));
            objIDText.setText(objID == null ? "" : objID);            
            
            
            // Null-safe comparison on the raw attribute values, not on the field text. Both null
            // hides the pair, and "A" with "A" hides it. A null ID with an OBJ_ID of "" counts as
            // different and shows the pair, even though both fields display empty.
            if (iD == null ? objID == null : iD.equals(objID)) {
                objIDLabel.setVisible(false);
                objIDText.setVisible(false);               
            } else {
                objIDLabel.setVisible(true);
                objIDText.setVisible(true);                               
            }
            
		} catch (Exception e) {
            LOGGER.log(Level.WARNING, "Problem refreshing Service Participant stereotype properties.", e);    
            iDText.setText("");
            objIDText.setText("");
            objIDLabel.setVisible(false);
            objIDText.setVisible(false);
		}    
	}
    
    protected String getPropertyNameLabel(String labelName) {
        // Title-cases the attribute name and appends a colon, the same label form the single-field
        // sections use.
        return Util.toTitleCase(labelName) + ":";
    }
}
