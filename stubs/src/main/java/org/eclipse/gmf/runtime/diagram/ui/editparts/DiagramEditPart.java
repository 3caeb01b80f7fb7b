/*
 * Stand-in for the GMF runtime's diagram edit part: shows a notation Diagram's nodes (labelled
 * boxes at their Bounds) and edges (lines labelled with their element's name; the edges that join
 * the same two nodes are bent apart, an edge from a node to itself is a loop), and gives the
 * commands for dropping model elements on it (a Node per element, an Edge per relationship or
 * transition between shown elements), for "refresh" and for arranging views in a grid. The
 * commands change the notation model directly, so they run inside the caller's write
 * transaction. Other requests go to its edit policies (creating shapes: CreationEditPolicy). It
 * and its node and edge parts adapt to their view and to the view's model element.
 */
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.Bendpoint;
import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.ConnectionLocator;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.CreationEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.requests.ArrangeRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.DropObjectsRequest;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.uml2.uml.DirectedRelationship;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Transition;

public class DiagramEditPart extends AbstractGraphicalEditPart implements IGraphicalEditPart {

	/** makes the edit parts of a diagram, its nodes and its edges */
	public static final EditPartFactory FACTORY = new EditPartFactory() {
		// Any model that is not a Diagram or an Edge gets a NodePart, whatever its type, whereas
		// GMF asks its edit part service, whose providers pick a part by the view's type.
		public EditPart createEditPart(EditPart context, Object model) {
			EditPart part = model instanceof Diagram ? new DiagramEditPart()
					: model instanceof Edge ? new EdgePart() : new NodePart();
			part.setModel(model);
			return part;
		}
	};

	public Diagram getDiagramView() {
		return (Diagram) getModel();
	}

	protected IFigure createFigure() {
		FreeformLayer layer = new FreeformLayer();
		layer.setLayoutManager(new FreeformLayout());
		return layer;
	}

	protected void createEditPolicies() {
		// Only the creation policy is installed here, while GMF's diagram edit part also installs
		// others, such as those for deletion and drag and drop.
		installEditPolicy(EditPolicy.CONTAINER_ROLE, new CreationEditPolicy());
	}

	public View getNotationView() {
		return (View) getModel();
	}

	public View getPrimaryView() {
		return (View) getModel();
	}

	public TransactionalEditingDomain getEditingDomain() {
		return TransactionUtil.getEditingDomain(getModel());
	}

	public Object getAdapter(Class key) {
		return adapt((View) getModel(), key, super.getAdapter(key));
	}

	/** the view or its element when of the type, else the fallback */
	static Object adapt(View view, Class key, Object fallback) {
		return key.isInstance(view) ? view : key.isInstance(view.getElement()) ? view.getElement() : fallback;
	}

	protected List getModelChildren() {
		return getDiagramView().getVisibleChildren();
	}

	public void refresh() {
		super.refresh();
		for (Iterator i = getChildren().iterator(); i.hasNext();) {
			((EditPart) i.next()).refresh();
		}
	}

	public Command getCommand(Request request) {
		// Drops are answered here before any edit policy is asked, whereas in GMF a drag-and-drop
		// edit policy of the diagram answers them.
		if (request instanceof DropObjectsRequest) {
			return getDropCommand((DropObjectsRequest) request);
		}
		if (request instanceof ArrangeRequest) {
			// Arranging puts the nodes in a fixed grid of four columns, 220 apart across and 120
			// down from 40,40, whereas GMF's arrange asks its layout service for the positions.
			return getArrangeCommand(((ArrangeRequest) request).getViewAdaptersToArrange());
		}
		if ("refresh".equals(request.getType())) {
			return new Command() {
				public void execute() {
					refresh();
				}
			};
		}
		return super.getCommand(request);
	}

