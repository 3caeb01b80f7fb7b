package com.ibm.pmp.tools.tabbed.properties.sections;

import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.xtools.uml.navigator.util.UMLNavigatorUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * This class defines the property section that links the element to another
 * model element: a read-only combo box with the elements it can be linked to,
 * and a button that creates a new one.
 * 
 */
public abstract class AbstractNewEnumerationPropertySection extends AbstractModelerPropertySection {

	/* widgets */
	protected CCombo combo = null;
	protected CLabel nameLabel = null;
	protected Button newButton = null;

	/** The elements listed in the combo, in the order of its items */
	protected List<org.eclipse.uml2.uml.Class> comboList = new ArrayList<org.eclipse.uml2.uml.Class>();

	/**
	 * Defines the label of the command for the undo/redo list
	 * 
	 * @return The label of the eCommand
	 */
	protected abstract String getPropertyChangeCommandName();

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
	 * Links the element to the entry at the index of the combo
	 * 
	 * @param index the selected index
	 */
	protected abstract void comboListModified(int index);

	/**
	 * Creates a new element and links the element to it
	 */
	protected abstract void newButtonPressed();

	/**
	 * Fills comboList with the elements the element can be linked to
	 */
	protected abstract void initComboList();

	/**
	 * Shows the element the element is linked to in the combo
	 */
	protected abstract void setComboSelected();

	/**
	 * Checks if the entry at the specified index is the one the element is linked to
	 * 
	 * @param index the specified index
	 * @return <code>true</code> if it is
	 */
	protected abstract boolean isEqual(int index);

	/**
	 * Creates the controls i.e. a read-only combo box, its label and the new button.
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
		// NEW BUTTON
		newButton = getWidgetFactory().createButton(composite, Messages.getString("FSMTabbedProperties.LABEL_BUTTON_CREATE"), SWT.PUSH);
		data = new FormData();
		data.left = new FormAttachment(combo, 5);
		data.top = new FormAttachment(combo, 0, SWT.CENTER);
		newButton.setLayoutData(data);
		newButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				newButtonPressed();
			}
		});
	}

	/**
	 * Links the element to the selected entry when it is not the current one.
	 */
	protected void handleComboModified() {
		int index = combo.getSelectionIndex();
		if (index >= 0 && !isEqual(index)) {
			comboListModified(index);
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
			resetComboItems();
			setComboSelected();
		} catch (Exception excp) {
			excp.printStackTrace();
		}
	}

	/**
	 * Fills the combo with the qualified names of comboList
	 */
	protected void resetComboItems() {
		combo.removeAll();
		Iterator<org.eclipse.uml2.uml.Class> i = comboList.iterator();
		while (i.hasNext()) {
			combo.add(i.next().getQualifiedName());
		}
	}

	/**
	 * Shows the new element in the model explorer. The navigation is posted
	 * to the UI thread.
	 * 
	 * @param newElement the new element
	 */
	protected void selectNewElement(final EObject newElement) {
		if (newElement != null) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					List list = new ArrayList();
					list.add(newElement);
					UMLNavigatorUtil.navigateToModelerNavigator(list);
				}
			});
		}
	}

	/**
	 * @see org.eclipse.ui.views.properties.tabbed.ISection#hideControls()
	 */
	public void hideControls() {
		nameLabel.setVisible(false);
		combo.setVisible(false);
		newButton.setVisible(false);
	}

	/**
	 * @see org.eclipse.ui.views.properties.tabbed.ISection#showControls()
	 */
	public void showControls() {
		nameLabel.setVisible(true);
		combo.setVisible(true);
		newButton.setVisible(true);
	}
}
