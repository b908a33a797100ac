package y.view;

import y.base.Node;
import y.base.NodeCursor;

/**
 * Stand-in for yFiles' hit info: the node under a world point, the one drawn last when several
 * are there.
 */
public class HitInfo {
    private Node hitNode;

    public HitInfo(Graph2D graph, double x, double y) {
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            NodeRealizer realizer = graph.getRealizer(nc.node());
            if (realizer != null && realizer.contains(x, y)) {
                hitNode = nc.node();
            }
        }
    }

    public Node getHitNode() {
        return hitNode;
    }
}
