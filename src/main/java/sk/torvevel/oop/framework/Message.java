package sk.torvevel.oop.framework;

import java.awt.Color;

/**
 * Text that the world draws in its colour at a fixed point of the screen.
 */
public class Message {
    private final String text;
    private final int x;
    private final int y;
    private final Color color;

    /**
     * All fields are final, so a different text or place needs a new Message. x and y are screen
     * points.
     */
    public Message(String text, int x, int y, Color color) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Color getColor() {
        return color;
    }
}
