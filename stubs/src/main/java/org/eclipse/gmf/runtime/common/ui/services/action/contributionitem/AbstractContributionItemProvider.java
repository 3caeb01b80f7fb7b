/*
 * Stand-in for the GMF runtime's contribution item provider: it reads its own declaration at
 * org.eclipse.gmf.runtime.common.ui.services.action.contributionItemProviders and, for a context
 * menu, adds the menus (<popupMenu id= path=>) and actions (<popupAction id= path=>) of each
 * <popupContribution> whose <popupStructuredContributionCriteria objectClass= objectCount=> fit
 * the part's selection, made by createMenuManager / createAction. A path is "/" followed by the
 * ids of the menus to go into and, last, the group to add to (or the menu to add to the end of).
 */
package org.eclipse.gmf.runtime.common.ui.services.action.contributionitem;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.Platform;
import org.eclipse.gmf.runtime.common.ui.action.IDisposableAction;
import org.eclipse.gmf.runtime.common.ui.util.IWorkbenchPartDescriptor;
import org.eclipse.gmf.runtime.common.ui.util.WorkbenchPartDescriptor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.osgi.framework.Bundle;

public abstract class AbstractContributionItemProvider implements IExecutableExtension {

	private IConfigurationElement declaration;

	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
		declaration = config;
	}

	/** adds this provider's items for the part's selection to its context menu */
	public void contributeToPopupMenu(IMenuManager popupMenu, IWorkbenchPart part) {
		IWorkbenchPartDescriptor partDescriptor = new WorkbenchPartDescriptor(part);
		List selected = getSelection(part).toList();
		for (IConfigurationElement contribution : declaration.getChildren("popupContribution")) { //$NON-NLS-1$
			if (!fits(contribution, selected)) {
				continue;
			}
			for (IConfigurationElement item : contribution.getChildren()) {
				if ("popupMenu".equals(item.getName())) { //$NON-NLS-1$
					IMenuManager menu = createMenuManager(item.getAttribute("id"), partDescriptor); //$NON-NLS-1$
					if (menu != null) {
						add(popupMenu, item.getAttribute("path"), menu); //$NON-NLS-1$
					}
				} else if ("popupAction".equals(item.getName())) { //$NON-NLS-1$
					IAction action = createAction(item.getAttribute("id"), partDescriptor); //$NON-NLS-1$
					if (action != null) {
						if (action instanceof IDisposableAction) {
							((IDisposableAction) action).init();
						}
						add(popupMenu, item.getAttribute("path"), action); //$NON-NLS-1$
					}
				}
			}
		}
	}

	/** the menu with this id, or null when this provider makes none */
	protected IMenuManager createMenuManager(String menuId, IWorkbenchPartDescriptor partDescriptor) {
		return null;
	}

	/** the action with this id, or null when this provider makes none */
	protected IAction createAction(String actionId, IWorkbenchPartDescriptor partDescriptor) {
		return null;
	}

	/** the first selected object of the part's page, or null */
	protected Object getSelectedObject(IWorkbenchPartDescriptor partDescriptor) {
		ISelection selection = partDescriptor.getPartPage().getSelection();
		return selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
	}

	private IStructuredSelection getSelection(IWorkbenchPart part) {
		ISelection selection = part.getSite().getSelectionProvider() == null ? null
				: part.getSite().getSelectionProvider().getSelection();
		return selection instanceof IStructuredSelection ? (IStructuredSelection) selection : StructuredSelection.EMPTY;
	}

	private boolean fits(IConfigurationElement contribution, List selected) {
		Bundle bundle = Platform.getBundle(contribution.getContributor().getName());
		for (IConfigurationElement criteria : contribution.getChildren("popupStructuredContributionCriteria")) { //$NON-NLS-1$
			String count = criteria.getAttribute("objectCount"); //$NON-NLS-1$
			if (count != null && !count.equals("*") //$NON-NLS-1$
					&& (count.equals("+") ? selected.isEmpty() : selected.size() != Integer.parseInt(count))) { //$NON-NLS-1$
				return false;
			}
			String objectClass = criteria.getAttribute("objectClass"); //$NON-NLS-1$
			if (objectClass != null) {
				Class type;
				try {
					type = bundle.loadClass(objectClass);
				} catch (ClassNotFoundException e) {
					return false;
				}
				for (Object object : selected) {
					if (!type.isInstance(object)
							&& !(object instanceof IAdaptable && ((IAdaptable) object).getAdapter(type) != null)) {
						return false;
					}
				}
			}
		}
		return true;
	}

	private void add(IMenuManager menu, String path, Object item) {
		String[] segments = path == null ? new String[0] : path.split("/"); //$NON-NLS-1$
		String group = null;
		for (String segment : segments) {
			if (segment.length() == 0) {
				continue;
			}
			if (group != null) {
				return; // a group is only the last segment
			}
			IContributionItem found = menu.find(segment);
			if (found instanceof IMenuManager) {
				menu = (IMenuManager) found;
			} else if (found != null) {
				group = segment;
			} else {
				return; // no such menu or group in this context menu
			}
		}
		if (item instanceof IAction) {
			if (group == null) {
				menu.add((IAction) item);
			} else {
				menu.appendToGroup(group, (IAction) item);
			}
		} else if (group == null) {
			menu.add((IContributionItem) item);
		} else {
			menu.appendToGroup(group, (IContributionItem) item);
		}
	}
}
