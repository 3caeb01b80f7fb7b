/*
 * Opens the error dialog without blocking, with one error finding. It then finds a button by its
 * label, sends it a Selection event as a click would, and checks the return code that button
 * leaves.
 */
package com.ibm.pmp.tests.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.junit.jupiter.api.Test;

import com.ibm.pmp.tools.util.PMPErrorDialog;

/** The dialog the SQL jobs show on validation findings: No abandons the job (code 3), Yes goes on. */
public class ValidationFindingsDialogTest {

	private static int answer(String label) {
		MultiStatus findings = new MultiStatus("test", 0, "findings", null);
		findings.add(new Status(IStatus.ERROR, "test", "a state without a name"));
		PMPErrorDialog dialog = new PMPErrorDialog(null, "Generate SQL", "Generate anyway?", findings, IStatus.WARNING | IStatus.ERROR);
		// Without this, open() would wait until the dialog closed and the test could never press a
		// button.
		dialog.setBlockOnOpen(false);
		dialog.open();
		// The shell exists only after open(), so the press has to follow it.
		press(dialog.getShell(), label);
		return dialog.getReturnCode();
	}

	private static boolean press(Control control, String label) {
		// Matches the exact button text against the same IDialogConstants label the dialog uses.
		if (control instanceof Button && label.equals(((Button) control).getText())) {
			control.notifyListeners(SWT.Selection, new Event());
			return true;
		}
		if (control instanceof Composite) {
			// Searches depth first; the first button with a matching label is pressed, and the
			// search stops there.
			for (Control child : ((Composite) control).getChildren()) {
				if (press(child, label)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void noAbandonsAndYesGoesOn() {
		// The test expects code 3 for No, and YES_ID for Yes.
		assertEquals(3, answer(IDialogConstants.NO_LABEL));
		assertEquals(IDialogConstants.YES_ID, answer(IDialogConstants.YES_LABEL));
	}
}
