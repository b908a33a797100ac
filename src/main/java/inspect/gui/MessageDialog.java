/*
 * Builds a modal, borderless, non-opaque popup that shows a centred bold title above a message
 * line, with a close button in its top row. The visible box is a blue content panel wrapped in a
 * panel with a drop shadow. Once the layout is complete, the parent frame's content pane is passed
 * to SwingUtils.createDialogBackPanel.
 */
package inspect.gui;

import com.sun.awt.AWTUtilities;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.VerticalLayout;
import org.jdesktop.swingx.border.DropShadowBorder;

public abstract class MessageDialog extends JDialog {

	public MessageDialog(final JFrame parent, final String titleText, final String message,
			final ImageIcon icon) {
		// Passing true makes the dialog modal, so it blocks input to the parent frame until it
		// goes away.
		super(parent, true);
		setUndecorated(true);
		// The dialog is undecorated and its window is non-opaque, so only the shadowed panel is
		// painted and the drop shadow's edges can show over what lies behind.
		AWTUtilities.setWindowOpaque(this, false);

		getContentPane().setMinimumSize(new Dimension(250, 100));

		final JPanel contentPanel = new JPanel();
		contentPanel.setBackground(SwingUtils.DIALOG_BLUE);
		contentPanel.setLayout(new VerticalLayout(10));
		contentPanel.setBorder(new EmptyBorder(10, 20, 10, 10));

		final JPanel headerPanel = new JPanel();
		headerPanel.setOpaque(false);
		headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.LINE_AXIS));
		headerPanel.add(this.add(Box.createHorizontalGlue()));

		final JXButton closeButton = new JXButton(SwingUtils.closeIcon);
		closeButton.setPressedIcon(SwingUtils.closePressedIcon);
		closeButton.addActionListener(new AbstractAction() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// The listener does nothing but hand the dialog to SwingUtils.fadeOut; closing
				// depends entirely on that call.
				SwingUtils.fadeOut(MessageDialog.this);
			}
		});
		closeButton.setBorder(BorderFactory.createEmptyBorder());
		closeButton.setContentAreaFilled(false);
		closeButton.setFocusPainted(false);
		closeButton.setToolTipText(ResourceBundle.getBundle("inspector/inspector").getString(
				"CLOSE_DIALOG"));
		closeButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		headerPanel.add(closeButton);

		contentPanel.add(headerPanel);

		// titleText is put into the HTML unescaped, so any tags in it are rendered. The centred
		// div keeps wrapped title lines centred, which label alignment alone does not do.
		final JLabel title = new JLabel("<html><div align='center'>" + titleText + "</div></html>");
		title.setHorizontalTextPosition(SwingConstants.CENTER);
		title.setFont(new Font("Arial", Font.BOLD, 14));
		title.setForeground(SwingUtils.LT_TEXT);
		title.setHorizontalAlignment(SwingConstants.CENTER);
		contentPanel.add(title);

		final JLabel valueLabel = new JLabel(message);
		valueLabel.setForeground(SwingUtils.LT_TEXT);
		valueLabel.setFont(new Font("Arial", Font.PLAIN, 13));
		valueLabel.setHorizontalAlignment(SwingConstants.CENTER);
		contentPanel.add(valueLabel);

		contentPanel.add(Box.createRigidArea(new Dimension(0, 10)));

		final JPanel shadowPanel = new JPanel();
		shadowPanel.setOpaque(false);
		shadowPanel.setBorder(new DropShadowBorder());
		shadowPanel.setLayout(new BoxLayout(shadowPanel, BoxLayout.LINE_AXIS));
		shadowPanel.add(contentPanel);

		add(shadowPanel);

		// This comes after every component is added. The parent must not be null, because its
		// content pane is read here.
		SwingUtils.createDialogBackPanel(this, parent.getContentPane());

	}


}
