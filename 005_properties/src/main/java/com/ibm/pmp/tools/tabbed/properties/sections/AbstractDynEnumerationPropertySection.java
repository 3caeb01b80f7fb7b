package com.ibm.pmp.tools.tabbed.properties.sections;

import com.ibm.pmp.tools.tabbed.properties.EPPCode;
import com.ibm.pmp.tools.tabbed.properties.EPPScheme;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.uml2.uml.Element;

/**
 * This class defines the property section for an attribute whose value is a
 * code of an EPP scheme. Unlike AbstractNullableDynEnumerationPropertySection
 * it has no null option.
 * 
 */
public abstract class AbstractDynEnumerationPropertySection extends AbstractModelerPropertySection {

	/* widgets */
	protected CCombo combo = null;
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
	 * Returns the feature value, a code of the scheme
	 * 
	 * @return The feature value
	 */
	protected abstract String getFeatureValue();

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
	 * Creates the controls i.e. a read-only combo box with the descriptions of
	 * the codes of the scheme, and a message label.
	 * 
	 * @param parent
	 *            the composite that will contain the controls
	 * @param aTabbedPropertySheetPage
	 *            the property page of the Properties View
	 */
	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
		Composite composite = getWidgetFactory().createFlatFormComposite(parent);
		// COMBO
		combo = getWidgetFactory().createCCombo(composite);
		combo.setEditable(false);
		FormData data = new FormData();
		data.left = new FormAttachment(0, getStandardLabelWidth(composite, new String[]{getMaxPropertyNameLabel()}));
		data.top = new FormAttachment(0, 4);
		combo.setLayoutData(data);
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
		// POST STATUS MESSAGES
		messageLabel = getWidgetFactory().createCLabel(composite, "");
		messageLabel.setForeground(parent.getDisplay().getSystemColor(SWT.COLOR_RED));
		data = new FormData(SWT.DEFAULT, SWT.DEFAULT);
		data.left = new FormAttachment(combo, 5);
		data.top = new FormAttachment(combo, 0, SWT.CENTER);
		messageLabel.setLayoutData(data);
	}

	/**
	 * Checks if the selected code is different from the current value. If
	 * so, an eCommand is executed for each modelElement contained in the list.
	 */
	protected void handleComboModified() {
		int newIndex = combo.getSelectionIndex();
		if (newIndex >= 0 && !isEqual(newIndex)) {
			// the combo lists the codes in the order of eppScheme.getCodes()
			final Object attValue = ((EPPCode) eppScheme.getCodes().get(newIndex)).getCode();
			ArrayList<ICommand> commands = new ArrayList<ICommand>();
			Iterator iens = (getEObjectList()).iterator();
			while (iens.hasNext()) {
				final EObject next = (EObject) iens.next();
				ICommand cmd = createCommand(getPropertyChangeCommandName(), next,
						new Runnable() {
							public void run() {
								setFeatureValue(next, attValue);
							}
				});
				commands.add(cmd);
			}
			executeAsCompositeCommand(getPropertyChangeCommandName(), commands);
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
			combo.removeAll();
			if (eppScheme != null) {
				Iterator<EPPCode> eppCodesIter = eppScheme.getCodes().iterator();
				while (eppCodesIter.hasNext()) {
					combo.add(eppCodesIter.next().getDescription());
				}
			}
			String actualValue = getFeatureValue();
			EPPCode eppCode = eppScheme == null ? null : eppScheme.getCode(actualValue);
			// a code shows its description, any other value shows as it is
			if (eppCode != null && eppCode.getDescription() != null) {
				combo.setText(eppCode.getDescription());
			} else if (actualValue != null) {
				combo.setText(actualValue);
			}
		} catch (Exception excp) {
			excp.printStackTrace();
		}
	}

	/**
	 * Init the section using the corresponding scheme
	 */
	protected void initScheme(String newSchemeName) {
		Element containerClassifier = (Element) getEObject();
		eppScheme = Util.getScheme(containerClassifier.getModel(), newSchemeName);
	}

	/**
	 * Checks if the code at the specified index is equal to the current feature value
	 * 
	 * @param newIndex the specified index
	 * @return <code>true</code> if the two strings are equal
	 */
	protected boolean isEqual(int newIndex) {
		EPPCode eppCode = (EPPCode) eppScheme.getCodes().get(newIndex);
		return eppCode.getCode().equals(getFeatureValue());
	}

	/**
	 * @see org.eclipse.ui.views.properties.tabbed.ISection#hideControls()
	 */
	public void hideControls() {
		nameLabel.setVisible(false);
		messageLabel.setVisible(false);
		combo.setVisible(false);
	}

	/**
	 * @see org.eclipse.ui.views.properties.tabbed.ISection#showControls()
	 */
	public void showControls() {
		nameLabel.setVisible(true);
		if (eppScheme == null) {
			messageLabel.setText(Messages.formatString("FSMTabbedProperties.EPP_MESSAGE_SCHEME_MISSING", new Object[]{schemeName}));
			messageLabel.setVisible(true);
		} else if (eppScheme.getCodes().isEmpty()) {
			messageLabel.setText(Messages.formatString("FSMTabbedProperties.EPP_MESSAGE_SCHEME_CODES_MISSING", new Object[]{eppScheme.getName()}));
			messageLabel.setVisible(true);
		} else if (getFeatureValue() != null && getFeatureValue().length() > 0
				&& eppScheme.getCode(getFeatureValue()) == null) {
			messageLabel.setText(Messages.formatString("FSMTabbedProperties.EPP_MESSAGE_SCHEME_CODE_MISSING", new Object[]{eppScheme.getName()}));
			messageLabel.setVisible(true);
		} else {
			messageLabel.setVisible(false);
		}
		combo.setVisible(true);
	}
}
