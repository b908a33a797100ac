package y.view;

import javax.swing.JPopupMenu;

import y.base.Node;

/**
 * Stand-in for yFiles' popup mode: the menus a right click opens; none unless overridden.
 */
public class PopupMode {
    public JPopupMenu getNodePopup(Node node) {
        return null;
    }

    public JPopupMenu getPaperPopup(double x, double y) {
        return null;
    }
}
