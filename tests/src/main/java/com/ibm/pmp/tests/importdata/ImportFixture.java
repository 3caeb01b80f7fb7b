package com.ibm.pmp.tests.importdata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.resources.IResource;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.workspace.IWorkspaceCommandStack;
import org.eclipse.emf.workspace.ResourceUndoContext;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PlatformUI;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Stereotype;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.dbconnection.DBConnectionDialog;
import com.ibm.pmp.tests.common.TestModels;
import com.ibm.pmp.tools.fsmextr.popup.actions.ImportConfigDataActionWithProgress;
import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.uml.navigator.ModelServerElement;
import com.ibm.xtools.uml.ui.internal.dialogs.SelectElementDialog;

import stubs.host.ModelExplorerView;

/**
 * The configuration database of the "PMP Config DB" profile (stubs/db) with rows written here,
 * and a profile model shown and selected in the model explorer, importing into its package
 * "Config" as the host runs the import: through the workbench's progress service. The dialogs the
 * import opens are answered as a user does.
 */
class ImportFixture {

	private static final String TABLES = "application app_version classification value channel mapper format party "
			+ "cal_party_rel service svc_participant_base svc_participant obj obj_base obj_value calendar_group "
			+ "calendar_entry schedule_entry sys_calendar sys_schedule";

	final Connection conn = (Connection) ProfileManager.getInstance().getProfileByName("PMP Config DB")
			.getManagedConnection(Connection.class.getName()).getConnection().getRawConnection();

	final String schema;

	Model model;

	Package target;

	/** the texts of the message dialogs the import opened */
	final List<String> messages = new ArrayList<String>();

	/** the answer to the validation findings dialog */
	String findings = IDialogConstants.YES_LABEL;

	/** the schema's tables (those of its layout) emptied */
	ImportFixture(String schema) throws Exception {
		this.schema = schema;
		try (Statement statement = conn.createStatement()) {
			for (String table : TABLES.split(" ")) {
				if (conn.getMetaData().getTables(null, schema, table, null).next()) {
					statement.executeUpdate("DELETE FROM " + schema + "." + table);
				}
			}
		}
	}

