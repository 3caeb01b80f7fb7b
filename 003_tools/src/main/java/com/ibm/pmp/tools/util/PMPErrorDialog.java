/*
 * Replaces ErrorDialog's buttons with Yes and No plus the Details button, and closes with the
 * pressed button's id as return code, so open() tells the caller which was chosen; Details still
 * toggles through the superclass.
 */
package com.ibm.pmp.tools.util;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Error dialog that asks whether to go on: Yes returns IDialogConstants.YES_ID (2), No returns
 * IDialogConstants.NO_ID (3), which callers take as abandon.
 */
public class PMPErrorDialog extends ErrorDialog {

	public PMPErrorDialog(Shell parentShell, String dialogTitle, String message, IStatus status, int displayMask) {
		super(parentShell, dialogTitle, message, status, displayMask);
	}

	protected void createButtonsForButtonBar(Composite parent) {
		// Yes is the default button, so Enter chooses it.
		createButton(parent, IDialogConstants.YES_ID, IDialogConstants.YES_LABEL, true);
		createButton(parent, IDialogConstants.NO_ID, IDialogConstants.NO_LABEL, false);
		createDetailsButton(parent);
	}

	protected void buttonPressed(int id) {
		if (id == IDialogConstants.YES_ID || id == IDialogConstants.NO_ID) {
			setReturnCode(id);
			close();
		} else {
			super.buttonPressed(id);
		}
	}
}