	private Command getDropCommand(final DropObjectsRequest request) {
		return new Command() {
			public void execute() {
				Diagram diagram = getDiagramView();
				Point location = request.getLocation() == null ? new Point(0, 0) : request.getLocation();
				List links = new ArrayList();
				int n = 0;
				for (Iterator i = request.getObjects().iterator(); i.hasNext();) {
					EObject element = (EObject) i.next();
					if (element instanceof DirectedRelationship || element instanceof Transition) {
						links.add(element);
					} else if (findNode(element) == null) {
						Node node = NotationFactory.eINSTANCE.createNode();
						node.setType(element.eClass().getName());
						node.setElement(element);
						Bounds bounds = NotationFactory.eINSTANCE.createBounds();
						bounds.setX(location.x + 20 * n);
						bounds.setY(location.y + 20 * n++);
						node.setLayoutConstraint(bounds);
						diagram.insertChild(node, true);
					}
				}
				// relationships between the shown elements become edges too
				for (Iterator i = diagram.getChildren().iterator(); i.hasNext();) {
					EObject element = ((View) i.next()).getElement();
					if (element instanceof Element) {
						links.addAll(((Element) element).getSourceDirectedRelationships());
					}
				}
				for (Iterator i = links.iterator(); i.hasNext();) {
					EObject link = (EObject) i.next();
					EObject source = link instanceof Transition ? ((Transition) link).getSource()
							: ((DirectedRelationship) link).getSources().get(0);
					EObject target = link instanceof Transition ? ((Transition) link).getTarget()
							: ((DirectedRelationship) link).getTargets().get(0);
					if (findEdge(link) == null && findNode(source) != null && findNode(target) != null) {
						Edge edge = NotationFactory.eINSTANCE.createEdge();
						edge.setType(link.eClass().getName());
						edge.setElement(link);
						edge.setSource(findNode(source));
						edge.setTarget(findNode(target));
						diagram.insertEdge(edge, true);
					}
				}
			}
		};
	}

	private Command getArrangeCommand(final List viewAdapters) {
		return new Command() {
			public void execute() {
				int n = 0;
				for (Iterator i = viewAdapters.iterator(); i.hasNext();) {
					View view = (View) ((org.eclipse.core.runtime.IAdaptable) i.next()).getAdapter(View.class);
					if (view instanceof Node && ((Node) view).getLayoutConstraint() instanceof Bounds) {
						Bounds bounds = (Bounds) ((Node) view).getLayoutConstraint();
						bounds.setX(40 + 220 * (n % 4));
						bounds.setY(40 + 120 * (n++ / 4));
					}
				}
			}
		};
	}

	private Node findNode(EObject element) {
		for (Iterator i = getDiagramView().getChildren().iterator(); i.hasNext();) {
			Object view = i.next();
			if (view instanceof Node && ((Node) view).getElement() == element) {
				return (Node) view;
			}
		}
		return null;
	}

	private Edge findEdge(EObject element) {
		for (Iterator i = getDiagramView().getEdges().iterator(); i.hasNext();) {
			Edge edge = (Edge) i.next();
			if (edge.getElement() == element) {
				return edge;
			}
		}
		return null;
	}

	/** a node: a labelled box at its Bounds */
	static class NodePart extends AbstractGraphicalEditPart implements NodeEditPart, INodeEditPart {

		public View getNotationView() {
			return (View) getModel();
		}

		public View getPrimaryView() {
			return (View) getModel();
		}

		public TransactionalEditingDomain getEditingDomain() {
			return TransactionUtil.getEditingDomain(getModel());
		}

		public Object getAdapter(Class key) {
			return adapt((View) getModel(), key, super.getAdapter(key));
		}

		protected IFigure createFigure() {
			Label label = new Label();
			label.setBorder(new LineBorder());
			label.setOpaque(true);
			return label;
		}

		/**
		 * With no edit policies, GEF gives null for every request to a node, so nodes cannot be
		 * moved, resized or deleted through commands here, unlike GMF shape parts.
		 */
		protected void createEditPolicies() {
		}

		protected void refreshVisuals() {
			Node node = (Node) getModel();
			EObject element = node.getElement();
			((Label) getFigure()).setText(element == null ? node.getType() : EMFCoreUtil.getName(element));
			Rectangle constraint = new Rectangle(0, 0, -1, -1);
			if (node.getLayoutConstraint() instanceof Bounds) {
				Bounds bounds = (Bounds) node.getLayoutConstraint();
				constraint = new Rectangle(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
			}
			((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), constraint);
		}

		/** also its edges: one added beside them bends them apart */
		public void refresh() {
			super.refresh();
			for (Iterator i = getSourceConnections().iterator(); i.hasNext();) {
				((EditPart) i.next()).refresh();
			}
		}

		protected List getModelSourceConnections() {
			return ((Node) getModel()).getSourceEdges();
		}

		protected List getModelTargetConnections() {
			return ((Node) getModel()).getTargetEdges();
		}

		public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
			return new ChopboxAnchor(getFigure());
		}