	/** a row of the table: column, value, column, value... */
	void row(String table, Object... columnsAndValues) throws Exception {
		StringBuilder columns = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			columns.append(i == 0 ? "" : ", ").append(columnsAndValues[i]);
			marks.append(i == 0 ? "?" : ", ?");
		}
		try (PreparedStatement statement = conn.prepareStatement(
				"INSERT INTO " + schema + "." + table + " (" + columns + ") VALUES (" + marks + ")")) {
			for (int i = 1; i < columnsAndValues.length; i += 2) {
				statement.setObject(i / 2 + 1, columnsAndValues[i]);
			}
			statement.executeUpdate();
		}
	}

	/** a new saved model of the application in that version, importing from the fixture's schema */
	Model model(String application, String version) throws Exception {
		model = TestModels.create(application, true);
		TestModels.change(() -> {
			Stereotype stereotype = model.getApplicableStereotype("PMP FSM Profile::EPP_Application");
			model.applyStereotype(stereotype);
			model.setValue(stereotype, "version", version);
			target = model.createNestedPackage("Config");
		});
		model.eResource().save(null);
		ConfigDataExtractorPropPersist.storeProperty(file(), ConfigDataExtractorPropPersist.IMPORTER_SCHEMA_NAME_PROPERTY,
				schema);
		ModelExplorerView explorer = (ModelExplorerView) PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage().showView(ModelExplorerView.ID);
		explorer.addModel(model.eResource());
		explorer.getViewer().setSelection(new StructuredSelection(new ModelServerElement(model)));
		return model;
	}

	IResource file() {
		return (IResource) new ModelServerElement(model).getAdapter(IResource.class);
	}

	/** runs the import of the selected model into "Config" as ImportConfigDataAction does */
	void runImport() throws Exception {
		answeringDialogs(() -> PlatformUI.getWorkbench().getProgressService()
				.busyCursorWhile(new ImportConfigDataActionWithProgress(new ModelServerElement(model), target, conn)));
	}

	interface Run {
		void run() throws Exception;
	}

	/**
	 * runs while answering the dialogs as a user does: the profile "PMP Config DB" and the package
	 * "Config" are picked, a message is read and closed, validation findings are read and answered
	 */
	void answeringDialogs(final Run run) throws Exception {
		final Display display = Display.getCurrent();
		final boolean[] running = { true };
		display.timerExec(100, new Runnable() {
			public void run() {
				if (!running[0]) {
					return;
				}
				for (Shell shell : display.getShells()) {
					if (shell.getData() instanceof DBConnectionDialog) {
						Combo profiles = find(shell, Combo.class, null);
						profiles.select(profiles.indexOf("PMP Config DB"));
						profiles.notifyListeners(SWT.Selection, new Event());
						press(shell);
					} else if (shell.getData() instanceof SelectElementDialog) {
						Tree tree = find(shell, Tree.class, null);
						tree.setSelection(tree.getItem(0).getItem(0));
						tree.notifyListeners(SWT.Selection, new Event());
						press(shell);
					} else if (shell.getData() instanceof ErrorDialog) {
						messages.add(text(shell).trim());
						find(shell, Button.class, findings).notifyListeners(SWT.Selection, new Event());
					} else if (shell.getData() instanceof MessageDialog) {
						messages.add(text(shell).trim());
						shell.close();
					}
				}
				display.timerExec(100, this);
			}
		});
		try {
			run.run();
		} finally {
			running[0] = false;
		}
	}

	private static void press(Shell shell) {
		find(shell, Button.class, IDialogConstants.OK_LABEL).notifyListeners(SWT.Selection, new Event());
	}

	/** the first control of that type below the composite (with that text, if given) */
	private static <T extends Control> T find(Composite composite, Class<T> type, String text) {
		for (Control child : composite.getChildren()) {
			if (type.isInstance(child) && (text == null || text.equals(((Button) child).getText()))) {
				return type.cast(child);
			}
			T found = child instanceof Composite ? find((Composite) child, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String text(Composite composite) {
		StringBuilder text = new StringBuilder();
		for (Control child : composite.getChildren()) {
			if (child instanceof Label) {
				text.append(((Label) child).getText());
			} else if (child instanceof Composite) {
				text.append(text((Composite) child));
			}
		}
		return text.toString();
	}

	/** the element of that qualified name below the target package, or null */
	NamedElement element(String name) {
		for (Iterator<EObject> i = target.eAllContents(); i.hasNext();) {
			EObject element = i.next();
			if (element instanceof NamedElement && (target.getQualifiedName() + "::" + name)
					.equals(((NamedElement) element).getQualifiedName())) {
				return (NamedElement) element;
			}
		}
		return null;
	}

	/** the stereotyped elements below the target package as Path<<Stereotype>>, sorted */
	TreeSet<String> stereotyped() {
		TreeSet<String> result = new TreeSet<String>();
		for (Iterator<EObject> i = target.eAllContents(); i.hasNext();) {
			EObject element = i.next();
			if (element instanceof NamedElement && !(element instanceof Dependency)) {
				for (Stereotype stereotype : ((Element) element).getAppliedStereotypes()) {
					result.add(((NamedElement) element).getQualifiedName().substring(target.getQualifiedName().length() + 2)
							+ "<<" + stereotype.getName() + ">>");
				}
			}
		}
		return result;
	}

	/** the value of the stereotype attribute of the element of that name (a literal by its name) */
	Object value(String name, String stereotype, String attribute) {
		Element element = element(name);
		Object value = element.getValue(element.getAppliedStereotype("PMP FSM Profile::" + stereotype), attribute);
		return value instanceof NamedElement ? ((NamedElement) value).getName() : value;
	}

	/** the suppliers of the element's dependencies, as name or name<<Stereotype>>, sorted */
	TreeSet<String> dependencies(String name) {
		TreeSet<String> result = new TreeSet<String>();
		for (Dependency dependency : ((NamedElement) element(name)).getClientDependencies()) {
			String stereotypes = "";
			for (Stereotype stereotype : dependency.getAppliedStereotypes()) {
				stereotypes += "<<" + stereotype.getName() + ">>";
			}
			for (NamedElement supplier : dependency.getSuppliers()) {
				result.add(supplier.getName() + stereotypes);
			}
		}
		return result;
	}

	IOperationHistory history() {
		return ((IWorkspaceCommandStack) UMLModeler.getEditingDomain().getCommandStack()).getOperationHistory();
	}

	/** the undo context of the model's resource */
	IUndoContext undoContext() {
		return new ResourceUndoContext(UMLModeler.getEditingDomain(), model.eResource());
	}
}
