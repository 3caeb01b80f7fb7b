package com.ibm.pmp.tools.tabbed.properties.sections;

import com.ibm.pmp.tools.tabbed.properties.EPPCode;
import com.ibm.pmp.tools.tabbed.properties.EPPScheme;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EEnumLiteralImpl;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.uml2.uml.Element;

/**
 * This class defines the property section for an attribute that is defined in a
 * EPP scheme
 * 
 */
public abstract class AbstractNullableDynEnumerationPropertySection extends AbstractModelerPropertySection {
	
	/** copyright */
	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";
	
	/* widgets */
	protected CCombo combo = null;
	protected Button nullFlag;
	protected CLabel nameLabel = null;
	protected CLabel messageLabel = null;
	
	/** Name of the EPP scheme */
	protected String schemeName = null; 
	
	/** EPPScheme model */
	protected EPPScheme eppScheme = null;

	/**
	 * Defines the method to set the new value of the feature
	 * 
	 * @param newObject
	 *            the model element
	 * @param attValue
	 *            the new value of the feature
	 */
	protected abstract void setFeatureValue(EObject newObject, Object attValue);

	/**
	 * Defines the label of the command for the undo/redo list
	 * 
	 * @return The label of the eCommand
	 */
	protected abstract String getPropertyChangeCommandName();

	/**
	 * Returns the feature value
	 * 
	 * @return The feature value
	 */
	protected abstract Object getFeatureValue();

	/**
	 * Returns the property name label
	 * 
	 * @return The property name label
	 */
	protected abstract String getPropertyNameLabel();

