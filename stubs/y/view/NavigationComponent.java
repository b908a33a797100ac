package y.view;

import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Stand-in for yFiles' navigation component: buttons that zoom in, zoom out, fit the content,
 * and four arrows that move the view by the scroll step. Its background is painted as it is set,
 * translucent colours included.
 */
public class NavigationComponent extends JPanel {
    private static final double ZOOM_FACTOR = 1.2;

    private final Graph2DView view;
    private double scrollStepSize = 10;

    public NavigationComponent(Graph2DView view) {
        super(new GridLayout(3, 3));
        this.view = view;
        setOpaque(false);
        add(button("+", e -> view.setZoom(view.getZoom() * ZOOM_FACTOR)));
        add(button("^", e -> moveView(0, -1)));
        add(button("-", e -> view.setZoom(view.getZoom() / ZOOM_FACTOR)));
        add(button("<", e -> moveView(-1, 0)));
        add(button("[ ]", e -> view.fitContent()));
        add(button(">", e -> moveView(1, 0)));
        add(new JLabel());
        add(button("v", e -> moveView(0, 1)));
        add(new JLabel());
    }

    public void setScrollStepSize(double scrollStepSize) {
        this.scrollStepSize = scrollStepSize;
    }

    private JButton button(String text, ActionListener action) {
        JButton button = new JButton(text);
        button.setMargin(new Insets(2, 2, 2, 2));
        button.setFocusable(false);
        button.addActionListener(action);
        return button;
    }

    /**
     * Moves the view by one scroll step, in canvas pixels, in the given direction.
     */
    private void moveView(int dx, int dy) {
        Point2D center = view.getCenter();
        view.setCenter(center.getX() + dx * scrollStepSize / view.getZoom(), center.getY() + dy * scrollStepSize / view.getZoom());
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
