/*
 * Stand-in for the live-validation dialog of the workbench (EMF Validation UI): after a live
 * validation whose results hold a warning or an error, shows those results' messages in one
 * dialog on the UI thread; for an error, the edit was rolled back, and the dialog says so.
 */
package stubs.host;

import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.service.IValidationListener;
import org.eclipse.emf.validation.service.ValidationEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

public class LiveValidationListener implements IValidationListener {

	public void validationOccurred(ValidationEvent event) {
		if (!event.getEvaluationMode().isLive() || !event.matches(IStatus.WARNING | IStatus.ERROR)
				|| !PlatformUI.isWorkbenchRunning()) {
			return;
		}
		final boolean error = event.matches(IStatus.ERROR);
		final StringBuilder text = new StringBuilder(error ? "The change was undone:" : "The change was kept:");
		for (Iterator i = event.getValidationResults().iterator(); i.hasNext();) {
			IStatus status = (IStatus) i.next();
			if (status.matches(IStatus.WARNING | IStatus.ERROR)) {
				text.append("\n\n").append(status.getMessage());
			}
		}
		PlatformUI.getWorkbench().getDisplay().asyncExec(() -> {
			if (error) {
				MessageDialog.openError(null, "Live Validation", text.toString());
			} else {
				MessageDialog.openWarning(null, "Live Validation", text.toString());
			}
		});
	}
}
