/*
 * Binds zoom keys on the view's canvas. Only zooming in and out is bound here, while yFiles' own
 * view actions hold further actions, such as deleting or selecting.
 */
package y.view;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Stand-in for yFiles' view actions: on the focused canvas, plus zooms in and minus zooms out.
 * A click gives the canvas the focus.
 */
public class Graph2DViewActions {
    private static final double FACTOR = 1.2;

    private final Graph2DView view;

    public Graph2DViewActions(Graph2DView view) {
        this.view = view;
    }

    public void install() {
        final JComponent canvas = view.getCanvasComponent();
        canvas.setFocusable(true);
        canvas.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                canvas.requestFocusInWindow();
            }
        });
        bind(canvas, "ZOOM_IN", FACTOR, "PLUS", "ADD", "shift EQUALS");
        bind(canvas, "ZOOM_OUT", 1 / FACTOR, "MINUS", "SUBTRACT");
    }

    private void bind(JComponent canvas, String name, final double factor, String... keys) {
        for (String key : keys) {
            canvas.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(key), name);
        }
        canvas.getActionMap().put(name, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                view.setZoom(view.getZoom() * factor);
            }
        });
    }
}
