package com.ibm.pmp.tests.tools;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.workspace.util.WorkspaceSynchronizer;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.SubContributionItem;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.uml2.uml.Element;

import com.ibm.xtools.uml.navigator.ModelServerElement;

import stubs.host.ModelExplorerView;

/**
 * What a user does in the host for the tool tests: selects an element in the model explorer,
 * picks an entry of its context menu, and answers the dialogs that come up (the default button;
 * their texts are kept).
 */
public class Host {

	/** texts of the message and error dialogs answered so far */
	public static final List<String> dialogs = new ArrayList<String>();

	private static boolean answering;

	public static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	public static IFile file(Element element) {
		return WorkspaceSynchronizer.getFile(element.eResource());
	}

	/** shows the element's model in the explorer and selects the element there */
	public static void select(Element element) throws Exception {
		ModelExplorerView explorer = (ModelExplorerView) page().showView(ModelExplorerView.ID);
		explorer.addModel(element.eResource());
		explorer.getViewer().setSelection(new StructuredSelection(new ModelServerElement(element)), true);
	}

	/** the action of the explorer's context menu entry with the given id, or null when not shown */
	public static IAction menuAction(String id) throws Exception {
		ModelExplorerView explorer = (ModelExplorerView) page().showView(ModelExplorerView.ID);
		Menu menu = explorer.getViewer().getControl().getMenu();
		menu.notifyListeners(SWT.Show, new Event());
		try {
			for (MenuItem item : menu.getItems()) {
				Object data = item.getData() instanceof SubContributionItem ? ((SubContributionItem) item.getData()).getInnerItem()
						: item.getData();
				if (data instanceof ActionContributionItem && id.equals(((ActionContributionItem) data).getId())) {
					return ((ActionContributionItem) data).getAction();
				}
			}
			return null;
		} finally {
			menu.notifyListeners(SWT.Hide, new Event());
		}
	}

	/** selects the element, runs the context menu entry and answers its dialogs */
	public static void run(Element element, String actionId) throws Exception {
		select(element);
		IAction action = menuAction(actionId);
		dialogs.clear();
		answering = true;
		action.run();
		pause(1000);
		answering = false;
	}

	/** the text of a workspace file */
	public static String text(IFile file) throws Exception {
		try (java.io.InputStream in = file.getContents()) {
			return new String(in.readAllBytes(), file.getCharset());
		}
	}

	/**
	 * answers, for the whole test run, the host's live-validation dialogs whenever they come up, and
	 * every other message and error dialog with OK or Yes, its default button, while answering is
	 * set; one dialog a turn, one without dialogs above it, so that nested dialogs close from the
	 * innermost out
	 */
	public static void answerDialogs() {
		final Display display = Display.getCurrent();
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					boolean live = "Live Validation".equals(shell.getText());
					if (shell.isVisible() && shell.getShells().length == 0 && (live || answering
							&& (shell.getData() instanceof MessageDialog || shell.getData() instanceof ErrorDialog))) {
						if (!live) {
							StringBuilder text = new StringBuilder();
							labels(shell, text);
							dialogs.add(text.toString());
						}
						Button button = affirmative(shell);
						(button != null ? button : shell.getDefaultButton()).notifyListeners(SWT.Selection, new Event());
						break;
					}
				}
				display.timerExec(100, this);
			}
		});
	}

	/** the dialog's OK or Yes button (on GTK the shell's default button follows the focus, which may rest on No) */
	private static Button affirmative(Control control) {
		if (control instanceof Button && (Integer.valueOf(IDialogConstants.OK_ID).equals(control.getData())
				|| Integer.valueOf(IDialogConstants.YES_ID).equals(control.getData()))) {
			return (Button) control;
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				Button button = affirmative(child);
				if (button != null) {
					return button;
				}
			}
		}
		return null;
	}

	private static void labels(Control control, StringBuilder text) {
		if (control instanceof Label) {
			text.append(((Label) control).getText()).append('\n');
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				labels(child, text);
			}
		}
	}

	/** runs the event loop for the given time */
	private static void pause(long millis) {
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			if (!display.readAndDispatch()) {
				display.timerExec(20, () -> {
				});
				display.sleep();
			}
		}
	}
}
