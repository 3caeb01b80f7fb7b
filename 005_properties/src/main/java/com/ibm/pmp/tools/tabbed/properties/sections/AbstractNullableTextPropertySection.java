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
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * A simple property view section which displays a single default style text
 * field in the Properties view for a EMF attribute.
 * 
 * 
 */
public abstract class AbstractNullableTextPropertySection extends AbstractModelerPropertySection {
	
	/** copyright */
	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";
	
	/* widgets */
	protected Text text;
	protected Button nullFlag;
	protected CLabel nameLabel;

	/**
	 * The listener interested in notification from the text field.
	 * 
	 * <p>
	 * This finds out when the user has changed the contents.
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
	protected abstract void setFeatureValue(EObject a_modelElement,	Object a_newValue);

	/**
	 * Returns the current value of the feature
	 * 
	 * @return The current value of the feature, or <code>null</code>
	 */
	protected abstract String getFeatureValue();

	/**
	 * Defines the name to display in the undo/redo stack
	 * 
	 * @return The name to display in the undo/redo stack
	 */
	protected abstract String getPropertyChangeCommandName();

	/**
	 * Create the controls for the Properties view which modify the properties
	 * of the EMF model element.
	 * 
	 * @param a_parentComposite
	 *            the composite that is the parent of the controls
	 */
	public void createControls(Composite a_parentComposite, TabbedPropertySheetPage a_tabbedPropertySheetPage) {
		// Must run first: the base class keeps the page's widget factory, which every create call
		// below uses.
		super.createControls(a_parentComposite, a_tabbedPropertySheetPage);

		Composite composite = getWidgetFactory().createFlatFormComposite(a_parentComposite);
		
		// nullable option
		nullFlag = getWidgetFactory().createButton(composite, "Null", SWT.CHECK);
		// Checking Null disables the text and unchecking enables it again; either way the value is
		// written at once.
		nullFlag.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				Button b = (Button)event.widget;
				boolean checked = b.getSelection();
				if (checked) {
					text.setEnabled(false);
				} else {
					text.setEnabled(true);
				}
				handleTextModified();
			}
		});
		
		// TEXT
		text = getWidgetFactory().createText(composite, "");
		FormData data = new FormData();
		// FormData.width is in pixels, so this is 40 pixels, not 40 characters.
		final int expectedCharacters = 40;
		data.width = expectedCharacters;
		data.left = new FormAttachment(0, getStandardLabelWidth(composite, new String[] { getMaxPropertyNameLabel() }));
		data.right = new FormAttachment(nullFlag, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(0, ITabbedPropertyConstants.VSPACE);
		text.setLayoutData(data);
		
		if (getToolTipText() != null) {
			text.setToolTipText(getToolTipText());
		}

		data = new FormData(SWT.DEFAULT, SWT.DEFAULT);
		// The check box sits at the right edge; the text fills the space between the label column
		// and the check box.
		data.right = new FormAttachment(100, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(text, 0, SWT.CENTER);
		nullFlag.setLayoutData(data);
		
		// TEXT LABEL
		nameLabel = getWidgetFactory().createCLabel(composite, getPropertyNameLabel());
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(text, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(text, 0, SWT.CENTER);
		nameLabel.setLayoutData(data);

		
		if (getToolTipText() != null) {
			nameLabel.setToolTipText(getToolTipText());
		}

		// Listen and respond when the user changes the text contents
		// or hits the enter key.
		//
		listener = new TextChangeHelper() {
			public void textChanged(Control control) {
				handleTextModified();
			}
		};
		listener.startListeningTo(text);
		listener.startListeningForEnter(text);

	}

	/**
	 * Handle any user changes to the text field or the null flag.
	 * 
	 * <p>
	 * If the null flag is checked, the feature is set to <code>null</code>.
	 */
	protected void handleTextModified() {
		String newText = null;
		// An empty field gives "" rather than null, so only the check box can store null.
		if(nullFlag.getSelection()) {
			newText = null;
		} else {
			newText = text.getText();
		}
		// The subclass decides equality; nothing is written when it reports no change.
		boolean isEqual = isEqual(newText);
		// check whether the value has been changed
		if (!isEqual) {
			Object newAttribute = newText;
			// One command per selected element, run as a single composite command, so one undo
			// reverts the change on all of them.
			ArrayList commands = new ArrayList();
			Iterator it = (getEObjectList()).iterator();
			while (it.hasNext()) {
				final EObject eObj = (EObject) it.next();
				// prepare the command
				ICommand cmd = createCommand(getPropertyChangeCommandName(), eObj, new Runnable() {
					public void run() {
						// set the value
						setFeatureValue(eObj, newAttribute);
					}
				});
				commands.add(cmd);
			}
			// execute the command
			executeAsCompositeCommand(getPropertyChangeCommandName(), commands);
			// Re-reads the stored value so the text, its enabled state and the check box match the
			// model.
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
			String actualValue = this.getFeatureValue();
			// Null shows an empty, disabled field with Null checked; any other value, "" included,
			// enables the field and clears the check box.
			text.setText(actualValue!=null?actualValue:"");
			text.setEnabled(actualValue!=null?true:false);
			nullFlag.setSelection(actualValue!=null?false:true);
			
		} catch (Exception excp) {
			// Exceptions are printed and not rethrown.
			excp.printStackTrace();
		}
	}

	/**
	 * @see org.eclipse.ui.views.properties.tabbed.ISection#hideControls()
	 */
	public void hideControls() {
		nameLabel.setVisible(false);
		text.setVisible(false);
		nullFlag.setVisible(false);
	}

	/**
	 * @see org.eclipse.ui.views.properties.tabbed.ISection#showControls()
	 */
	public void showControls() {
		nameLabel.setVisible(true);
		text.setVisible(true);
		nullFlag.setVisible(true);
	}

	/**
	 * Returns null
	 * 
	 * @return null
	 */
	public String getToolTipText() {
		// Subclasses override this; with null, no tooltip is set on the text or the label.
		return null;
	}

	/**
	 * Returns <code>true</code> if the two string are equal
	 * 
	 * @param newText the string
	 * @return <code>true</code> if the two string are equal
	 */
	protected abstract boolean isEqual(String newText);

	/**
	 * Gets the feature value as a text
	 * 
	 * @return The feature value as a text
	 */
	protected abstract String getFeatureAsText();
	
	/**
	 * Returns the feature value
	 * 
	 * @param newText
	 *            the new text
	 * @return The feature value
	 */
	protected abstract Object getFeatureValue(String newText);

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
}
