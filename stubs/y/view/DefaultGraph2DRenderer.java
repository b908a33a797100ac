package y.view;

import java.awt.Graphics2D;

import y.base.Edge;
import y.base.EdgeCursor;
import y.base.NodeCursor;

/**
 * Stand-in for yFiles' graph renderer: paints the edges, then the nodes over them. Lines simply
 * cross, so the bridge calculator is not used.
 */
public class DefaultGraph2DRenderer {
    public void setBridgeCalculator(BridgeCalculator bridgeCalculator) {
    }

    public void paint(Graphics2D g, Graph2D graph) {
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge edge = ec.edge();
            GenericEdgeRealizer realizer = graph.getRealizer(edge);
            NodeRealizer source = graph.getRealizer(edge.source());
            NodeRealizer target = graph.getRealizer(edge.target());
            if (realizer != null && source != null && target != null) {
                realizer.paint(g, source, target);
            }
        }
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            NodeRealizer realizer = graph.getRealizer(nc.node());
            if (realizer != null) {
                realizer.paint(g);
            }
        }
    }
}
