/*
 * Shows the value an operation returned in a modal, undecorated, see-through dialog with a close
 * button, a title and the value in bold. The constructor builds all the content first and only
 * then calls SwingUtils.createDialogBackPanel, which wraps that content pane in a translucent
 * backdrop over the parent frame and makes Escape close it. The close button and Escape both hide
 * and dispose the dialog through fadeOut.
 */
package inspect.gui;

import com.sun.awt.AWTUtilities;

import diagramModel.Operation;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.VerticalLayout;
import org.jdesktop.swingx.border.DropShadowBorder;

/**
 *Dialog zobrazujuci navratovu hodnotu.
 * 
 */
public class ReturnDialog extends JDialog {

	public ReturnDialog(JFrame parent, Object value, Operation operation) {
		super(parent, true);
		setUndecorated(true);

		AWTUtilities.setWindowOpaque(this, false);

		// DialogBackPanel uses this minimum to enlarge the centered content when its preferred
		// size is smaller.
		getContentPane().setMinimumSize(new Dimension(250, 100));

		JPanel contentPanel = new JPanel();
		contentPanel.setBackground(SwingUtils.DIALOG_BLUE);
		contentPanel.setLayout(new VerticalLayout(10));
		contentPanel.setBorder(new EmptyBorder(10, 20, 10, 10));

		JPanel headerPanel = new JPanel();
		headerPanel.setOpaque(false);
		headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.LINE_AXIS));
		// The glue pushes the close button to the right end of the header.
		headerPanel.add(this.add(Box.createHorizontalGlue()));
		JXButton closeButton = new JXButton(SwingUtils.closeIcon);
		closeButton.setPressedIcon(SwingUtils.closePressedIcon);
		closeButton.addActionListener(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				SwingUtils.fadeOut(ReturnDialog.this);
			}
		});
		closeButton.setBorder(BorderFactory.createEmptyBorder());
		closeButton.setContentAreaFilled(false);
		closeButton.setFocusPainted(false);
		closeButton.setToolTipText(ResourceBundle.getBundle("inspector/inspector").getString("CLOSE_DIALOG"));
		closeButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		headerPanel.add(closeButton);

		contentPanel.add(headerPanel);

		// vytvorenie nadpisu dialogu
		JLabel title = new JLabel(MessageFormat.format(ResourceBundle.getBundle("inspector/inspector").getString("RETURN_VALUE"), new Object[] {
				operation.getReturnType().getSimpleName(), operation.getName() }));
		// The localized RETURN_VALUE pattern gets the return type's simple name as argument 0 and
		// the operation name as argument 1.
		title.setHorizontalTextPosition(SwingConstants.CENTER);
		title.setFont(new Font("Arial", Font.PLAIN, 14));
		title.setForeground(SwingUtils.LT_TEXT);
		title.setHorizontalAlignment(SwingConstants.CENTER);

		contentPanel.add(title);

		// vytvorenie label-u na zobrazenie navratovej hodnoty
		JLabel valueLabel = new JLabel();
		// A null result shows as the literal text null instead of a blank label; any other value
		// shows its toString, so an Integer 42 shows 42.
		if (value == null) {
			valueLabel.setText("null");
		} else {
			valueLabel.setText(value.toString());
		}

		valueLabel.setForeground(SwingUtils.LT_TEXT);
		valueLabel.setFont(new Font("Arial", Font.BOLD, 16));
		valueLabel.setHorizontalAlignment(SwingConstants.CENTER);

		contentPanel.add(valueLabel);
		// Adds 10 pixels of space under the value, above the panel's bottom border.
		contentPanel.add(Box.createRigidArea(new Dimension(0, 10)));

		// nastavenie stylu okna
		JPanel shadowPanel = new JPanel();
		shadowPanel.setOpaque(false);
		shadowPanel.setBorder(new DropShadowBorder());
		shadowPanel.setLayout(new BoxLayout(shadowPanel, BoxLayout.LINE_AXIS));
		shadowPanel.add(contentPanel);
		add(shadowPanel);

		// Must be the last step, because it wraps the content pane as built so far and sizes the
		// dialog to the parent frame's content pane at that pane's screen location.
		SwingUtils.createDialogBackPanel(this, parent.getContentPane());

	}

}
