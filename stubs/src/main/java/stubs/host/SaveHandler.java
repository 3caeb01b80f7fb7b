/*
 * Stand-in for the modeling workbench's Save: the workbench's save command (Ctrl+S, File > Save)
 * writes the changed model files back, whichever part is active.
 */
package stubs.host;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

public class SaveHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) {
		ModelHost.save();
		return null;
	}
}
