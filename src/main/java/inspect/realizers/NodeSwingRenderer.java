/*
 * Wraps a Swing component in a panel so it can serve as node content in a yFiles view. The
 * renderer returns this same panel whatever view, realizer or selection state it is given, after
 * printing the user object's type, or that it is null, to standard output.
 */
package inspect.realizers;

import javax.swing.JComponent;
import javax.swing.JPanel;

import y.view.Graph2DView;
import y.view.NodeCellRenderer;
import y.view.NodeRealizer;

public final class NodeSwingRenderer extends JPanel implements NodeCellRenderer {

    JComponent component;

    public NodeSwingRenderer(JComponent component) {
        this.component = component;
        add(component);
    }

    public JComponent getNodeCellRendererComponent(Graph2DView view, NodeRealizer nodeRealizer, Object userObject,
                                                   boolean selected) {
        if (userObject != null)
            System.out.println("getNodeButtonRenderer() - userObject type: " + userObject.getClass());
        else
            System.out.println("getNodeButtonRenderer() - userObject is NULL");

        return this;
    }

    public JComponent getComponent() {
        return component;
    }
}
