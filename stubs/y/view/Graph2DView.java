package y.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JPanel;

import y.base.NodeCursor;
import y.layout.Layouter;

/**
 * Stand-in for yFiles' Graph2DView: a panel that shows a Graph2D on a canvas at a zoom, with a
 * transparent glass pane over it. The view point is the world point at the canvas's top-left
 * corner; a new view shows (0,0) there at zoom 1. It has no scroll bars.
 */
public class Graph2DView extends JPanel {
    private static final double FIT_MARGIN = 20;

    private final Graph2D graph = new Graph2D();
    private final DefaultGraph2DRenderer renderer = new DefaultGraph2DRenderer();
    private final JPanel glassPane = new JPanel();
    private final JComponent canvas = new Canvas();
    private double zoom = 1;
    private double viewX;
    private double viewY;
    /**
     * Set when fitContent is asked for before the canvas has a size.
     */
    private boolean fitPending;

    public Graph2DView() {
        setLayout(null);
        glassPane.setOpaque(false);
        // The first child is drawn last, so the glass pane lies over the canvas.
        add(glassPane);
        add(canvas);
        graph.addView(this);
    }

    @Override
    public void doLayout() {
        for (Component child : getComponents()) {
            child.setBounds(0, 0, getWidth(), getHeight());
        }
        glassPane.validate();
        if (fitPending && getWidth() > 0 && getHeight() > 0) {
            fitContent();
        }
    }

    @Override
    public boolean isOptimizedDrawingEnabled() {
        return false;
    }

    public Graph2D getGraph2D() {
        return graph;
    }

    public JComponent getCanvasComponent() {
        return canvas;
    }

    public JPanel getGlassPane() {
        return glassPane;
    }

    public DefaultGraph2DRenderer getGraph2DRenderer() {
        return renderer;
    }

    public void addViewMode(ViewMode mode) {
        mode.setView(this);
        canvas.addMouseListener(mode);
        canvas.addMouseMotionListener(mode);
    }

    public double getZoom() {
        return zoom;
    }

    /**
     * Zooms about the centre of the canvas.
     */
    public void setZoom(double zoom) {
        Point2D center = getCenter();
        this.zoom = zoom;
        setCenter(center.getX(), center.getY());
    }

    public Point2D getCenter() {
        return new Point2D.Double(viewX + canvas.getWidth() / 2.0 / zoom, viewY + canvas.getHeight() / 2.0 / zoom);
    }

    public void setCenter(double x, double y) {
        viewX = x - canvas.getWidth() / 2.0 / zoom;
        viewY = y - canvas.getHeight() / 2.0 / zoom;
        updateView();
    }

    public double toWorldCoordX(int x) {
        return viewX + x / zoom;
    }

    public double toWorldCoordY(int y) {
        return viewY + y / zoom;
    }

    /**
     * Zooms and moves the view so that every node is seen, at zoom 1 at most.
     */
    public void fitContent() {
        Rectangle2D bounds = null;
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            NodeRealizer realizer = graph.getRealizer(nc.node());
            Rectangle2D box = new Rectangle2D.Double(realizer.getX(), realizer.getY(), realizer.getWidth(), realizer.getHeight());
            bounds = bounds == null ? box : bounds.createUnion(box);
        }
        if (bounds == null) {
            return;
        }
        if (getWidth() == 0 || getHeight() == 0) {
            fitPending = true;
            return;
        }
        fitPending = false;
        double fit = Math.min(getWidth() / (bounds.getWidth() + 2 * FIT_MARGIN), getHeight() / (bounds.getHeight() + 2 * FIT_MARGIN));
        focusView(Math.min(1, fit), new Point2D.Double(bounds.getCenterX(), bounds.getCenterY()), false);
    }

    /**
     * Shows the world point at the centre of the canvas at the given zoom; it does not animate.
     */
    public void focusView(double zoom, Point2D center, boolean animated) {
        this.zoom = zoom;
        setCenter(center.getX(), center.getY());
    }

    /**
     * Lays the graph out and repaints it; it does not animate.
     */
    public void applyLayoutAnimated(Layouter layouter) {
        layouter.doLayout(graph);
        updateView();
    }

    public void updateView() {
        canvas.repaint();
    }

    /**
     * This view has no scroll bars, so there is no policy to set.
     */
    public void setScrollBarPolicy(int vertical, int horizontal) {
    }

    private class Canvas extends JComponent {
        @Override
        protected void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setColor(Color.white);
            g2.fillRect(0, 0, getWidth(), getHeight());
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.scale(zoom, zoom);
            g2.translate(-viewX, -viewY);
            renderer.paint(g2, graph);
            g2.dispose();
        }
    }
}
