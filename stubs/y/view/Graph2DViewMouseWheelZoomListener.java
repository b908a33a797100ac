package y.view;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.SwingUtilities;

/**
 * Stand-in for yFiles' wheel zoom: each notch away from the user zooms in by a fifth.
 */
public class Graph2DViewMouseWheelZoomListener implements MouseWheelListener {
    private static final double FACTOR = 1.2;

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        Graph2DView view = (Graph2DView) SwingUtilities.getAncestorOfClass(Graph2DView.class, e.getComponent());
        if (view != null) {
            view.setZoom(view.getZoom() * Math.pow(FACTOR, -e.getWheelRotation()));
        }
    }
}
