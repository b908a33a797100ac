package y.view;

import java.awt.geom.Point2D;

/**
 * Stand-in for yFiles' label model: a discrete place is a number. An odd place is at the top of
 * the node, an even one at its bottom, each centred across the node; a label with no place sits
 * at the centre. So a top and a bottom label do not overlap in a node as high as both together.
 */
public class SmartNodeLabelModel {
    private static final double INSET = 5;

    public Object createDiscreteModelParameter(int place) {
        return Integer.valueOf(place);
    }

    Point2D getLocation(NodeRealizer node, NodeLabel label, Object parameter) {
        double x = node.getCenterX() - label.getWidth() / 2;
        double y;
        if (parameter == null) {
            y = node.getCenterY() - label.getHeight() / 2;
        } else if ((Integer) parameter % 2 == 1) {
            y = node.getY() + INSET;
        } else {
            y = node.getY() + node.getHeight() - label.getHeight() - INSET;
        }
        return new Point2D.Double(x, y);
    }
}
