package y.layout;

import y.view.Graph2D;

/**
 * Stand-in for yFiles' layouter: places the nodes of a graph.
 */
public interface Layouter {
    void doLayout(Graph2D graph);
}
