package y.view;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import y.base.Node;

/**
 * Stand-in for yFiles' navigation mode: dragging pans the view, and a right click opens the popup
 * mode's menu for the node under the mouse, or for the empty paper.
 */
public class NavigationMode extends ViewMode {
    private PopupMode popupMode;
    private Point lastPoint;

    public void setPopupMode(PopupMode popupMode) {
        this.popupMode = popupMode;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        lastPoint = e.getPoint();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (lastPoint != null && SwingUtilities.isLeftMouseButton(e)) {
            Point2D center = view.getCenter();
            view.setCenter(center.getX() - (e.getX() - lastPoint.x) / view.getZoom(),
                    center.getY() - (e.getY() - lastPoint.y) / view.getZoom());
            lastPoint = e.getPoint();
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (popupMode != null && SwingUtilities.isRightMouseButton(e)) {
            Node node = getHitInfo(e).getHitNode();
            JPopupMenu menu = node != null ? popupMode.getNodePopup(node)
                    : popupMode.getPaperPopup(view.toWorldCoordX(e.getX()), view.toWorldCoordY(e.getY()));
            if (menu != null && menu.getComponentCount() > 0) {
                menu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }
}
