/*
 * Stand-in for the modeling workbench's window setup: one window in the modeling perspective.
 */
package stubs.host;

import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.ide.IDE;

public class HostAdvisor extends WorkbenchAdvisor {

	public void initialize(IWorkbenchConfigurer configurer) {
		configurer.setSaveAndRestore(false);
		IDE.registerAdapters();
	}

	public String getInitialWindowPerspectiveId() {
		return HostPerspective.ID;
	}

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new WorkbenchWindowAdvisor(configurer) {
			public void preWindowOpen() {
				getWindowConfigurer().setInitialSize(new Point(1200, 900));
				getWindowConfigurer().setTitle("Modeling");
			}
		};
	}
}
