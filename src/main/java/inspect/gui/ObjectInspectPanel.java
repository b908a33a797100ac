/*
 * Shows one object of a diagram class as a scrollable column. The column holds an optional search
 * field, then a grey header that names the class and has a close button, then an attributes panel
 * and an operations panel built for the same class vertex. The search field highlights matching
 * rows in both child panels. The close button asks the Inspector to close its top panel. The
 * constructor creates both child panels before init places them, and the getters expose them to
 * callers.
 */
package inspect.gui;

import diagramModel.ClassVertex;

import inspect.Inspector;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.JXSearchField;
import org.jdesktop.swingx.VerticalLayout;

public class ObjectInspectPanel extends JScrollPane {

	private final ClassVertex vertex;

	private AttributesJPanel attributesJPanel;

	private OperationsJPanel operationsJPanel;

	private final Inspector inspector;

	public ObjectInspectPanel(final ClassVertex classVertex, final Inspector inspector) {
		this.vertex = classVertex;
		this.inspector = inspector;
		// Both child panels get the same vertex, a null second argument and true. They must exist
		// before init runs, because init adds them to the column and the search listener reads
		// them.
		this.attributesJPanel = new AttributesJPanel(classVertex, null, true, inspector);
		this.operationsJPanel = new OperationsJPanel(classVertex, null, true);
		this.init();
	}

	private void init() {
		final JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new VerticalLayout(1));
		contentPanel.setBackground(SwingUtils.LT_TEXT);
		// If building the search field throws IllegalArgumentException, the field is left out and
		// the rest of the panel is still built.
		try {
			contentPanel.add(this.createSearchField());
		} catch (final IllegalArgumentException e) {
		}

		final JPanel header = new JPanel();
		header.setToolTipText(this.vertex.getTooltip());
		header.setLayout(new BoxLayout(header, BoxLayout.LINE_AXIS));
		header.setBackground(SwingUtils.STD_GREY);
		// The 20x50 rigid area gives the header a left indent and a height of at least 50 pixels.
		header.add(Box.createRigidArea(new Dimension(20, 50)));

		final JPanel textPanel = new JPanel(new VerticalLayout(5));
		textPanel.setOpaque(false);
		textPanel.add(Box.createVerticalStrut(5));
		// The OBJECT_OF_CLASS bundle pattern receives the class's simple name as its {0} argument.
		final JLabel objectName = new JLabel(MessageFormat.format(ResourceBundle.getBundle(
				"inspector/inspector").getString("OBJECT_OF_CLASS"), this.vertex.getSimpleName()));
		objectName.setForeground(SwingUtils.LT_TEXT);
		objectName.setFont(new Font("Arial", Font.PLAIN, 18));
		textPanel.add(objectName);

		header.add(textPanel);
		header.add(Box.createHorizontalGlue());

		final JXButton closeButton = new JXButton(SwingUtils.closeIcon);
		closeButton.setPressedIcon(SwingUtils.closePressedIcon);
		closeButton.addActionListener(new AbstractAction() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				ObjectInspectPanel.this.inspector.closeTopPanel();
			}
		});
		closeButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		closeButton.setContentAreaFilled(false);
		closeButton.setFocusPainted(false);
		closeButton.setToolTipText(ResourceBundle.getBundle("inspector/inspector").getString(
				"CLOSE"));
		closeButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		header.add(closeButton);

		contentPanel.add(header);

		contentPanel.add(this.attributesJPanel);
		contentPanel.add(this.operationsJPanel);

		// Adding to the viewport makes the column the scroll pane's view. Each scroll step then
		// moves 16 pixels rather than the default small increment.
		this.getViewport().add(contentPanel);

		this.getVerticalScrollBar().setUnitIncrement(16);
	}

	public AttributesJPanel getAttributesJPanel() {
		return this.attributesJPanel;
	}

	public OperationsJPanel getOperationsJPanel() {
		return this.operationsJPanel;
	}

	private JXSearchField createSearchField() {
		final JXSearchField searchField = new JXSearchField(ResourceBundle.getBundle(
				"inspector/inspector").getString("FIND_ATTRIBUTE_OPERATION"));
		// INSTANT mode fires the action on each edit instead of waiting for Enter, so highlights
		// follow the text as it is typed.
		searchField.setSearchMode(JXSearchField.SearchMode.INSTANT);
		searchField.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// An empty query clears every highlight rather than matching, since every name
				// contains the empty string.
				if (e.getActionCommand().isEmpty()) {
					for (final AttributeJPanel attributePanel : ObjectInspectPanel.this.attributesJPanel
							.getAllAttributePanels()) {
						attributePanel.setHighlighted(false);
					}
					for (final OperationJPanel operationPanel : ObjectInspectPanel.this.operationsJPanel
							.getAllOperationPanels()) {
						operationPanel.setHighlighted(false);
					}
				} else {
					for (final AttributeJPanel attributePanel : ObjectInspectPanel.this.attributesJPanel
							.getAllAttributePanels()) {
						// Matching is a case-insensitive substring test on the name, so the query
						// "nam" highlights both "getName" and "NAME". Rows that do not match are
						// explicitly un-highlighted, which removes stale highlights left by an
						// earlier query.
						if (attributePanel.getAttribute().getName().toUpperCase()
								.contains(e.getActionCommand().toUpperCase())) {
							attributePanel.setHighlighted(true);
						} else {
							attributePanel.setHighlighted(false);
						}
					}
					for (final OperationJPanel operationPanel : ObjectInspectPanel.this.operationsJPanel
							.getAllOperationPanels()) {
						if (operationPanel.getOperation().getName().toUpperCase()
								.contains(e.getActionCommand().toUpperCase())) {
							operationPanel.setHighlighted(true);
						} else {
							operationPanel.setHighlighted(false);
						}
					}

				}

			}
		});

		return searchField;
	}

}
