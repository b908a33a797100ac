package inspect.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.VerticalLayout;

import static inspect.gui.SwingUtils.LT_TEXT;
import static inspect.gui.SwingUtils.collapseIcon;
import static inspect.gui.SwingUtils.expandIcon;

public class Header extends JPanel {

    /**
     * offset of header text from the left side
     */
    private final int offset;
    /**
     * label with header text
     */
    private final JLabel titleLabel;
    /**
     * panel connected with header
     */
    private final JXCollapsiblePane collapsiblePane;

    /**
     * Creates instance of header
     *
     * @param offset visual position of header (expressed by distance
     * from the left side of window)
     * @param titleText header title
     * @param collapsiblePane colapsible panel behind the header (optional)
     * @param backColor color of header
     */
    public Header(int offset, String titleText, JXCollapsiblePane collapsiblePane, Color backColor) {
        this.offset = offset;
        this.titleLabel = new JLabel(titleText);
        this.collapsiblePane = collapsiblePane;
        setBackground(backColor);
        init();
    }

    /**
     * Sets title text to be displayed.
     *
     * @param titleText title text
     */
    public void setTitleText(String titleText) {
        titleLabel.setText(titleText);
    }

    /**
     * Initializes panel
     */
    private void init() {
        // Subtracting 1052672, which is 0x101000, lowers the red and green channels by 16 each for
        // a darker border; a channel below 16 borrows from the next one and the colour shifts.
        Color borderColor = new Color((getBackground().getRGB() - 1052672));
        setBorder(BorderFactory.createLineBorder(borderColor, 1));
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        add(Box.createRigidArea(new Dimension(offset, 0)));
        JPanel textPanel = new JPanel(new VerticalLayout());
        textPanel.add(Box.createRigidArea(new Dimension(0, 10)));
        titleLabel.setForeground(LT_TEXT);
        titleLabel.setIconTextGap(20);
        // The expand icon appears only when there is a pane to toggle.
        if (collapsiblePane != null) {
            titleLabel.setIcon(expandIcon);
        }
        titleLabel.setFont(new Font("Arial", Font.BOLD, 14));
        textPanel.add(titleLabel);
        textPanel.add(Box.createRigidArea(new Dimension(0, 10)));
        textPanel.setOpaque(false);
        add(textPanel);
        // Clicking toggles the pane; a header without a pane ignores clicks.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (collapsiblePane != null) {
                    if (collapsiblePane.isCollapsed()) {
                        openContent();
                    } else {
                        closeContent();
                    }
                }
            }
        });
    }

    /**
     * Sets the collapsibility of the associated content to the
     * <code>collapsed</code>.
     *
     * @param collapsed if true content should be collapsed, uncollapsed
     * otherwise.
     */
    public void setContentCollapsed(boolean collapsed) {
        // Does nothing when the header has no pane.
        if (collapsiblePane != null) {
            if (collapsed) {
                closeContent();
            } else {
                openContent();
            }
        }
    }

    /**
     * Opens content provided by associated panel
     */
    private void openContent() {
        collapsiblePane.setCollapsed(false);
        // The icon is swapped together with the pane so it always shows the next action.
        titleLabel.setIcon(collapseIcon);
    }

    /**
     * Closes content provided by associated panel
     */
    private void closeContent() {
        collapsiblePane.setCollapsed(true);
        titleLabel.setIcon(expandIcon);
    }
}
