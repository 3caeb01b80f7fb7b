package com.ibm.pmp.tests.extension;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.SubContributionItem;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.PackageableElement;

import com.ibm.xtools.uml.navigator.ModelServerElement;

import stubs.host.ModelExplorerView;

/** Models with the PMP FSM Profile shown in the explorer, and the explorer's context menu on them. */
class TestModels {

	static final String PROFILE = "PMP FSM Profile::";

	static void change(Runnable change) {
		com.ibm.pmp.tests.common.TestModels.change(change);
	}

	/** a new model file with the profile, shown in the explorer */
	static Model create(String name) throws Exception {
		Model model = com.ibm.pmp.tests.common.TestModels.create(name, true);
		ModelExplorerView.find().addModel(model.eResource());
		return model;
	}

	/** a new element of the metaclass in the owner, with the stereotype (simple name) applied when given */
	@SuppressWarnings("unchecked")
	static <T extends PackageableElement> T add(final Package owner, final EClass type, final String name, final String stereotype) {
		final Object[] result = new Object[1];
		change(() -> {
			PackageableElement element = owner.createPackagedElement(name, type);
			if (stereotype != null) {
				element.applyStereotype(element.getApplicableStereotype(PROFILE + stereotype));
			}
			result[0] = element;
		});
		return (T) result[0];
	}

	static void select(EObject... elements) {
		while (Display.getCurrent().readAndDispatch()) {
			// lets the explorer show the latest changes
		}
		List<ModelServerElement> nodes = new ArrayList<ModelServerElement>();
		for (EObject element : elements) {
			nodes.add(new ModelServerElement(element));
		}
		ModelExplorerView.find().getViewer().setSelection(new StructuredSelection(nodes), true);
	}

	/** the explorer's context menu on the elements, as the workbench fills it: the actions in the menu with the id, or at the top */
	static List<IAction> menu(String menuId, EObject... elements) {
		select(elements);
		return actions(ModelExplorerView.find().getViewer().getControl(), menuId);
	}

	/** the control's context menu as it is shown: the actions in the menu with the id, or at the top */
	static List<IAction> actions(Control control, String menuId) {
		Menu menu = control.getMenu();
		menu.notifyListeners(SWT.Show, new Event());
		IContributionItem top = (MenuManager) menu.getData(MenuManager.MANAGER_KEY);
		IContributionItem found = menuId == null ? top : unwrap(((IMenuManager) top).find(menuId));
		List<IAction> actions = new ArrayList<IAction>();
		for (IContributionItem item : found == null ? new IContributionItem[0] : ((IMenuManager) found).getItems()) {
			if (unwrap(item) instanceof ActionContributionItem) {
				actions.add(((ActionContributionItem) unwrap(item)).getAction());
			}
		}
		menu.notifyListeners(SWT.Hide, new Event());
		return actions;
	}

	/** runs the action with the label, as its menu item does */
	static void run(List<IAction> actions, String label) {
		for (IAction action : actions) {
			if (label.equals(action.getText())) {
				action.runWithEvent(new Event());
				return;
			}
		}
		throw new AssertionError("no " + label + " in the menu");
	}

	/** the item the workbench wrapped for a contribution */
	static IContributionItem unwrap(IContributionItem item) {
		return item instanceof SubContributionItem ? unwrap(((SubContributionItem) item).getInnerItem()) : item;
	}

	static String value(Element element, String stereotype, String attribute) {
		return (String) element.getValue(element.getAppliedStereotype(PROFILE + stereotype), attribute);
	}
}
