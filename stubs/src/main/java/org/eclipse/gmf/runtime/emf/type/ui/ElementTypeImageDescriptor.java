/*
 * Stand-in for the GMF runtime's element type icon. The UML element icons are not served, so
 * every element type shows the workbench's shared model element image.
 */
package org.eclipse.gmf.runtime.emf.type.ui;

import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class ElementTypeImageDescriptor extends ImageDescriptor {

	public ElementTypeImageDescriptor(IElementType elementType) {
	}

	public ImageData getImageData(int zoom) {
		return PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_OBJ_ELEMENT)
				.getImageData(zoom);
	}
}