		public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
			return new ChopboxAnchor(getFigure());
		}

		public ConnectionAnchor getSourceConnectionAnchor(Request request) {
			return new ChopboxAnchor(getFigure());
		}

		public ConnectionAnchor getTargetConnectionAnchor(Request request) {
			return new ChopboxAnchor(getFigure());
		}
	}

	/** an edge: a line between its nodes with its element's name */
	static class EdgePart extends AbstractConnectionEditPart implements INodeEditPart {

		public View getNotationView() {
			return (View) getModel();
		}

		public View getPrimaryView() {
			return (View) getModel();
		}

		public TransactionalEditingDomain getEditingDomain() {
			return TransactionUtil.getEditingDomain(getModel());
		}

		public Object getAdapter(Class key) {
			return adapt((View) getModel(), key, super.getAdapter(key));
		}

		protected IFigure createFigure() {
			PolylineConnection line = new PolylineConnection();
			line.setConnectionRouter(new BendpointConnectionRouter());
			line.add(new Label(), new ConnectionLocator(line, ConnectionLocator.MIDDLE));
			return line;
		}

		/**
		 * As with nodes, no policy answers requests to an edge, so they all give null.
		 */
		protected void createEditPolicies() {
		}

		/** the name; the n edges joining the same two nodes are bent 40 apart, loops on a node nested */
		protected void refreshVisuals() {
			Edge edge = (Edge) getModel();
			Connection line = (Connection) getFigure();
			((Label) line.getChildren().get(0)).setText(edge.getElement() == null ? "" : EMFCoreUtil.getName(edge.getElement()));
			int index = 0;
			int count = 0;
			for (Iterator i = edge.getDiagram().getEdges().iterator(); i.hasNext();) {
				Edge other = (Edge) i.next();
				if (other.getSource() == edge.getSource() && other.getTarget() == edge.getTarget()
						|| other.getSource() == edge.getTarget() && other.getTarget() == edge.getSource()) {
					index = other == edge ? count : index;
					count++;
				}
			}
			List bends = new ArrayList();
			if (edge.getSource() == edge.getTarget()) {
				for (int corner = 0; corner < 3; corner++) {
					bends.add(new Bend(line, 20 * (index + 1), corner));
				}
			} else if (count > 1) {
				// counted aside from the line in the direction of the node shown first
				List nodes = edge.getDiagram().getChildren();
				int side = nodes.indexOf(edge.getSource()) < nodes.indexOf(edge.getTarget()) ? 1 : -1;
				bends.add(new Bend(line, side * 20 * (2 * index + 1 - count), -1));
			}
			// Bends are worked out anew on every refresh and never stored in the Edge, unlike GMF,
			// whose connections take their bendpoints from the edge's RelativeBendpoints.
			line.setRoutingConstraint(bends);
		}
	}

	/** a bend of an edge: its middle moved aside by the offset (corner -1), or a corner of a loop at a node's top right */
	static class Bend implements Bendpoint {

		private final Connection line;

		private final int offset;

		private final int corner;

		Bend(Connection line, int offset, int corner) {
			this.line = line;
			this.offset = offset;
			this.corner = corner;
		}

		public Point getLocation() {
			if (corner < 0) {
				Point a = reference(line.getSourceAnchor());
				Point b = reference(line.getTargetAnchor());
				double length = Math.max(1, a.getDistance(b));
				return new Point((a.x + b.x) / 2 - (int) ((b.y - a.y) * offset / length),
						(a.y + b.y) / 2 + (int) ((b.x - a.x) * offset / length));
			}
			IFigure node = line.getSourceAnchor().getOwner();
			Rectangle box = node.getBounds().getCopy();
			node.translateToAbsolute(box);
			line.translateToRelative(box);
			return corner == 0 ? new Point(box.right() - 12, box.y - offset)
					: corner == 1 ? new Point(box.right() + offset, box.y - offset) : new Point(box.right() + offset, box.getCenter().y);
		}

		private Point reference(ConnectionAnchor anchor) {
			Point point = anchor.getReferencePoint().getCopy();
			line.translateToRelative(point);
			return point;
		}
	}
}
