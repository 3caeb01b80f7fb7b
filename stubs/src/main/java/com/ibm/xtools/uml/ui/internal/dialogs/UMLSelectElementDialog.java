/*
 * Stand-in for the modeling workbench's UML element selection dialog: shows the elements of the
 * given element types (and the elements that contain some) and accepts only those.
 */
package com.ibm.xtools.uml.ui.internal.dialogs;

import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.type.core.IMetamodelType;

public class UMLSelectElementDialog extends SelectElementDialog {

	private final List types;

	/** types: the IMetamodelTypes of the elements to select */
	public UMLSelectElementDialog(EObject context, List types) {
		super(context);
		this.types = types;
	}

	private boolean isOfType(Object element) {
		for (Iterator i = types.iterator(); i.hasNext();) {
			if (((IMetamodelType) i.next()).getEClass().isInstance(element)) {
				return true;
			}
		}
		return false;
	}

	protected boolean isDisplayable(Object element) {
		if (isOfType(element)) {
			return true;
		}
		for (Iterator i = ((EObject) element).eAllContents(); i.hasNext();) {
			if (isOfType(i.next())) {
				return true;
			}
		}
		return false;
	}

	protected boolean isValidSelection(List selectedElements) {
		for (Iterator i = selectedElements.iterator(); i.hasNext();) {
			if (!isOfType(i.next())) {
				return false;
			}
		}
		return true;
	}
}
