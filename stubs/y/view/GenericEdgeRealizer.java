package y.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Stand-in for yFiles' generic edge realizer: a straight line between the borders of the two
 * node boxes, in its line type, with its arrow at the target.
 */
public class GenericEdgeRealizer {
    private Arrow targetArrow;
    private LineType lineType = LineType.LINE_1;

    public void setTargetArrow(Arrow targetArrow) {
        this.targetArrow = targetArrow;
    }

    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }

    public void paint(Graphics2D g, NodeRealizer source, NodeRealizer target) {
        Point2D from = borderPoint(source, target.getCenterX(), target.getCenterY());
        Point2D to = borderPoint(target, source.getCenterX(), source.getCenterY());
        g.setColor(Color.black);
        g.setStroke(lineType);
        g.draw(new Line2D.Double(from, to));
        if (targetArrow != null) {
            targetArrow.paint(g, to, Math.atan2(to.getY() - from.getY(), to.getX() - from.getX()));
        }
    }

    /**
     * Where the line from the centre of the node towards the given point leaves the node's box.
     */
    private static Point2D borderPoint(NodeRealizer node, double towardsX, double towardsY) {
        double dx = towardsX - node.getCenterX();
        double dy = towardsY - node.getCenterY();
        double scale = 1;
        if (dx != 0) {
            scale = Math.min(scale, node.getWidth() / 2 / Math.abs(dx));
        }
        if (dy != 0) {
            scale = Math.min(scale, node.getHeight() / 2 / Math.abs(dy));
        }
        return new Point2D.Double(node.getCenterX() + dx * scale, node.getCenterY() + dy * scale);
    }
}
