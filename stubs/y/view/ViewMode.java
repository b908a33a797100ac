package y.view;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * Stand-in for yFiles' view mode: mouse handling on the canvas of a view. It does nothing until a
 * subclass overrides a mouse method.
 */
public class ViewMode extends MouseInputAdapter {
    protected Graph2DView view;

    void setView(Graph2DView view) {
        this.view = view;
    }

    public Graph2D getGraph2D() {
        return view.getGraph2D();
    }

    public HitInfo getHitInfo(MouseEvent e) {
        return new HitInfo(getGraph2D(), view.toWorldCoordX(e.getX()), view.toWorldCoordY(e.getY()));
    }
}
