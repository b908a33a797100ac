/*
 * Builds the Swing row for one reflected operation: a header with the operation's name and, only
 * when the operation is invokable and not private, a button bound to a shared invoke action. If
 * the operation takes parameters, a toggle button in the header expands a collapsible pane holding
 * one ParameterJPanel per parameter and the invoke button. Those parameter panels call back
 * enableInvoke and disableInvoke as their text changes, so the action is enabled only while every
 * input is valid. Invoking gathers the panels' values in parameter order, calls the method on the
 * target object and shows any non-void result. Highlighting a row also expands the
 * OperationsJPanel passed in as parent.
 */
package inspect.gui;

import diagramModel.Operation;
import diagramModel.Parameter;

import inspect.Inspector;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.VerticalLayout;
import org.jdesktop.swingx.action.AbstractActionExt;

public class OperationJPanel extends JPanel implements OperationPanel {

    private final Operation operation;
    private final Object targetObject;
    private final Set<ParameterJPanel> parameterPanels;
    private final int offset;
    private JXCollapsiblePane paramPanel;
    private final Color backgroundColor;
    private final AbstractAction invokeAction;
    private final OperationsJPanel parent;

    public OperationJPanel(Operation operation, Object targetObject, int offset, Color backgroundColor, OperationsJPanel parent) {
        this.operation = operation;
        this.targetObject = targetObject;
        // insertion order matches the method's parameter order
        parameterPanels = new LinkedHashSet<ParameterJPanel>();
        this.offset = offset;
        this.backgroundColor = backgroundColor;
        this.parent = parent;
        // The action must exist before init() runs, because init() hands it to the invoke button;
        // parameterPanels must exist too, since init() fills it.
        invokeAction = new InvokeAction(operation);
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
        setToolTipText(operation.getTooltip());
        setBackground(backgroundColor);
        setLayout(new VerticalLayout(0));

        paramPanel = new JXCollapsiblePane();
        paramPanel.setLayout(new VerticalLayout(0));
        paramPanel.getContentPane().setBackground(backgroundColor);


        JPanel headerPanel = new JPanel();
        headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.LINE_AXIS));
        // The rigid area indents the name by offset pixels and fixes the row height at 32.
        headerPanel.add(Box.createRigidArea(new Dimension(offset, 32)));

        JLabel opName = new JLabel(operation.toString());
        headerPanel.add(opName);
        headerPanel.setOpaque(false);
        headerPanel.add(Box.createHorizontalGlue());
        add(headerPanel);

        // Non-invokable or private operations are only greyed out and get no button, so they can
        // never be called from this row.
        if (!operation.isInvokable() || operation.isPrivate()) {
            opName.setForeground(SwingUtils.BCK_DISABLED_GREY);
        } else {
            opName.setForeground(SwingUtils.DK_TEXT_GREY);
            JButton invokeButton = new JButton(invokeAction);
            invokeButton.setBorder(BorderFactory.createEmptyBorder());
            invokeButton.setContentAreaFilled(false);
            invokeButton.setFocusPainted(false);
            invokeButton.setPressedIcon(SwingUtils.runPressed);
            invokeButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            invokeButton.setToolTipText(ResourceBundle.getBundle("inspector/inspector").getString("CALL_OPERATION"));

            // With parameters, the invoke button moves into the collapsible pane and the header
            // gets a toggle to open it. Without parameters, the button goes straight into the
            // header.
            if (!operation.getParameters().isEmpty()) {
                invokeButton.setIcon(SwingUtils.okGrey);
                invokeButton.setPressedIcon(SwingUtils.okGreyPressed);
                invokeButton.setDisabledIcon(SwingUtils.okIconDisabled);

                JToggleButton setParamsButton = new JToggleButton(new SetParamsAction());
                setParamsButton.setBorder(BorderFactory.createEmptyBorder());
                setParamsButton.setContentAreaFilled(false);
                setParamsButton.setFocusPainted(false);
                setParamsButton.setPressedIcon(SwingUtils.runPressed);
                setParamsButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                setParamsButton.setToolTipText(ResourceBundle.getBundle("inspector/inspector").getString("CALL_OPERATION"));
                headerPanel.add(setParamsButton);

                JPanel textPane = new JPanel();
                textPane.setLayout(new BoxLayout(textPane, BoxLayout.LINE_AXIS));
                textPane.setOpaque(false);
                textPane.setBorder(new EmptyBorder(5, 20, 5, 10));
                textPane.add(Box.createRigidArea(new Dimension(offset, 0)));
                textPane.add(new JLabel(ResourceBundle.getBundle("inspector/inspector").getString("PARAMETERS_VALUES")));
                paramPanel.add(textPane);
                Iterator<Parameter> parameterIterator = operation.getParameters().iterator();
                while (parameterIterator.hasNext()) {
                    Parameter p = parameterIterator.next();
                    // Each parameter row is indented 20 pixels past this row, and this panel is
                    // passed in as the OperationPanel callback.
                    ParameterJPanel panel = new ParameterJPanel(p, offset + 20, this);
                    // Validation runs before the panel joins parameterPanels, so enableInvoke
                    // checks only the earlier panels; this panel's own result decides the rest. A
                    // disabled action also disables the button.
                    panel.validateInput();
                    paramPanel.add(panel);
                    parameterPanels.add(panel);
                }
                JPanel invokeButtonPane = new JPanel();
                invokeButtonPane.setLayout(new BoxLayout(invokeButtonPane, BoxLayout.LINE_AXIS));
                invokeButtonPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
                invokeButtonPane.add(Box.createHorizontalGlue());
                invokeButtonPane.add(invokeButton);
                invokeButtonPane.setOpaque(false);
                paramPanel.add(invokeButtonPane);
                // The pane starts hidden, and SetParamsAction toggles it.
                paramPanel.setCollapsed(true);

                add(paramPanel);
            } else {
                headerPanel.add(invokeButton);
            }
        }
        // A fixed 10-pixel gap trails whichever button, if any, ended up in the header.
        headerPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    }

    /**
     * Any single invalid parameter disables the action at once; enableInvoke has to re-check every
     * panel before it turns it back on.
     */
    public void disableInvoke() {
        invokeAction.setEnabled(false);
    }

    public void enableInvoke() {
        // One valid parameter does not enable the invoke action while another is still invalid.
        if (ParameterJPanel.areInputsValid(parameterPanels)) {
            invokeAction.setEnabled(true);
        }
    }

    /**
     * Highlighting expands only the direct parent OperationsJPanel. Un-highlighting restores the
     * background colour given to the constructor.
     */
    public void setHighlighted(boolean highlighted) {
        if (highlighted) {
            setBackground(SwingUtils.HIGHLIGHTED);
            setBorder(new LineBorder(Color.red, 1));
            openParent();
        } else {
            setBackground(backgroundColor);
            setBorder(BorderFactory.createEmptyBorder());
        }
    }

    public Operation getOperation() {
        return operation;
    }

    private void openParent() {
        parent.setCollapsed(false);
    }

    /**
     * One instance is shared by the invoke button; enabling or disabling it enables or disables
     * that button.
     */
    class InvokeAction extends AbstractActionExt {

        private final Operation op;

        public InvokeAction(Operation operation) {
            setLargeIcon(SwingUtils.run);
            op = operation;
        }

        public void actionPerformed(ActionEvent e) {
            // Values are read in the LinkedHashSet's insertion order, which is the parameter
            // order. The list is empty for operations without parameters, so the method is invoked
            // with an empty argument array. A value whose conversion failed arrives as null.
            ArrayList parameterList = new ArrayList();
            Iterator<ParameterJPanel> it = parameterPanels.iterator();
            while (it.hasNext()) {
                parameterList.add(it.next().getValue());
            }
            invokeWithParameters(parameterList);

        }

        private void invokeWithParameters(List<Object> parameterList) {
            try {
                // Non-public methods are made accessible before the call; private ones never get a
                // button, so this covers protected and package-level methods.
                if (!operation.isPublic()) {
                    operation.getMethod().setAccessible(true);
                }
                // If the value count differs from the parameter count, nothing is invoked and
                // nothing is shown.
                if (operation.getParameters().size() == parameterList.size()) {
                    // targetObject is null when the owner shows a class rather than an object;
                    // Method.invoke ignores the target for static methods.
                    Object returnValue = operation.getMethod().invoke(targetObject, parameterList.toArray());
                    // Void methods are called for their effect only and show no dialog.
                    if (operation.getReturnType() != void.class) {
                        Container component = OperationJPanel.this.getTopLevelAncestor();

                        // ReturnDialog needs a JFrame owner; in any other top-level container the
                        // value goes to a plain message dialog anchored on the parameter pane.
                        if (component instanceof JFrame) {
                            ReturnDialog dialog = new ReturnDialog((JFrame) component, returnValue, operation);
                            SwingUtils.fadeIn(dialog);
                        } else {
                            JOptionPane.showMessageDialog(paramPanel, returnValue, ResourceBundle.getBundle("inspector/inspector").getString("RETURN_VALUE"), JOptionPane.PLAIN_MESSAGE);
                        }
                    }
                }
            } catch (Exception exception) {
                // Any failure is only logged at SEVERE under the Inspector logger, with no dialog.
                // This includes access errors, argument mismatches and exceptions thrown by the
                // invoked method itself.
                Logger.getLogger(Inspector.class.getName()).log(Level.SEVERE, null, exception);
            }
        }
    }

    class SetParamsAction extends AbstractActionExt {

        public SetParamsAction() {
            setLargeIcon(SwingUtils.run);
            OperationJPanel.this.setToolTipText(ResourceBundle.getBundle("inspector/inspector").getString("PARAMETERS_WARNING"));
        }

        /**
         * Flips the pane's state, so each press of the toggle opens or closes the parameter
         * inputs.
         */
        public void actionPerformed(ActionEvent e) {
            if (paramPanel.isCollapsed()) {
                paramPanel.setCollapsed(false);
            } else {
                paramPanel.setCollapsed(true);
            }
        }
    }
}
