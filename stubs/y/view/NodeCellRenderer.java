package y.view;

import javax.swing.JComponent;

/**
 * Stand-in for yFiles' node cell renderer: a Swing component that draws a node.
 */
public interface NodeCellRenderer {
    JComponent getNodeCellRendererComponent(Graph2DView view, NodeRealizer realizer, Object userObject, boolean selected);
}
