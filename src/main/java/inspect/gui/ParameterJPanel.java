/*
 * Builds one input row for a single method parameter. Primitive, wrapper and String parameters get
 * a text field that is revalidated on every edit; this toggles a warning icon and calls the
 * owner's enableInvoke or disableInvoke. Any other type gets a combo box holding a "null" entry
 * plus the model's inspectable objects of that type. getValue turns the field text into the
 * parameter type or returns the selected object. Validity is read back from the warning icon's
 * visibility, so areInputsValid reflects the most recent validateInput run.
 */
package inspect.gui;

import diagramModel.Model;
import diagramModel.Parameter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.swingx.JXComboBox;

public class ParameterJPanel extends JPanel {

    private final Parameter parameter;
    private final int offset;
    private JComponent paramValue;
    private JLabel wrongInput;
    private final OperationPanel parent;
    /**
     * The filler is shown only while the warning icon is hidden, so one of the two always takes
     * the space after the field.
     */
    final Component filler = Box.createRigidArea(new Dimension(20, 0));

    public ParameterJPanel(Parameter parameter, int offset, OperationPanel parent) {
        this.parameter = parameter;
        this.offset = offset;
        this.parent = parent;
        init();
    }

    private void initComponents() {
        setBackground(new java.awt.Color(255, 255, 255));
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
    }

    private void init() {
        setOpaque(false);
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        add(Box.createRigidArea(new Dimension(offset, 32)));
        JLabel paramName = new JLabel(parameter.toString());
        paramName.setForeground(SwingUtils.DK_TEXT_GREY);
        add(paramName);
        add(Box.createHorizontalGlue());

        // This test must match the one in validateInput, which casts paramValue to JTextField; if
        // they differ, the cast throws for combo-box parameters.
        if (parameter.getParameterType().isPrimitive() || SwingUtils.WRAPPERS.contains(parameter.getParameterType())
                || parameter.getParameterType().equals(String.class)) {
            paramValue = new JTextField(15);
            // The maximum size stops BoxLayout from stretching the field across the row.
            paramValue.setMaximumSize(new Dimension(100, 20));
            add(paramValue);

            add(Box.createRigidArea(new Dimension(10, 0)));
            wrongInput = new JLabel(SwingUtils.block);
            wrongInput.setToolTipText(ResourceBundle.getBundle("inspector/inspector").getString("WRONG_PARAMETER_VALUE_WARNING"));
            add(wrongInput);
            // The icon starts hidden; the owner's first validateInput call sets its real state.
            wrongInput.setVisible(false);
            add(Box.createRigidArea(new Dimension(10, 0)));
            add(filler);

            ((JTextField) paramValue).getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {

                public void insertUpdate(DocumentEvent e) {
                    validateInput();
                }

                public void removeUpdate(DocumentEvent e) {
                    validateInput();
                }

                public void changedUpdate(DocumentEvent e) {
                    validateInput();
                }
            });
        } else {
            // In this branch wrongInput stays null, so isInputValid always reports true and
            // validateInput does nothing.
            JXComboBox comboBox = new JXComboBox();
            paramValue = comboBox;
            // The "null" entry is added first and is the default selection, so getValue returns
            // null until an object is picked.
            comboBox.addItem("null");
            Iterator it = Model.getInstance().getInspectableObjectsOfType(parameter.getParameterType()).iterator();
            while (it.hasNext()) {
                comboBox.addItem(it.next());
            }
            paramValue.setMaximumSize(new Dimension(100, 20));
            add(paramValue);
            add(Box.createRigidArea(new Dimension(10, 0)));
        }
    }

    /**
     * Only text-field parameters are checked; enabling goes through the owner, which re-checks all
     * panels before enabling.
     */
    public void validateInput() {
        if (parameter.getParameterType().isPrimitive() || SwingUtils.WRAPPERS.contains(parameter.getParameterType())
                || parameter.getParameterType().equals(String.class)) {
            if (SwingUtils.validatePrimitiveInput(((JTextField) paramValue).getText(), parameter.getParameterType())) {
                wrongInput.setVisible(false);
                filler.setVisible(true);
                parent.enableInvoke();
            } else {
                wrongInput.setVisible(true);
                filler.setVisible(false);
                parent.disableInvoke();
            }
        }
    }

    /**
     * A text field is valid while its warning icon is hidden; a combo box always is.
     */
    boolean isInputValid() {
        return wrongInput == null || !wrongInput.isVisible();
    }

    /**
     * True when every panel's input is valid; an owner enables its action only then.
     */
    static boolean areInputsValid(Iterable<ParameterJPanel> panels) {
        // An empty collection counts as valid, so an operation without parameters never stays
        // disabled.
        for (ParameterJPanel panel : panels) {
            if (!panel.isInputValid()) {
                return false;
            }
        }
        return true;
    }

    Object getValue() {
        if (paramValue instanceof JTextField) {
            try {
                // A conversion failure is logged and yields null, and the invocation still goes
                // ahead with that null argument.
                return SwingUtils.makeObjectFromString(((JTextField) paramValue).getText(), parameter.getParameterType());
            } catch (Exception ex) {
                Logger.getLogger(ParameterJPanel.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            }
        }
        if (paramValue instanceof JComboBox) {
            JComboBox jComboBox = (JComboBox) paramValue;
            Object selectedItem = jComboBox.getSelectedItem();
            // Any selected String equal to "null" maps to a null argument, including a model
            // object that happens to be that string.
            return selectedItem instanceof String && ((String) selectedItem).matches("null") ?
                    null : jComboBox.getSelectedItem();
        }
        return null;
    }

}
