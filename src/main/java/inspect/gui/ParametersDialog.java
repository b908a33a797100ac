/*
 * Builds a modal, undecorated, see-through dialog that asks for a constructor's argument values,
 * with one input panel per parameter. The constructor builds the content in makeDialog and then
 * passes the finished content pane to SwingUtils.createDialogBackPanel, which wraps it in a
 * translucent backdrop laid over the parent frame and binds Escape to close. enableInvoke and
 * disableInvoke are the OperationPanel callbacks given to each input panel, and they switch the
 * shared confirm action. Pressing OK gathers the panels' values into paramValues and sets
 * dataValid; the close button and Escape leave both unchanged.
 */
package inspect.gui;

import com.sun.awt.AWTUtilities;

import diagramModel.Constructor;
import diagramModel.Parameter;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.VerticalLayout;
import org.jdesktop.swingx.action.AbstractActionExt;
import org.jdesktop.swingx.border.DropShadowBorder;

public class ParametersDialog extends JDialog implements OperationPanel {
	// panely s parametrami
	private final List<ParameterJPanel> parameterPanels = new ArrayList<ParameterJPanel>();
	// zadane parametre
	private Object[] paramValues;
	// priznak, ci boli dane validne parametre
	private boolean dataValid = false;

	// akcia potvrdenia zadaneho vstupu
	private AbstractAction confirmAction;

	/**
	 * Konstruktor dialogu.
	 * 
	 * @param parent
	 *            parent panel
	 * @param constructor
	 *            konstruktor, ktoreho parametre maju byt v dialogu zobrazene
	 */
	public ParametersDialog(JFrame parent, Constructor constructor) {
		// Because the dialog is modal, a setVisible(true) call on it blocks until fadeOut hides
		// and disposes it, so getParamValues and isDataValid can be read right after that call.
		super(parent, true);
		setUndecorated(true);

		// With the window non-opaque, only the translucent DialogBackPanel fill and the
		// drop-shadowed content show over the parent frame.
		AWTUtilities.setWindowOpaque(this, false);

		// DialogBackPanel clamps the centered content to this minimum, so a preferred size of
		// 200x80 is raised to 250x100.
		getContentPane().setMinimumSize(new Dimension(250, 100));

		// Must run before createDialogBackPanel, which wraps whatever content pane exists at that
		// moment as the component it centers.
		makeDialog(constructor.getParameters());
		SwingUtils.createDialogBackPanel(this, parent.getContentPane());
	}

	/**
	 * Vytvorenie dialogu.
	 */
	private void makeDialog(List<Parameter> parameters) {
		// Created first because the OK button wraps it and both enableInvoke and disableInvoke
		// dereference it.
		confirmAction = new ConfirmAction();
		JPanel contentPanel = new JPanel();
		contentPanel.setBackground(SwingUtils.DIALOG_BLUE);
		contentPanel.setLayout(new VerticalLayout(10));
		contentPanel.setBorder(new EmptyBorder(10, 20, 10, 10));

		contentPanel.add(makeHeader());
		contentPanel.add(makeTitle());
		contentPanel.add(makeParametersPanel(parameters));

		// vytvorenie potvrdovacieho tlacidla
		JButton okButton = new JButton(confirmAction);
		okButton.setBorder(BorderFactory.createEmptyBorder());
		okButton.setContentAreaFilled(false);
		okButton.setFocusPainted(false);
		okButton.setPressedIcon(SwingUtils.okIconPressed);
		okButton.setDisabledIcon(SwingUtils.okIconDisabled);
		okButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.add(okButton);
		buttonPane.setOpaque(false);

		contentPanel.add(buttonPane);

		// nastavenie stylu okna
		JPanel shadowPanel = new JPanel();
		shadowPanel.setOpaque(false);
		shadowPanel.setBorder(new DropShadowBorder());
		shadowPanel.setLayout(new BoxLayout(shadowPanel, BoxLayout.LINE_AXIS));
		shadowPanel.add(contentPanel);
		add(shadowPanel);
	}

