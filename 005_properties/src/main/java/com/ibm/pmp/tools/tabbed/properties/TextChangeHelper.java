package com.ibm.pmp.tools.tabbed.properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Tells when the user has finished changing a control's text: when the control loses the focus,
 * or when Enter is pressed in it.
 */
public abstract class TextChangeHelper implements Listener {

	public void handleEvent(Event event) {
		switch (event.type) {
		case SWT.KeyDown:
			if (event.character == SWT.CR) {
				textChanged((Control) event.widget);
			}
			break;
		case SWT.FocusOut:
			textChanged((Control) event.widget);
			break;
		}
	}

	/**
	 * The text of the control has been changed by the user.
	 * 
	 * @param control the control
	 */
	public abstract void textChanged(Control control);

	/**
	 * Reports the change when the control loses the focus.
	 * 
	 * @param control the control
	 */
	public void startListeningTo(Control control) {
		control.addListener(SWT.FocusOut, this);
	}

	/**
	 * Reports the change when Enter is pressed in the control.
	 * 
	 * @param control the control
	 */
	public void startListeningForEnter(Control control) {
		control.addListener(SWT.KeyDown, this);
	}
}
