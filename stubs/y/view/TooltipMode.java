package y.view;

import java.awt.event.MouseEvent;

import y.base.Node;

/**
 * Stand-in for yFiles' tooltip mode: over a node, the canvas tooltip is the node's tip.
 */
public class TooltipMode extends ViewMode {
    @Override
    public void mouseMoved(MouseEvent e) {
        Node node = getHitInfo(e).getHitNode();
        view.getCanvasComponent().setToolTipText(node != null ? getNodeTip(node) : null);
    }

    /**
     * The text of the node's first label.
     */
    protected String getNodeTip(Node node) {
        NodeRealizer realizer = getGraph2D().getRealizer(node);
        return realizer.labelCount() > 0 ? realizer.getLabel().getText() : null;
    }
}
