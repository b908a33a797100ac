package y.view;

import java.awt.BasicStroke;

/**
 * Stand-in for yFiles' line types: strokes for lines and outlines.
 */
public final class LineType extends BasicStroke {
    public static final LineType LINE_1 = new LineType(1, null);
    public static final LineType LINE_6 = new LineType(6, null);
    public static final LineType DASHED_1 = new LineType(1, new float[] {6, 4});

    private LineType(float width, float[] dash) {
        super(width, CAP_SQUARE, JOIN_MITER, 10, dash, 0);
    }
}
