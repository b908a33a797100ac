/*
 * Shows a collapsible horizontal strip of object nodes, one per ObjectVertex, drawn in a yFiles
 * Graph2DView inside a scroll pane below a Header. showObjectVertices and updateObjects both
 * rebuild the graph from scratch. They clear all nodes, create a node and realizer for each
 * vertex, and give every node the size of the largest one. They then place the nodes in a row and
 * point the static ObjectVertex selection at the equal vertex in the new collection. Clicking a
 * node selects it and highlights its target object in the Inspector's game. A right click opens a
 * popup with inspect and remove actions, and a double left click inspects directly.
 */
package inspect.gui;

import diagramModel.ContentVertex;
import diagramModel.GraphElement;
import diagramModel.ObjectVertex;

import inspect.Inspector;
import inspect.gui.actions.InspectAction;
import inspect.realizers.ObjectVertexRealizer;
import inspect.realizers.VertexRealizer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.VerticalLayout;
import org.jdesktop.swingx.action.AbstractActionExt;

import y.base.Node;
import y.base.NodeCursor;
import y.view.GenericNodeRealizer;
import y.view.Graph2D;
import y.view.Graph2DView;
import y.view.HitInfo;
import y.view.NodeRealizer;
import y.view.PopupMode;
import y.view.ViewMode;

public class ObjectStagePanel extends JPanel {

	/**
	 * init registers a GenericNodeRealizer configuration under this key, with an
	 * ObjectVertexPainter as its painter.
	 */
	public static final String OBJECT_VERTEX_REALIZER_CONFIGURATION = "ObjecttVertexRealizer";

	private final Graph2DView yview;

	private final Graph2D ygraph;

	private Header header;

	private Collection<ObjectVertex> objectVertices;

	private JXCollapsiblePane objectStage;

	private JScrollPane scrollPane;

	/**
	 * This is the default stage size before any layout. performLayout overwrites preferredHeight,
	 * and the old value is kept when a later collection is empty.
	 */
	private int preferredWidth = 400;

	private int preferredHeight = 100;

	/**
	 * These hold the largest realizer width and height among the current vertices.
	 * addAllObjectVertices resets and recomputes them and applies them to every node.
	 */
	private int commonVertexWidth;

	private int commonVertexHeight;

	private final Inspector inspector;

	public ObjectStagePanel(final Inspector inspector) {
		this.yview = this.createGraph2DView();
		this.ygraph = this.yview.getGraph2D();
		this.inspector = inspector;
		this.init();
	}

	private Graph2DView createGraph2DView() {
		return new Graph2DView();
	}

	public void showObjectVertices(final Collection<ObjectVertex> objectVertices,
			final ContentVertex selectedVertex) {
		// Old nodes are removed first so they never pile up across calls. A null or empty
		// collection collapses the stage and leaves no nodes.
		this.removeAllObjectVertices();
		this.objectVertices = objectVertices;
		if ((this.objectVertices == null) || this.objectVertices.isEmpty()) {
			this.header.setContentCollapsed(true);
		} else {
			this.addAllObjectVertices();
			this.performLayout();
			this.header.setContentCollapsed(false);
		}
		// The title fills the LIST_OF_INSTANCES pattern with the selected vertex's simple name; a
		// null vertex blanks the title.
		if (selectedVertex != null) {
			this.header.setTitleText(MessageFormat.format(ResourceBundle.getBundle(
					"inspector/inspector").getString("LIST_OF_INSTANCES"),
					selectedVertex.getSimpleName()));
		} else {
			this.header.setTitleText("");
		}
		// Selection remapping must come after objectVertices is assigned, because findNewVertex
		// searches the new collection. The stage gets 30 pixels more than the graph height.
		this.setNewSelectedObject();
		this.objectStage.setPreferredSize(new Dimension(this.preferredWidth,
				this.preferredHeight + 30));
		this.yview.updateView();
	}

	public void removeAllObjectVertices() {
		final NodeCursor nc = this.ygraph.nodes();
		while (nc.ok()) {
			final Node n = nc.node();
			this.ygraph.removeNode(n);
			nc.next();
		}
	}

	private void removeObjectVertex(final ObjectVertex ov) {
		if (ov.getGraphObject() != null) {
			final Node node = (Node) ov.getGraphObject();
			if (this.ygraph.contains(node)) {
				this.ygraph.removeNode(node);
			}
		}
	}

	private void addAllObjectVertices() {
		this.commonVertexHeight = 0;
		this.commonVertexWidth = 0;
		for (final ObjectVertex ov : this.objectVertices) {
			this.addObjectVertex(ov);
		}
		// This second pass runs only after every realizer has been measured, so all nodes end up
		// the same size. For example, realizers of 80x40 and 120x30 both become 120x40. Sizes are
		// cast to int, so a width of 80.6 counts as 80.
		for (final ObjectVertex ov : this.objectVertices) {
			final NodeRealizer realizer = this.ygraph.getRealizer((Node) ov.getGraphObject());
			realizer.setWidth(this.commonVertexWidth);
			realizer.setHeight(this.commonVertexHeight);
		}
	}

