package y.layout.hierarchic.incremental;

import y.base.Node;

/**
 * Stand-in for yFiles' layer constraint factory. The layout of this stand-in takes no
 * constraints, so they are accepted and have no effect.
 */
public class LayerConstraintFactory {
    public void addPlaceNodeAtBottomConstraint(Node node) {
    }

    public void addPlaceNodeAboveConstraint(Node above, Node below, int weight) {
    }
}
