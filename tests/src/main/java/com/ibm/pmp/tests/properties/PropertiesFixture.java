package com.ibm.pmp.tests.properties;

import static org.junit.jupiter.api.Assertions.fail;

import java.lang.reflect.Field;

import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.IWorkspaceCommandStack;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.PropertySheet;
import org.eclipse.ui.views.properties.tabbed.ISection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.PackageableElement;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.UMLPackage;

import com.ibm.pmp.tests.common.TestModels;
import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.uml.navigator.ModelServerElement;

import stubs.host.ModelExplorerView;

/**
 * A new model with the profile applied, shown in the model explorer, and the Properties view on
 * the explorer's selection; the widgets of a section are used as the user does.
 */
class PropertiesFixture {

	static final String TAB = "com.ibm.pmp.tools.tabbed.properties.tab.";

	private static int models;

	final TransactionalEditingDomain domain = UMLModeler.getEditingDomain();

	final Model model;

	final Profile profile;

	private final ModelExplorerView explorer;

	private final PropertySheet sheet;

	PropertiesFixture() throws Exception {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		sheet = (PropertySheet) page.showView(IPageLayout.ID_PROP_SHEET);
		explorer = (ModelExplorerView) page.showView(ModelExplorerView.ID);
		model = TestModels.create("Properties" + ++models, true);
		profile = model.getAppliedProfile("PMP FSM Profile");
		explorer.addModel(model.eResource());
	}

	/** runs the change in a write transaction of the editing domain */
	void run(Runnable change) {
		TestModels.change(change);
	}

	/** a class of the model with the stereotype applied */
	org.eclipse.uml2.uml.Class stereotyped(String name, String stereotype) {
		return element(model, name, UMLPackage.Literals.CLASS, stereotype);
	}

	/** a new element of that type in the package, with the stereotype applied */
	@SuppressWarnings("unchecked")
	<T extends PackageableElement> T element(org.eclipse.uml2.uml.Package owner, String name, EClass type,
			String stereotype) {
		Object[] result = new Object[1];
		run(() -> {
			result[0] = owner.createPackagedElement(name, type);
			((Element) result[0]).applyStereotype(profile.getOwnedStereotype(stereotype));
		});
		return (T) result[0];
	}

	<T extends Element> T apply(T element, String stereotype) {
		run(() -> element.applyStereotype(profile.getOwnedStereotype(stereotype)));
		return element;
	}

	/** the stereotype attribute's value */
	Object value(Element element, String stereotype, String attribute) {
		return element.getValue(profile.getOwnedStereotype(stereotype), attribute);
	}

	/** selects the element in the model explorer; the Properties view shows its page */
	TabbedPropertySheetPage select(EObject element) {
		flush();
		explorer.getViewer().setSelection(new StructuredSelection(new ModelServerElement(element)), true);
		flush();
		return (TabbedPropertySheetPage) sheet.getCurrentPage();
	}

	/** the section of that class on the page's tab */
	static <T> T section(TabbedPropertySheetPage page, Class<T> type) {
		for (ISection section : page.getCurrentTab().getSections()) {
			if (type.isInstance(section)) {
				return type.cast(section);
			}
		}
		return fail(type.getSimpleName() + " is not on tab " + page.getSelectedTab().getId());
	}

	/** a widget (or the date field delegate) of a section, by the name of its field */
	@SuppressWarnings("unchecked")
	static <T> T widget(Object section, String name) throws Exception {
		for (Class<?> type = section.getClass(); type != null; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (field.getName().equals(name)) {
					field.setAccessible(true);
					return (T) field.get(section);
				}
			}
		}
		return fail("no widget " + name);
	}

	/** types the text and leaves the field */
	static void type(Text text, String value) {
		text.setText(value);
		text.notifyListeners(SWT.FocusOut, new Event());
		flush();
	}

	/** chooses the item of the combo */
	static void choose(CCombo combo, String item) {
		combo.select(combo.indexOf(item));
		combo.notifyListeners(SWT.Selection, new Event());
		flush();
	}

	static void click(Button button, boolean selected) {
		button.setSelection(selected);
		button.notifyListeners(SWT.Selection, new Event());
		flush();
	}

	IOperationHistory history() {
		return ((IWorkspaceCommandStack) domain.getCommandStack()).getOperationHistory();
	}

	IUndoContext undoContext() {
		return ((IWorkspaceCommandStack) domain.getCommandStack()).getDefaultUndoContext();
	}

	static void flush() {
		Display display = Display.getCurrent();
		while (display.readAndDispatch()) {
		}
	}
}