	/**
	 * Returns the label used to compute the width of the label column
	 * 
	 * @return The longest property name label
	 */
	protected abstract String getMaxPropertyNameLabel();

		
	/**
	 * Creates the controls i.e. a read-only combo box with the codes of the
	 * scheme, a null check box and a message label.
	 * 
	 * @param parent
	 *            the composite that will contain the controls
	 * @param aTabbedPropertySheetPage
	 *            the property page of the Properties View
	 * 
	 * @see org.eclipse.ui.views.properties.tabbed.ISection#createControls(org.eclipse.swt.widgets.Composite,
	 *      org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage)
	 */
	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		// Must run first: the base class keeps the page's widget factory, which every create call
		// below uses.
		super.createControls(parent, aTabbedPropertySheetPage);
		Composite composite = getWidgetFactory().createFlatFormComposite(parent);
		Color errorColor = parent.getDisplay().getSystemColor(SWT.COLOR_RED);
		// COMBO
		combo = getWidgetFactory().createCCombo(composite);
		combo.setEnabled(true);
		// Read-only, so the selection index always points into the item list that setItems built
		// from the scheme's codes.
		combo.setEditable(false);
		FormData data = new FormData();
		// The combo starts after a label column as wide as the longest property name label, so the
		// name label fits to its left.
		data.left = new FormAttachment(0, getStandardLabelWidth(composite, new String[]{getMaxPropertyNameLabel()}));
		data.top = new FormAttachment(0, 4);
		combo.setLayoutData(data);
		// Only a selection triggers a write, since the combo cannot be typed into.
		combo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleComboModified();
			}
		});
		// COMBO LABEL
		nameLabel = getWidgetFactory().createCLabel(composite, getPropertyNameLabel());
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(combo, -5);
		data.top = new FormAttachment(combo, 0, SWT.CENTER);
		nameLabel.setLayoutData(data);
		// NULLABLE OPTION
		nullFlag = getWidgetFactory().createButton(composite, "Null", SWT.CHECK);
		data = new FormData(SWT.DEFAULT, SWT.DEFAULT);
		data.left = new FormAttachment(combo, -5);
		data.top = new FormAttachment(combo, 0, SWT.CENTER);
		nullFlag.setLayoutData(data);
		nullFlag.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				Button item = (Button)event.widget;
				boolean checked = item.getSelection();
				// Checking Null disables the combo and unchecking enables it again; either way the
				// value is written at once through handleComboModified.
				if (checked) {
					combo.setEnabled(false);
				} else {
					combo.setEnabled(true);
				}
				handleComboModified();
			}
		});
		// POST STATUS MESSAGES
		messageLabel = getWidgetFactory().createCLabel(composite, "");
		// This is a system color, owned by the display, so this section does not dispose it.
		messageLabel.setForeground(errorColor);
		data = new FormData(SWT.DEFAULT, SWT.DEFAULT);
		data.left = new FormAttachment(nullFlag, -5);
		data.top = new FormAttachment(nameLabel, 0, SWT.CENTER);
		messageLabel.setLayoutData(data);
	}

	/**
	 * Checks if the selected value is different from the current value. If
	 * so, an eCommand is executed for each modelElement contained in the list.
	 */
	protected void handleComboModified() {
		int newIndex = 0;
		boolean isEqual = false;
		String newValue = null;
		// With Null checked, newValue is null and isEqual stays false, so a command runs on every
		// such toggle, even if the stored value is already null.
		if(nullFlag.getSelection()) {
			newValue = null;
		} else {
			// setItems adds descriptions in the order of eppScheme.getCodes(), so the selection
			// index is also the index into that code list.
			newIndex = combo.getSelectionIndex();
			if (eppScheme == null || newIndex < 0) {
				return;
			}
			EPPCode eppCode = (EPPCode)(eppScheme.getCodes()).get(newIndex); 
			newValue = eppCode.getCode();
			isEqual = isEqual(newIndex);
		}
		// check whether the value has been changed
		if (!isEqual) {
			Object attValue = newValue;
			ArrayList<ICommand> commands = new ArrayList<ICommand>();
			// One command per selected element, run as a single composite command, so one undo
			// reverts the change on all of them.
			Iterator<List<?>> iens = (getEObjectList()).iterator();
			while (iens.hasNext()) {
				final EObject next = (EObject) iens.next();
				// prepare the command
				ICommand cmd = createCommand(getPropertyChangeCommandName(), next,
						new Runnable() {
							public void run() {
								// set the value
								setFeatureValue(next, attValue);
							}
				});
				commands.add(cmd);
			}
			// execute the command
			executeAsCompositeCommand(getPropertyChangeCommandName(), commands);
			// Re-reads the stored value so the combo shows what the model now holds.
			refresh();
		} 
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.views.properties.tabbed.ISection#refresh()
	 */
	public void refresh() {
		try {
			// Items are rebuilt before any text is set, so the texts set below can match the new
			// items.
			setItems();
			// Cleared for the value shown below; only a null value checks the box again.
			nullFlag.setSelection(false);
			combo.setEnabled(true);
			if(eppScheme!=null) {
				// The combo shows the code's description, not the code, matching the item texts
				// from setItems.
				EPPCode eppCode = eppScheme.getCode(getFeatureAsText());
				if(eppCode!=null) {
					if(eppCode.getDescription()!=null) {
						combo.setText(eppCode.getDescription());
						combo.setEnabled(true);
					}
				} else {
					String actualValue = this.getFeatureAsText();
					if(actualValue!=null) {
						combo.setText(getFeatureAsText());
					} else {
						nullFlag.setSelection(true);
						combo.setEnabled(false);							
					}
				}
			} else {
				String actualValue = this.getFeatureAsText();
				if(actualValue!=null) {
					combo.setText(getFeatureAsText());
				} else {
					nullFlag.setSelection(true);
					combo.setEnabled(false);							
				}
			}
		} catch (Exception excp) {
			excp.printStackTrace();
		}
	}
	
	/**
	 * Init the section using the corresponding scheme
	 */
	protected void initScheme(String newSchemeName) {
		// retrieve classifier scheme
		Element containerClassifier = (Element)getEObject();
		// The selected object must be a UML Element; the scheme is looked up by name in the model
		// that holds it.
		eppScheme = Util.getScheme(containerClassifier.getModel(), newSchemeName);
	}
	
	protected void setItems() {
		// Always cleared first, so with no scheme or an empty code list the combo has no items.
		combo.removeAll();
		if(eppScheme==null || eppScheme.getCodes().isEmpty())
			return;
		Iterator<EPPCode> eppCodesIter = eppScheme.getCodes().iterator();
		while(eppCodesIter.hasNext()) {
			EPPCode eppCode = (EPPCode)eppCodesIter.next();
			combo.add(eppCode.getDescription());
		}
	}
	
	/**
	 * Checks if the code at the specified index is equal to the current feature value
	 * 
	 * @param newIndex the specified index
	 * @return <code>true</code> if the two strings are equal
	 */
	protected boolean isEqual(int newIndex) {
		boolean isEqual = false;
		// newIndex must be a valid index into the code list; a null feature value never counts as
		// equal.
		if(!eppScheme.getCodes().isEmpty()) {
			EPPCode eppCode = (EPPCode)(eppScheme.getCodes()).get(newIndex); 
			if(eppCode.getCode().equals(getFeatureAsText())) {
				isEqual = true;
			}
		}
		return isEqual;
	}

	/**
	 * Gets the feature value as a text
	 * 
	 * @return The feature value as a text
	 */
	protected String getFeatureAsText() {
		return (String)getFeatureValue();
	}
	
	/**
	 * Returns the feature value
	 * 
	 * @param index
	 *            The index of the EEnumLiteral defined in the EEnum
	 * @return The feature value
	 */
	protected Object getFeatureValue(int index) {
		EEnum eenum = ((EEnumLiteralImpl) getFeatureValue()).getEEnum();
		return eenum.getEEnumLiteral(index);
	}

	/**
	 * @see org.eclipse.ui.views.properties.tabbed.ISection#hideControls()
	 */
	public void hideControls() {
		nameLabel.setVisible(false);
		messageLabel.setVisible(false);
		combo.setVisible(false);
		nullFlag.setVisible(false);
	}
	
	/**
	 * @see org.eclipse.ui.views.properties.tabbed.ISection#showControls()
	 */
	public void showControls() {
		nameLabel.setVisible(true);
		if(eppScheme==null) {
			// Messages in order of precedence: no scheme, no codes, then a non-empty stored value
			// that is not a code. A null or empty value never gives the third message.
			messageLabel.setText(Messages.formatString("FSMTabbedProperties.EPP_MESSAGE_SCHEME_MISSING", new Object[]{schemeName}));
			messageLabel.setVisible(true);
		} else if(eppScheme.getCodes().isEmpty()) {
			messageLabel.setText(Messages.formatString("FSMTabbedProperties.EPP_MESSAGE_SCHEME_CODES_MISSING", new Object[]{eppScheme.getName()}));
			messageLabel.setVisible(true);
		} else if( (getFeatureAsText()!=null && getFeatureAsText().length()>0) 
				&& eppScheme.getCode(getFeatureAsText())==null ) {
			messageLabel.setText(Messages.formatString("FSMTabbedProperties.EPP_MESSAGE_SCHEME_CODE_MISSING", new Object[]{eppScheme.getName()}));
			messageLabel.setVisible(true);
		}else{
			messageLabel.setVisible(false);
		}
		combo.setVisible(true);
		nullFlag.setVisible(true);
	}
}