	private void addObjectVertex(final ObjectVertex ov) {
		// The node is stored on the vertex, and later code casts getGraphObject() back to Node.
		// This must therefore happen before any lookup of the vertex's realizer.
		ov.setGraphObject(this.ygraph.createNode());

		final ObjectVertexRealizer realizer = new ObjectVertexRealizer(ov);
		this.ygraph.setRealizer((Node) ov.getGraphObject(), realizer);

		if (this.commonVertexWidth < realizer.getWidth()) {
			this.commonVertexWidth = (int) realizer.getWidth();
		}
		if (this.commonVertexHeight < realizer.getHeight()) {
			this.commonVertexHeight = (int) realizer.getHeight();
		}
	}

	private void init() {

		// This adds a configuration to the shared GenericNodeRealizer factory. It starts from the
		// default implementations map and swaps in an ObjectVertexPainter as the painter.
		final GenericNodeRealizer.Factory factory = GenericNodeRealizer.getFactory();
		final Map implementationsMap = factory.createDefaultConfigurationMap();
		final ObjectVertexRealizer.ObjectVertexPainter painter = new ObjectVertexRealizer.ObjectVertexPainter();
		implementationsMap.put(GenericNodeRealizer.Painter.class, painter);
		factory.addConfiguration(OBJECT_VERTEX_REALIZER_CONFIGURATION, implementationsMap);

		// MyViewMode handles clicks itself and keeps its own popup mode, which it asks for a menu
		// on right clicks over object nodes.
		final MyViewMode navigationMode = new MyViewMode();
		navigationMode.setPopupMode(new ObjectStagePopupMode());
		this.yview.addViewMode(navigationMode);
		this.setLayout(new VerticalLayout(0));
		this.objectStage = new JXCollapsiblePane();
		this.objectStage.setLayout(new BorderLayout());
		// The stage starts collapsed; it is expanded only when a collection with vertices is
		// shown.
		this.objectStage.setCollapsed(true);
		this.objectStage.setPreferredSize(new Dimension(this.preferredWidth,
				this.preferredHeight + 20));
		this.yview.setPreferredSize(new Dimension(this.preferredWidth, this.preferredHeight));
		this.header = new Header(25, "", this.objectStage, SwingUtils.STD_GREY);
		this.add(this.header);

		// The graph view's own scroll bars are turned off and scrolling goes through the outer
		// JScrollPane. MyViewMode reads that pane's horizontal offset when placing popups.
		this.yview.setScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		this.scrollPane = new JScrollPane(this.yview);

		this.objectStage.add(this.scrollPane, BorderLayout.CENTER);

		this.add(this.objectStage);
	}

	private void performLayout() {
		// Nodes are placed left to right at y=20, with 20-pixel gaps and margins. For example, two
		// nodes 60 wide get x=20 and x=100, and the width becomes 20+80+80+20=200.
		int width = 20;
		NodeCursor nc = this.ygraph.nodes();
		while (nc.ok()) {
			final Node node = nc.node();
			this.ygraph.getRealizer(node).setX(width);
			this.ygraph.getRealizer(node).setY(20);
			width += this.ygraph.getRealizer(node).getWidth() + 20;
			nc.next();
		}
		width += 20;
		// The height is the common node height plus 50, which leaves 20 pixels above the nodes and
		// 30 below. Both the preferred and the current size of the canvas and the view are set to
		// the new extent.
		this.preferredHeight = this.commonVertexHeight + 50;
		this.yview.getCanvasComponent().setPreferredSize(new Dimension(width, this.preferredHeight));
		this.yview.getCanvasComponent().setSize(width, this.preferredHeight);
		this.yview.setPreferredSize(new Dimension(width, this.preferredHeight));
		this.yview.setSize(width, this.preferredHeight);
	}

	/**
	 * This does the same rebuild as showObjectVertices but leaves the header title unchanged.
	 * RemoveAction calls it after taking a vertex out of the collection.
	 */
	public void updateObjects(final Collection<ObjectVertex> objectVertices) {
		this.removeAllObjectVertices();
		this.objectVertices = objectVertices;
		if ((this.objectVertices == null) || this.objectVertices.isEmpty()) {
			this.header.setContentCollapsed(true);
		} else {
			this.addAllObjectVertices();
			this.performLayout();
			this.header.setContentCollapsed(false);
		}

		this.setNewSelectedObject();

		this.objectStage.setPreferredSize(new Dimension(this.preferredWidth,
				this.preferredHeight + 30));
		this.yview.updateView();
	}

