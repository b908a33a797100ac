/*
 * Holds a node's box and its labels. A new realizer here starts with no label, so getLabel()
 * throws IndexOutOfBoundsException until setLabel or addLabel adds one, whereas yFiles creates a
 * label when there is none.
 */
package y.view;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for yFiles' node realizer: the box of a node in world coordinates and its labels.
 */
public abstract class NodeRealizer {
    private double x;
    private double y;
    private double width = 30;
    private double height = 30;
    private final List<NodeLabel> labels = new ArrayList<NodeLabel>();

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getCenterX() {
        return x + width / 2;
    }

    public double getCenterY() {
        return y + height / 2;
    }

    /**
     * This stand-in keeps no selection of its own; realizers that know one override it.
     */
    public boolean isSelected() {
        return false;
    }

    public boolean contains(double px, double py) {
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }

    public NodeLabel createNodeLabel() {
        return new NodeLabel(this);
    }

    /**
     * Sets the first label.
     */
    public void setLabel(NodeLabel label) {
        if (labels.isEmpty()) {
            labels.add(label);
        } else {
            labels.set(0, label);
        }
    }

    public void addLabel(NodeLabel label) {
        labels.add(label);
    }

    public NodeLabel getLabel() {
        return getLabel(0);
    }

    public NodeLabel getLabel(int index) {
        return labels.get(index);
    }

    public int labelCount() {
        return labels.size();
    }

    public abstract void paint(Graphics2D g);
}
