package com.ibm.pmp.tools.tabbed.properties.sections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EEnumLiteral;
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

/**
 * This class defines the property section for an attribute whose type is an
 * enumeration: a read-only combo box with the literals of the enumeration of
 * the current value.
 * 
 */
public abstract class AbstractEnumerationPropertySection extends AbstractModelerPropertySection {

	/* widgets */
	protected CCombo combo = null;
	protected CLabel nameLabel = null;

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
	 * Returns the feature value, an enumeration literal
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
	 * Creates the controls i.e. a read-only combo box and its label.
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
	}

	/**
	 * Checks if the selected literal is different from the current value. If
	 * so, an eCommand is executed for each modelElement contained in the list.
	 */
	protected void handleComboModified() {
		int newIndex = combo.getSelectionIndex();
		if (newIndex >= 0 && !isEqual(newIndex)) {
			final Object attValue = getFeatureValue(newIndex);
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
			EEnumLiteral value = (EEnumLiteral) getFeatureValue();
			if (value != null) {
				Iterator literals = getLiterals().iterator();
				while (literals.hasNext()) {
					combo.add(((EEnumLiteral) literals.next()).getName());
				}
				combo.setText(value.getName());
			}
		} catch (Exception excp) {
			excp.printStackTrace();
		}
	}

	/**
	 * Returns the literals of the enumeration of the current value
	 * 
	 * @return the literals, in their order in the enumeration
	 */
	protected List getLiterals() {
		return ((EEnumLiteral) getFeatureValue()).getEEnum().getELiterals();
	}

	/**
	 * Checks if the literal at the specified index is the current feature value
	 * 
	 * @param newIndex the specified index
	 * @return <code>true</code> if it is the current value
	 */
	protected boolean isEqual(int newIndex) {
		return getFeatureValue(newIndex) == getFeatureValue();
	}

	/**
	 * Returns the literal at the specified index
	 * 
	 * @param index
	 *            The index of the EEnumLiteral defined in the EEnum
	 * @return The feature value
	 */
	protected Object getFeatureValue(int index) {
		return getLiterals().get(index);
	}

	/**
	 * @see org.eclipse.ui.views.properties.tabbed.ISection#hideControls()
	 */
	public void hideControls() {
		nameLabel.setVisible(false);
		combo.setVisible(false);
	}

	/**
	 * @see org.eclipse.ui.views.properties.tabbed.ISection#showControls()
	 */
	public void showControls() {
		nameLabel.setVisible(true);
		combo.setVisible(true);
	}
}
