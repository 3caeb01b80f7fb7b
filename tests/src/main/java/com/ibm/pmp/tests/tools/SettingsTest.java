/*
 * Opens the Properties dialog without blocking, on either the model file or an explorer node for
 * the model. The test types an SQL file name into the field beside its label and presses the
 * default button. A name with a folder must keep the dialog open with an error and leave the
 * stored setting at its default. A plain name must close the dialog and be readable from the model
 * file through the PropPersist classes.
 */
package com.ibm.pmp.tests.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.uml2.uml.Model;
import org.junit.jupiter.api.Test;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.propertypages.FsmExtractorPropPersist;
import com.ibm.xtools.uml.navigator.ModelServerElement;

/**
 * The project settings pages of a model file (Properties dialog of the file, or of the model
 * in the explorer) show the stored settings, refuse an invalid file name and store valid ones,
 * which the SQL jobs then read.
 */
public class SettingsTest {

	private static final String PAGES = "com.ibm.pmp.tools.fsmextr.propertyPage.";

	/** opens the Properties dialog on the element at the page, sets the SQL file name and presses OK */
	private static PreferenceDialog enter(IAdaptable element, String pageId, String fileName) {
		PreferenceDialog dialog = PreferencesUtil.createPropertyDialogOn(Host.page().getWorkbenchWindow().getShell(), element, pageId,
				null, null);
		assertNotNull(dialog, pageId);
		// Without setBlockOnOpen(false), open would run its own event loop until the dialog
		// closed, and the test could not reach the page.
		dialog.setBlockOnOpen(false);
		dialog.open();
		PropertyPage page = (PropertyPage) dialog.getSelectedPage();
		// The page must start valid, so an error seen later comes from the entered name.
		assertTrue(page.isValid(), pageId);
		((Text) next(page.getControl(), "SQL file name:")).setText(fileName);
		// The default button is OK: a valid page then closes the dialog, and an invalid one keeps
		// it open.
		dialog.getShell().getDefaultButton().notifyListeners(SWT.Selection, new Event());
		return dialog;
	}

	/** the control after the label with the given text */
	private static Control next(Control control, String label) {
		if (control instanceof Composite) {
			Control[] children = ((Composite) control).getChildren();
			for (int i = 0; i < children.length; i++) {
				if (children[i] instanceof Label && label.equals(((Label) children[i]).getText())) {
					// The field is taken as the next sibling of the label in the same composite,
					// so the page's layout order matters.
					return children[i + 1];
				}
				// The search is depth first: each child's subtree is searched before its later
				// siblings, and the first match wins.
				Control found = next(children[i], label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void refused(PreferenceDialog dialog) {
		assertFalse(dialog.getShell().isDisposed());
		IPreferencePage page = (IPreferencePage) dialog.getSelectedPage();
		assertEquals(IMessageProvider.ERROR, ((PropertyPage) page).getMessageType());
		// Closing here leaves no dialog open for the next call to enter.
		dialog.close();
	}

	@Test
	public void pagesStoreValidSqlFileNamesOnTheModelFile() throws Exception {
		Model model = ToolModels.application("SettingsModel");
		IFile file = Host.file(model);

		refused(enter(file, PAGES + "FsmExtractorPropertyPage", "out/fsm.sql"));
		assertEquals(FsmExtractorPropPersist.getDefaultOutputSQLFile(), FsmExtractorPropPersist.getOutputFile(file));
		PreferenceDialog dialog = enter(file, PAGES + "FsmExtractorPropertyPage", "orders_fsm.sql");
		// A closed dialog may have a null or a disposed shell, so both count as closed.
		assertTrue(dialog.getShell() == null || dialog.getShell().isDisposed());
		assertEquals("orders_fsm.sql", FsmExtractorPropPersist.getOutputFile(file));
		// Storing the file name leaves the database version at its default.
		assertEquals(FsmExtractorPropPersist.getDefaultDatabaseVersion(), FsmExtractorPropPersist.getDatabaseVersion(file));

		ModelServerElement node = new ModelServerElement(model);
		// The explorer node uses the page id ending in .model, while the value is still read back
		// from the model file.
		refused(enter(node, PAGES + "ConfigDataExtractorPropertyPage.model", "out/config.sql"));
		dialog = enter(node, PAGES + "ConfigDataExtractorPropertyPage.model", "orders_config.sql");
		assertTrue(dialog.getShell() == null || dialog.getShell().isDisposed());
		assertEquals("orders_config.sql", ConfigDataExtractorPropPersist.getOutputFile(file));
	}
}
