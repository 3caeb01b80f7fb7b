package com.ibm.pmp.tools.tabbed.properties.sections;

import com.ibm.pmp.tools.tabbed.properties.TextChangeHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * A property view section which displays a multi-line text field in the
 * Properties view for a String attribute. Enter starts a new line; the value
 * is written when the field loses the focus.
 */
public abstract class AbstractMultiStringPropertySection extends AbstractModelerPropertySection {

	/* widgets */
	protected Text text;
	protected CLabel nameLabel;

	/**
	 * The listener interested in notification from the text field.
	 */
	protected TextChangeHelper listener;

	/**
	 * Set the value of the feature.
	 * 
	 * @param a_modelElement
	 *            the model element
	 * @param a_newValue
	 *            the new state of the property
	 */
	protected abstract void setFeatureValue(EObject a_modelElement, Object a_newValue);

	/**
	 * Returns the current value of the feature
	 * 
	 * @return The current value of the feature
	 */
	protected abstract String getFeatureValue();

	/**
	 * Defines the name to display in the undo/redo stack
	 * 
	 * @return The name to display in the undo/redo stack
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
	 * Create the controls: a label and a multi-line text of five lines.
	 * 
	 * @param a_parentComposite
	 *            the composite that is the parent of the controls
	 */
	public void createControls(Composite a_parentComposite, TabbedPropertySheetPage a_tabbedPropertySheetPage) {
		super.createControls(a_parentComposite, a_tabbedPropertySheetPage);

		Composite composite = getWidgetFactory().createFlatFormComposite(a_parentComposite);

		// TEXT
		text = getWidgetFactory().createText(composite, "", SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		FormData data = new FormData();
		data.height = text.getLineHeight() * 5;
		data.left = new FormAttachment(0, getStandardLabelWidth(composite, new String[] { getMaxPropertyNameLabel() }));
		data.right = new FormAttachment(100, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(0, ITabbedPropertyConstants.VSPACE);
		text.setLayoutData(data);

		// TEXT LABEL
		nameLabel = getWidgetFactory().createCLabel(composite, getPropertyNameLabel());
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(text, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(text, 0, SWT.TOP);
		nameLabel.setLayoutData(data);

		listener = new TextChangeHelper() {
			public void textChanged(Control control) {
				handleTextModified();
			}
		};
		listener.startListeningTo(text);
	}

	/**
	 * Writes the text to each selected model element, as one command, when
	 * it differs from the current value.
	 */
	protected void handleTextModified() {
		final String newText = text.getText();
		if (!newText.equals(getFeatureValue())) {
			ArrayList commands = new ArrayList();
			Iterator it = (getEObjectList()).iterator();
			while (it.hasNext()) {
				final EObject eObj = (EObject) it.next();
				ICommand cmd = createCommand(getPropertyChangeCommandName(), eObj, new Runnable() {
					public void run() {
						setFeatureValue(eObj, newText);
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
			text.setText(getFeatureValue());
		} catch (Exception excp) {
			excp.printStackTrace();
		}
	}

	/**
	 * @see org.eclipse.ui.views.properties.tabbed.ISection#hideControls()
	 */
	public void hideControls() {
		nameLabel.setVisible(false);
		text.setVisible(false);
	}

	/**
	 * @see org.eclipse.ui.views.properties.tabbed.ISection#showControls()
	 */
	public void showControls() {
		nameLabel.setVisible(true);
		text.setVisible(true);
	}
}
