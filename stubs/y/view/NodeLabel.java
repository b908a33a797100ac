/*
 * Places a label's icon and text by its label model. The text is always painted black, since this
 * stub keeps no text colour, unlike yFiles' labels, which have a settable one.
 */
package y.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;

import javax.swing.Icon;

/**
 * Stand-in for yFiles' node label: a text or an icon, placed in its node by its label model.
 */
public class NodeLabel {
    private static final FontRenderContext FONT_RENDER_CONTEXT = new FontRenderContext(null, true, true);

    private final NodeRealizer realizer;
    private String text = "";
    private Icon icon;
    private int fontSize = 12;
    private int fontStyle = Font.PLAIN;
    private SmartNodeLabelModel labelModel = new SmartNodeLabelModel();
    private Object modelParameter;

    NodeLabel(NodeRealizer realizer) {
        this.realizer = realizer;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public void setLabelModel(SmartNodeLabelModel labelModel) {
        this.labelModel = labelModel;
    }

    public void setModelParameter(Object modelParameter) {
        this.modelParameter = modelParameter;
    }

    private Font getFont() {
        return new Font(Font.DIALOG, fontStyle, fontSize);
    }

    public double getWidth() {
        double iconWidth = icon != null ? icon.getIconWidth() : 0;
        return iconWidth + getFont().getStringBounds(text, FONT_RENDER_CONTEXT).getWidth();
    }

    public double getHeight() {
        double textHeight = text.isEmpty() ? 0 : getFont().getLineMetrics(text, FONT_RENDER_CONTEXT).getHeight();
        return Math.max(icon != null ? icon.getIconHeight() : 0, textHeight);
    }

    public void paint(Graphics2D g) {
        Point2D location = labelModel.getLocation(realizer, this, modelParameter);
        double x = location.getX();
        if (icon != null) {
            icon.paintIcon(null, g, (int) x, (int) location.getY());
            x += icon.getIconWidth();
        }
        if (!text.isEmpty()) {
            Font font = getFont();
            g.setFont(font);
            g.setColor(Color.black);
            g.drawString(text, (float) x, (float) location.getY() + font.getLineMetrics(text, FONT_RENDER_CONTEXT).getAscent());
        }
    }
}