	/**
	 * Vytvorenie nadpisu dialogu.
	 * 
	 * @return nadpis dialogu
	 */
	private JLabel makeTitle() {
		JLabel title = new JLabel(ResourceBundle.getBundle("inspector/inspector").getString("SET_PARAMETERS"));
		title.setHorizontalTextPosition(SwingConstants.CENTER);
		title.setFont(new Font("Arial", Font.PLAIN, 14));
		title.setForeground(SwingUtils.LT_TEXT);
		title.setHorizontalAlignment(SwingConstants.CENTER);
		return title;
	}

	/**
	 * Vytvorenie panelu s nadpisom
	 * 
	 * @return panel s nadpisom
	 */
	private JPanel makeHeader() {
		JPanel headerPanel = new JPanel();
		headerPanel.setOpaque(false);
		headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.LINE_AXIS));
		// The glue takes up the free width, so the close button sits at the right end of the
		// header row.
		headerPanel.add(this.add(Box.createHorizontalGlue()));

		JXButton closeButton = new JXButton(SwingUtils.closeIcon);
		closeButton.setPressedIcon(SwingUtils.closePressedIcon);
		closeButton.addActionListener(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Closing here disposes the dialog without touching paramValues or dataValid, so
				// the caller sees no valid input.
				SwingUtils.fadeOut(ParametersDialog.this);
			}
		});

		closeButton.setBorder(BorderFactory.createEmptyBorder());
		closeButton.setContentAreaFilled(false);
		closeButton.setFocusPainted(false);
		closeButton.setToolTipText(ResourceBundle.getBundle("inspector/inspector").getString("CLOSE"));
		closeButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		headerPanel.add(closeButton);
		return headerPanel;
	}

	/**
	 * Vytvorenie panelu s panelmi vstupnych parametrov
	 * 
	 * @param parameters
	 *            parametre
	 * @return panel s parametrami
	 */
	private JPanel makeParametersPanel(List<Parameter> parameters) {
		JPanel parametersPanel = new JPanel(new VerticalLayout(0));

		for (Parameter parameter : parameters) {
			// Each panel receives this dialog as its OperationPanel, and validateInput runs once
			// before the panel joins parameterPanels, so that list keeps the parameters' order.
			ParameterJPanel panel = new ParameterJPanel(parameter, 20, this);
			panel.validateInput();
			parametersPanel.add(panel);
			this.parameterPanels.add(panel);
		}

		return parametersPanel;
	}

	@Override
	public void enableInvoke() {
		// One valid input does not enable the confirm action while another is still invalid.
		if (ParameterJPanel.areInputsValid(parameterPanels)) {
			confirmAction.setEnabled(true);
		}
	}

	@Override
	public void disableInvoke() {
		// A single panel can disable the action, but enabling it needs every panel to pass
		// areInputsValid.
		confirmAction.setEnabled(false);
	}

	/**
	 * Akcia potvrdenia vstupu
	 */
	class ConfirmAction extends AbstractActionExt {
		public ConfirmAction() {
			setLargeIcon(SwingUtils.okIcon);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			ArrayList<Object> parameterList = new ArrayList<Object>();

			// Values are collected in parameterPanels order, which is the constructor's parameter
			// order; with no parameters, paramValues becomes an empty array.
			for (ParameterJPanel panel : parameterPanels) {
				parameterList.add(panel.getValue());
			}

			paramValues = parameterList.toArray();
			// Set only here, so true means OK was pressed.
			dataValid = true;
			SwingUtils.fadeOut(ParametersDialog.this);
		}
	}

	/**
	 * Getter pre hodnoty parametrov
	 * 
	 * @return hodnoty parametrov
	 */
	public Object[] getParamValues() {
		// Null until OK is pressed.
		return paramValues;
	}

	/**
	 * Getter pre priznak validnych dat
	 * 
	 * @return true, ak boli zadane validne parametre, false pre opacny pripad
	 */
	public boolean isDataValid() {
		return dataValid;
	}

}
