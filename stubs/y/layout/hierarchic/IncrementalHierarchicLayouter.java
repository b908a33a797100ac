package y.layout.hierarchic;

import y.layout.hierarchic.incremental.LayerConstraintFactory;
import y.layout.orthogonal.DirectedOrthogonalLayouter;
import y.view.Graph2D;

/**
 * Stand-in for yFiles' hierarchic layouter: it places the nodes in the same rows as the
 * orthogonal stand-in; the distances and layering settings are not used.
 */
public class IncrementalHierarchicLayouter extends DirectedOrthogonalLayouter {
    private final EdgeLayoutDescriptor edgeLayoutDescriptor = new EdgeLayoutDescriptor();

    public EdgeLayoutDescriptor getEdgeLayoutDescriptor() {
        return edgeLayoutDescriptor;
    }

    public void setMinimumLayerDistance(double distance) {
    }

    public void setNodeToNodeDistance(double distance) {
    }

    public void setFromScratchLayeringStrategy(byte strategy) {
    }

    public LayerConstraintFactory createLayerConstraintFactory(Graph2D graph) {
        return new LayerConstraintFactory();
    }

    /**
     * How edges are routed; edges of this stand-in are straight lines.
     */
    public static class EdgeLayoutDescriptor {
        public void setOrthogonallyRouted(boolean orthogonallyRouted) {
        }
    }
}