	private void setNewSelectedObject() {
		// Nothing happens without a current selection. Otherwise the selection is replaced by the
		// equal vertex in the new collection. When none is found, the game highlight is cleared by
		// passing null.
		if (ObjectVertex.getSelectedVertex() != null) {
			ObjectVertex.selectVertex(this.findNewVertex(ObjectVertex.getSelectedVertex()));
			if (ObjectVertex.getSelectedVertex() == null) {
				this.inspector.getGame().highlightObject(null);
			}
		}
	}

	/**
	 * Sucht in der aktuellen Objektsammlung das Objekt, das dem alten Knoten gleicht; liefert
	 * null, wenn keines gefunden wird.
	 */
	private ObjectVertex findNewVertex(final ObjectVertex oldVertex) {
		// A null set holds no object, so the selection is cleared.
		if (this.objectVertices == null) {
			return null;
		}
		for (final ObjectVertex ov : this.objectVertices) {
			// Matching uses equals, not identity, so a rebuilt ObjectVertex that equals the old
			// one keeps the selection.
			if (ov.equals(oldVertex)) {
				return ov;
			}
		}
		return null;
	}

	public void selectObjectVertex(final ObjectVertex objectVertex) {
		ObjectVertex.selectVertex(objectVertex);
		// The vertex is first selected statically on ObjectVertex. Then the current selection's
		// target object is highlighted in the game.
		this.inspector.getGame().highlightObject(ObjectVertex.getSelectedVertex().getTargetObject());
	}

	public Collection<ObjectVertex> getObjectVertices() {
		return this.objectVertices;
	}

	class ObjectStagePopupMode extends PopupMode {

		@Override
		public JPopupMenu getNodePopup(final Node v) {

			// Each realizer is cast to VertexRealizer to reach the element it draws. Elements that
			// are not object vertices get PopupMode's default popup.
			final GraphElement graphElement = ((VertexRealizer) ObjectStagePanel.this.ygraph
					.getRealizer(v)).getGraphElement();

			if (graphElement instanceof ObjectVertex) {

				final ObjectVertex objectVertex = (ObjectVertex) graphElement;

				final JPopupMenu pm = new JPopupMenu();
				pm.add(new InspectAction(objectVertex, ObjectStagePanel.this.inspector));
				pm.add(new RemoveAction(objectVertex, ObjectStagePanel.this.inspector));

				return pm;
			}

			return super.getNodePopup(v);
		}
	}

	private class RemoveAction extends AbstractActionExt {

		private final ObjectVertex objectVertex;

		private final Inspector inspector;

		public RemoveAction(final ObjectVertex objectVertex, final Inspector inspector) {
			super(ResourceBundle.getBundle("inspector/inspector").getString("REMOVE_OBJECT"));
			this.objectVertex = objectVertex;
			this.inspector = inspector;
			this.setSmallIcon(SwingUtils.deleteSmall);
		}

		@Override
		public void actionPerformed(final ActionEvent e) {

			// The object leaves the game first, then the vertex leaves the stored collection, then
			// the stage is rebuilt. Because the field holds the caller's collection reference, the
			// caller's own collection is changed.
			this.inspector.getGame().removeObject(this.objectVertex.getTargetObject());
			ObjectStagePanel.this.objectVertices.remove(this.objectVertex);
			ObjectStagePanel.this.updateObjects(ObjectStagePanel.this.objectVertices);

		}

	}

	class MyViewMode extends ViewMode {

		private PopupMode popupMode;

		public void setPopupMode(final PopupMode popupMode) {
			this.popupMode = popupMode;
		}

		@Override
		public void mouseClicked(final MouseEvent e) {

			// Clicks on empty canvas fall through to ViewMode's own handling. A click on an object
			// node always selects it first, whatever the button.
			final HitInfo hitInfo = this.getHitInfo(e);
			final Node hitNode = hitInfo.getHitNode();

			if (hitNode != null) {
				final GraphElement element = ((VertexRealizer) this.getGraph2D().getRealizer(hitNode))
						.getGraphElement();

				if (element instanceof ObjectVertex) {
					ObjectStagePanel.this.selectObjectVertex((ObjectVertex) element);

					if (SwingUtilities.isRightMouseButton(e)) {

						final JPopupMenu pm = this.popupMode.getNodePopup(hitNode);
						// The popup is placed relative to objectStage, so the click's x is reduced
						// by the horizontal scroll offset to line up with what is visible.
						pm.show(
								ObjectStagePanel.this.objectStage,
								e.getX()
										- ObjectStagePanel.this.scrollPane.getHorizontalScrollBar()
												.getValue(), e.getY());

					} else if ((e.getClickCount() > 1) && SwingUtilities.isLeftMouseButton(e)) {
						// A double left click runs InspectAction directly, with a synthetic event
						// whose source is the vertex.
						new InspectAction((ObjectVertex) element, ObjectStagePanel.this.inspector)
								.actionPerformed(new ActionEvent(element, 0, ""));
					}
					// The views are refreshed after any click on an object node so the changed
					// selection can be redrawn.
					this.getGraph2D().updateViews();
				}
			} else {
				super.mouseClicked(e);
			}
		}
	}

}
