package y.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

/**
 * Stand-in for yFiles' shape painter: fills the node box, outlines it, then draws the labels.
 * Every shape is drawn as a rectangle.
 */
public class ShapeNodePainter implements GenericNodeRealizer.Painter {
    private static final Color FILL = new Color(0xFFF2CC);

    public ShapeNodePainter() {
    }

    public ShapeNodePainter(byte shapeType) {
    }

    @Override
    public void paint(NodeRealizer context, Graphics2D g) {
        boolean selected = context.isSelected();
        Rectangle2D box = new Rectangle2D.Double(context.getX(), context.getY(), context.getWidth(), context.getHeight());
        g.setColor(getFillColor(context, selected));
        g.fill(box);
        g.setColor(getLineColor(context, selected));
        g.setStroke(getLineStroke(context, selected));
        g.draw(box);
        for (int i = 0; i < context.labelCount(); i++) {
            context.getLabel(i).paint(g);
        }
    }

    /**
     * The fill, line colour and stroke here are fixed and ignore both the realizer and the
     * selection, whereas yFiles' painter takes them from the realizer.
     */
    protected Color getFillColor(NodeRealizer context, boolean selected) {
        return FILL;
    }

    protected Color getLineColor(NodeRealizer context, boolean selected) {
        return Color.black;
    }

    protected Stroke getLineStroke(NodeRealizer context, boolean selected) {
        return LineType.LINE_1;
    }
}
