/*
 * Stand-in for the GMF runtime's drop request: model elements dropped on a diagram at a location.
 */
package org.eclipse.gmf.runtime.diagram.ui.requests;

import java.util.List;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.Request;

public class DropObjectsRequest extends Request {

	private List objects;

	private int allowedDetail;

	private Point location;

	public DropObjectsRequest() {
		super("drop_objects");
	}

	public List getObjects() {
		return objects;
	}

	public void setObjects(List objects) {
		this.objects = objects;
	}

	public void setAllowedDetail(int allowedDetail) {
		this.allowedDetail = allowedDetail;
	}

	public Point getLocation() {
		return location;
	}

	public void setLocation(Point location) {
		this.location = location;
	}
}
