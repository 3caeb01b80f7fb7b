/*
 * Builds a titled property group with description and sequence text fields and Navigate and Create
 * buttons, and keeps them in step with a stereotyped UML class in the model that has the same name
 * as the selected element. createControls lays out the widgets and routes text edits to
 * handleTextModified, Navigate to selectNewElement and Create to the createButtonPressed hook.
 * handleTextModified looks the class up again, writes the edited value into its stereotype
 * attribute through one composite command, and then calls refresh. refresh repeats the lookup and
 * either fills and enables the fields and Navigate, or clears and disables them and enables
 * Create. The classificationCode field is shared state: handleTextModified and refresh reassign
 * it, and the Navigate button reads it.
 */
package com.ibm.pmp.tools.tabbed.properties.sections;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface;
import com.ibm.pmp.tools.tabbed.properties.TextChangeHelper;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.xtools.uml.navigator.util.UMLNavigatorUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Property section showing the classification code details of the selected element.
 */
public class ClassificationDetailsGroup extends
		AbstractModelerPropertySection {

	private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/** Java logger. */
	private static Logger logger = Logger
			.getLogger(ClassificationDetailsGroup.class.getName());
	
	/**
	 * Qualified stereotype name, resolved once per instance; it is both the lookup key passed to
	 * getElement and the stereotype read back with getAppliedStereotype.
	 */
	private String classificationCodeStereoTypeName = CommonModelUtil
	.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_CODE")); //$NON-NLS-1$ //$NON-NLS-2$

	protected Composite sectionComposite;
	
	/**
	 * The class found by name lookup, or null when the model has none; Navigate passes it to
	 * selectNewElement, which ignores null.
	 */
	protected Element classificationCode;
	
	protected CLabel descriptionLabel;
	protected Text descriptionText;
	
	protected CLabel sequenceLabel;
	protected Text sequenceText;
	
	protected CLabel effectiveDateLabel;
	private EPPDateDelegateInterface effectiveDateField;
	
	protected CLabel expiryDateLabel;
	private EPPDateDelegateInterface expiryDateField;
	
	protected Button navigateButton;
	protected Button createButton;

	protected Button nullDateEff;
	protected Button nullDateExp;
	
	/**
	 * Reassigned by the second helper in createControls, so afterwards it refers to the helper
	 * registered on sequenceText.
	 */
	protected TextChangeHelper listener;

	public static final int DATE = 32;
	public static final int LONG = 268435456;
	
	@Override
	public void createControls(Composite aParent,
			TabbedPropertySheetPage aTabbedPropertySheetPage) {
		
		// The base class builds its controls inside this group rather than directly in aParent, so
		// all widgets of the section sit inside the titled border.
		Group group = aTabbedPropertySheetPage.getWidgetFactory().createGroup(aParent,
				Messages.getString("FSMTabbedProperties.LABEL_CLASSIFICATION_DETAILS_GROUP")); //$NON-NLS-1$
		// A zero-margin FillLayout lets the single flat form composite fill the whole width of the
		// group.
		FillLayout groupFillLayout = new FillLayout();
		groupFillLayout.marginWidth = 0;
		group.setLayout(groupFillLayout);

		// The 10 pixel indent applies only when the parent uses GridData; with any other layout
		// data the parent is left unchanged.
		if( aParent.getLayoutData() instanceof GridData )	{
			((GridData)aParent.getLayoutData()).horizontalIndent = 10;
		}

	    super.createControls(group, aTabbedPropertySheetPage);

	    sectionComposite = getWidgetFactory().createFlatFormComposite(group);

	    descriptionText = getWidgetFactory().createText(sectionComposite, "");
	    FormData formData1 = new FormData();
	    formData1.width = 400;
	    // The left offset is the standard label width for the effective-date label text; both text
	    // fields use the same offset, so they start at the same x, and their labels fit in the gap
	    // to the left.
	    formData1.left = new FormAttachment(0, getStandardLabelWidth(group, new String[] {Messages.getString("FSMTabbedProperties.LABEL_CLASSIFICATION_DETAILS_EFFECTIVEDATE")}));
	    formData1.right = new FormAttachment(100, -5);
	    formData1.top = new FormAttachment(0, 4);
	    descriptionText.setLayoutData(formData1);
	    
	    // The helper reports the changed control to handleTextModified, which picks the attribute
	    // to update by comparing that control against each field.
	    listener  = new TextChangeHelper () 
		{	
			public void textChanged (Control control) 
			{
				handleTextModified(control);
			}
		};
		listener.startListeningTo(descriptionText);
		listener.startListeningForEnter(descriptionText);		
  
	    descriptionLabel = getWidgetFactory().createCLabel(sectionComposite, Messages.getString("FSMTabbedProperties.LABEL_CLASSIFICATION_DETAILS_DESCRIPTION")); //$NON-NLS-1$
	    FormData formData2 = new FormData();
	    formData2.left = new FormAttachment(0, 0);
	    // The label ends 5 pixels left of its text field and is centered vertically on it.
	    formData2.right = new FormAttachment(descriptionText, -5);
	    formData2.top = new FormAttachment(descriptionText, 0, SWT.CENTER);
	    descriptionLabel.setLayoutData(formData2);

	    sequenceText = getWidgetFactory().createText(sectionComposite, "");
	    FormData formData4 = new FormData();
	    formData4.width = 400;
	    formData4.left = new FormAttachment(0, getStandardLabelWidth(group, new String[] {Messages.getString("FSMTabbedProperties.LABEL_CLASSIFICATION_DETAILS_EFFECTIVEDATE")}));
	    formData4.right = new FormAttachment(100, -5);
	    // Stacked 4 pixels below the description field, with the same left and right attachments
	    // so the two columns line up.
	    formData4.top = new FormAttachment(descriptionText, 4);
	    sequenceText.setLayoutData(formData4);
	    
	    listener  = new TextChangeHelper () 
		{	
			public void textChanged (Control control) 
			{
				handleTextModified(control);
			}
		};
		listener.startListeningTo(sequenceText);
		listener.startListeningForEnter(sequenceText);		
  
	    sequenceLabel = getWidgetFactory().createCLabel(sectionComposite, Messages.getString("FSMTabbedProperties.LABEL_CLASSIFICATION_DETAILS_SEQUENCE")); //$NON-NLS-1$
	    FormData formData3 = new FormData();
	    formData3.left = new FormAttachment(0, 0);
	    formData3.right = new FormAttachment(sequenceText, -5);
	    formData3.top = new FormAttachment(sequenceText, 0, SWT.CENTER);
	    sequenceLabel.setLayoutData(formData3);
	    
	    sequenceText.setToolTipText(Messages.getString("FSMTabbedProperties.CHANNEL_SEQUENCE_LABEL_TOOLTIP")); //$NON-NLS-1$
	    sequenceLabel.setToolTipText(Messages.getString("FSMTabbedProperties.CHANNEL_SEQUENCE_LABEL_TOOLTIP")); //$NON-NLS-1$

	  	navigateButton = getWidgetFactory().createButton(sectionComposite, Messages.getString("FSMTabbedProperties.LABEL_BUTTON_NAVIGATE"), SWT.PUSH);
	  	FormData formData9 = new FormData();
	  	// Navigate's top is attached to the bottom of sequenceText; with no left attachment it
	  	// sits at the composite's left edge.
	  	formData9.top = new FormAttachment(sequenceText, 0, SWT.BOTTOM);
	  	navigateButton.setLayoutData(formData9);	  	
	  	navigateButton.addListener(SWT.Selection, new Listener () {
	  		public void handleEvent(Event event) {
	  			// Reads classificationCode when clicked, so it navigates to whatever the latest
	  			// refresh or edit found.
	  			selectNewElement( classificationCode );
		    }
	  	});

	  	createButton = getWidgetFactory().createButton(sectionComposite, Messages.getString("FSMTabbedProperties.LABEL_BUTTON_CREATE"), SWT.PUSH);
	  	FormData formData10 = new FormData();
	  	formData10.top = new FormAttachment(sequenceText, 0, SWT.BOTTOM);
	  	// Create shares Navigate's top edge and starts at Navigate's right edge.
	  	formData10.left = new FormAttachment(navigateButton, 0, SWT.RIGHT);
	  	createButton.setLayoutData(formData10);	  	
	  	createButton.addListener(SWT.Selection, new Listener () {
	  		public void handleEvent(Event event) {
	  			createButtonPressed();
		    }
	  	});
	}
	
	/**
	 * Does nothing unless the named class exists and carries the stereotype; otherwise it builds
	 * one command per selected object, runs them together, and refreshes.
	 */
	protected void handleTextModified(Control control) 
	{
		ArrayList commands;
		// The selection must be a NamedElement; the class is found by matching its name within the
		// same model.
		final Element element = (Element) getEObject();
		classificationCode = CommonModelUtil.getElement(
				element.getModel(),
				org.eclipse.uml2.uml.Class.class,
				((NamedElement) element).getName(),
				classificationCodeStereoTypeName);
		final Stereotype classificationCodeStereotype = classificationCode != null
				? classificationCode.getAppliedStereotype(classificationCodeStereoTypeName)
				: null;
		// If either the class or the applied stereotype is missing, no command is run and refresh
		// is not called.
		if( classificationCode != null && classificationCodeStereotype != null) {
		commands = new ArrayList();
		Iterator<EObject> iterator;
		EObject stereotypeObject;

		if (control.equals(descriptionText)) {

			// stereotypeObject is passed to createCommand, but the runnable writes into
			// classificationCode, so each selected object yields a command that updates the same
			// class.
			for (iterator = getEObjectList().iterator(); iterator.hasNext();) {
				stereotypeObject = iterator.next();

				commands
						.add(createCommand("Update Stereotype.", //$NON-NLS-1$
								stereotypeObject, new Runnable() {
									public void run() {

										// The text is read when the command runs, not when it is
										// built; executeAsCompositeCommand runs straight after, so
										// the value is the one just typed.
										classificationCode
												.setValue(
														classificationCodeStereotype,
														Messages
																.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_Description"), //$NON-NLS-1$
														descriptionText.getText());

									}
								}));
			}
		} else if (control.equals(sequenceText)) {

			for (iterator = getEObjectList().iterator(); iterator.hasNext();) {
				stereotypeObject = iterator.next();

				commands
						.add(createCommand("Update Stereotype.", //$NON-NLS-1$
								stereotypeObject, new Runnable() {
									public void run() {

										classificationCode
												.setValue(
														classificationCodeStereotype,
														Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_Sequence"), //$NON-NLS-1$
														sequenceText.getText());
									}
								}));
			}
		  } else if (control.equals(effectiveDateField)) {

				for (iterator = getEObjectList().iterator(); iterator.hasNext();) 
				{
					stereotypeObject = iterator.next();
					commands
					.add(createCommand("Update Stereotype.", //$NON-NLS-1$
							stereotypeObject, new Runnable() {
								public void run() {
									// Writes the date as year, month index plus one and day,
									// joined by hyphens without zero padding; for example, month
									// index 0 is written as 1.
									String newText = ""+ effectiveDateField.getYear() +"-"+(effectiveDateField.getMonth()+1)+"-"+effectiveDateField.getDay();
									classificationCode
									.setValue(
											classificationCodeStereotype,
											Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_EffectiveDate"), //$NON-NLS-1$
											newText);
								}
							}));
				}
			} else if (control.equals(expiryDateField)) {

				for (iterator = getEObjectList().iterator(); iterator.hasNext();) 
				{
					stereotypeObject = iterator.next();
					commands
					.add(createCommand("Update Stereotype.", //$NON-NLS-1$
							stereotypeObject, new Runnable() {
								public void run() {
									String newText = ""+ expiryDateField.getYear() +"-"+(expiryDateField.getMonth()+1)+"-"+expiryDateField.getDay();
									classificationCode
									.setValue(
											classificationCodeStereotype,
											Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_ExpiryDate"), //$NON-NLS-1$
											newText);
								}
							}));
				}
			} else if (control.equals(nullDateEff)) {

				for (iterator = getEObjectList().iterator(); iterator.hasNext();) 
				{
					stereotypeObject = iterator.next();
					// When the check button is selected, the matching date field is enabled and
					// the boolean is stored in the null-date attribute.
					final boolean newValue = nullDateEff.getSelection();
					effectiveDateField.setEnabled(newValue);
					commands
					.add(createCommand("Update Stereotype.", //$NON-NLS-1$
							stereotypeObject, new Runnable() {
								public void run() {

									classificationCode
									.setValue(
										classificationCodeStereotype,
										Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_EffectiveDateNullDate"), //$NON-NLS-1$
										newValue);
								}
							}));
				}
			} else if (control.equals(nullDateExp)) {

				for (iterator = getEObjectList().iterator(); iterator.hasNext();) {
					stereotypeObject = iterator.next();
					final boolean newValue = nullDateExp.getSelection();
					expiryDateField.setEnabled(newValue);
					commands
					.add(createCommand("Update Stereotype.", //$NON-NLS-1$
							stereotypeObject, new Runnable() {
								public void run() {

									classificationCode
									.setValue(
											classificationCodeStereotype,
											Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_ExpiryDateNullDate"), //$NON-NLS-1$
											newValue);
								}
							}));
				}
			}

		// All commands collected above run as one composite command; if getEObjectList is empty,
		// the list is empty.
		executeAsCompositeCommand(
				"Update stereotype", commands); //$NON-NLS-1$

		// Rereads the stored values so the fields show what the model now holds.
		refresh();
		}
	}
	
	@Override	
	public void refresh() {

		// Any exception from the casts, the lookup or the value reads is printed and stops the
		// update, leaving the widgets as they were at that point.
		try {
			final Element element = (Element) getEObject();
			classificationCode = CommonModelUtil.getElement(
					element.getModel(),
					org.eclipse.uml2.uml.Class.class,
					((NamedElement) element).getName(),
					classificationCodeStereoTypeName);
			
			if( classificationCode != null) {
				Stereotype classificationCodeStereotype = classificationCode.getAppliedStereotype(classificationCodeStereoTypeName);
				// The attribute value is cast to String; a null value shows as an empty field.
				String descriptionValue = (String)classificationCode.getValue(classificationCodeStereotype, Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_Description")); //$NON-NLS-1$
				if( descriptionValue != null) {
					descriptionText.setText(descriptionValue);
				} else {
					descriptionText.setText(""); //$NON-NLS-1$
				}
	
				descriptionText.setEnabled(true);
				
				String seq = (String)classificationCode.getValue(classificationCodeStereotype, Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_Sequence")); //$NON-NLS-1$
				if( seq != null) {
					sequenceText.setText(seq);
				} else {
					sequenceText.setText(""); //$NON-NLS-1$
				}
	
				sequenceText.setEnabled(true);

				// Navigate and Create are mutually exclusive: Create is offered only when no
				// classification class exists.
				navigateButton.setEnabled(true);
				createButton.setEnabled(false);
			} else {
				// With no matching class, both fields are emptied and locked, so no edits can
				// reach handleTextModified.
				descriptionText.setText(""); //$NON-NLS-1$
				descriptionText.setEnabled(false);
				
				sequenceText.setText(""); //$NON-NLS-1$
				sequenceText.setEnabled(false);

				navigateButton.setEnabled(false);
				createButton.setEnabled(true);			
			}
		} catch (Exception excp) {
			excp.printStackTrace();
		} 

	}
	
	protected void selectNewElement( final Element newElement ) {
		// A null element is ignored, which covers Navigate being pressed when no class was found.
		if( newElement != null ) {
			// The navigation is queued on the UI thread with asyncExec and runs after the current
			// button event finishes.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					List<Element> list = new ArrayList<Element>();
					list.add( newElement );
					UMLNavigatorUtil.navigateToModelerNavigator(list); 
				}
			});
		}
	}

	// Hook for subclasses; does nothing by default
	protected void createButtonPressed() {
		
	}
}
