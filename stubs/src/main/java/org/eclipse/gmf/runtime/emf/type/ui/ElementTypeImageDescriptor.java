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

	private final IElementType elementType;

	public ElementTypeImageDescriptor(IElementType elementType) {
		this.elementType = elementType;
	}

	public ImageData getImageData(int zoom) {
		return PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_OBJ_ELEMENT)
				.getImageData(zoom);
	}

	public boolean equals(Object obj) {
		return obj instanceof ElementTypeImageDescriptor && ((ElementTypeImageDescriptor) obj).elementType == elementType;
	}

	public int hashCode() {
		return elementType == null ? 0 : elementType.hashCode();
	}
}
