package y.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
 * Stand-in for yFiles' arrows: an open head and a hollow triangle.
 */
public final class Arrow {
    public static final Arrow PLAIN = new Arrow(false);
    public static final Arrow WHITE_DELTA = new Arrow(true);

    private static final double LENGTH = 14;
    private static final double HALF_WIDTH = 7;

    private final boolean triangle;

    private Arrow(boolean triangle) {
        this.triangle = triangle;
    }

    /**
     * Draws the head with its tip at the point, pointing at the angle in radians.
     */
    void paint(Graphics2D g, Point2D tip, double angle) {
        Path2D.Double head = new Path2D.Double();
        head.moveTo(-LENGTH, -HALF_WIDTH);
        head.lineTo(0, 0);
        head.lineTo(-LENGTH, HALF_WIDTH);
        if (triangle) {
            head.closePath();
        }
        AffineTransform placement = AffineTransform.getTranslateInstance(tip.getX(), tip.getY());
        placement.rotate(angle);
        java.awt.Shape shape = placement.createTransformedShape(head);
        g.setStroke(LineType.LINE_1);
        if (triangle) {
            g.setColor(Color.white);
            g.fill(shape);
        }
        g.setColor(Color.black);
        g.draw(shape);
    }
}
