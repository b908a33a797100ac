/*
 * Shows one field of an inspected class or object as a single row holding its name, a value
 * editor, a set button and, for reference types, an inspect button. Primitives, types in WRAPPERS
 * and String get a text field; any other type gets a combo box listing the inspectable objects of
 * the field type plus a "null" entry. The Attribute keeps a cached value: refreshAttributeValue
 * reads the live field by reflection and rewrites the editor only when it differs from the cache.
 * The set button writes the editor's value back into the field by reflection. Final and private
 * attributes get a disabled editor and no set button.
 */
package inspect.gui;

import diagramModel.Attribute;
import diagramModel.Model;
import diagramModel.ObjectVertex;

import inspect.gui.actions.InspectAction;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.swingx.action.AbstractActionExt;

import static inspect.gui.SwingUtils.DK_TEXT_GREY;
import static inspect.gui.SwingUtils.HIGHLIGHTED;
import static inspect.gui.SwingUtils.WRAPPERS;
import static inspect.gui.SwingUtils.blockDisabled;
import static inspect.gui.SwingUtils.check;
import static inspect.gui.SwingUtils.checkPressed;
import static inspect.gui.SwingUtils.inspectPressed;
import static inspect.gui.SwingUtils.makeObjectFromString;
import static inspect.gui.SwingUtils.validatePrimitiveInput;

/**
 * Panel representing single attribute of diagram node content. Either class
 * attribute, or object reference. Panel contains string representation (value)
 * of attribute and its name. Supported are strings, primitives, enums and
 * objects.
 * <p/>
 * The entered value is validated when a worker started by the edit is done, on
 * the event thread.
 */
public class AttributeJPanel extends JPanel {

    /**
     * attribute to be controlled and presented
     */
    private final Attribute attribute;
    /**
     * object owning the attribute (null for static attributes)
     */
    private final Object targetObject;
    /**
     * Width in pixels of the leading gap that indents the row; AttributesJPanel passes 25.
     */
    private final int offset;
    /**
     * The editor is a JTextField or a JComboBox, and every method below branches on which of the
     * two it is.
     */
    private JComponent attrValue;
    /**
     * Created for every attribute, but only added to the row when the attribute is neither final
     * nor private.
     */
    private JButton setButton;
    /**
     * Background restored when the highlight is removed; setBackColor changes it so rows can
     * alternate colors.
     */
    private Color backColor = Color.white;
    /**
     * Enclosing list, used to reach the Inspector for the inspect button and to expand the list
     * when this row is highlighted.
     */
    private final AttributesJPanel parent;

    public AttributeJPanel(Attribute attribute, Object targetObject, int offset, AttributesJPanel parent) {
        this.attribute = attribute;
        this.targetObject = targetObject;
        this.offset = offset;
        this.parent = parent;
        init();
    }

    private void init() {
        setToolTipText(attribute.getTooltip());
        setBackground(backColor);
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        // Indents the row by offset and, being 32 pixels tall, keeps the row at least that high.
        add(Box.createRigidArea(new Dimension(offset, 32)));
        JLabel attrName = new JLabel(attribute.toString());
        attrName.setForeground(DK_TEXT_GREY);
        add(attrName);
        add(Box.createHorizontalGlue());
        //set access to private attributes
        if (!attribute.isPublic()) {
            // A non-public field must be made accessible before any reflective get or set;
            // refreshAttributeValue and setAttributeValue both rely on this.
            attribute.getField().setAccessible(true);
        }
        //create element for setting the value
        setButton = new JButton();
        setButton.setBorder(BorderFactory.createEmptyBorder());
        setButton.setContentAreaFilled(false);
        setButton.setFocusPainted(false);
        setButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Clicking the button writes the editor's value into the field through setAttributeValue.
        setButton.setAction(new SetAttributeValueAction());
        setButton.setDisabledIcon(blockDisabled);
        setButton.setPressedIcon(checkPressed);
        //create attribute representation
        if (attribute.getType().isPrimitive() || WRAPPERS.contains(attribute.getType())
                || attribute.getType().equals(String.class)) {
            attrValue = new JTextField(15);
            ((JTextField) attrValue).getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent e) {
                    startValidation();
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    startValidation();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    startValidation();
                }

                private void startValidation() {
                    // Private attributes skip validation, since their editor is disabled and they
                    // have no set button.
                    if (!attribute.isPrivate()) {
                        // Each keystroke starts its own worker, whose done step validates the
                        // current text on the event thread, so the last one matches the text.
                        SwingWorker validator = new SwingWorker() {
                            @Override
                            protected Object doInBackground() throws Exception {
                                return null;
                            }

                            @Override
                            protected void done() {
                                validateInput();
                            }
                        };
                        validator.execute();
                    }
                }

                private void validateInput() {
                    // Accepted text enables the set button; rejected text disables it, so text
                    // that cannot be converted cannot be written.
                    if (validatePrimitiveInput(((JTextField) attrValue).getText(), attribute.getType())) {
                        setButton.setEnabled(true);
                        setButton.setToolTipText(ResourceBundle.getBundle("inspector/inspector").getString("SET_ATTRIBUTE_VALUE"));
                    } else {
                        setButton.setEnabled(false);
                        setButton.setToolTipText(ResourceBundle.getBundle("inspector/inspector").getString("WRONG_ATTIBUTE_VALUE"));
                    }
                }
            });
            // Seeds the new text field from the attribute's cached value, which an earlier panel
            // may have set; a null value shows as "null".
            ((JTextField) attrValue).setText(String.valueOf(attribute.getValue()));
        } else {
            attrValue = new JComboBox();
            // The combo box is first filled from the cached value; the live field is read later by
            // refreshAttributeValue.
            updateReferenceType(attribute.getValue());
        }
        attrValue.setMaximumSize(new Dimension(100, 20));
        if (attrValue instanceof JComboBox) {
            JComboBox comboBox = (JComboBox) attrValue;
            comboBox.setPreferredSize(new Dimension(150, 15));
        }
        add(attrValue);
        add(Box.createRigidArea(new Dimension(10, 0)));   //distance

        // Final and private fields are read-only: the editor is disabled and the set button is
        // left out of the row.
        if (attribute.isFinal() || attribute.isPrivate()) {
            attrValue.setEnabled(false);
        } else {
            attrValue.setEnabled(true);
            add(setButton);
            add(Box.createRigidArea(new Dimension(10, 0)));   //distance
        }

        //init the attribute value
        refreshAttributeValue();
        //add inspect button for object types
        if (!(attribute.getType().isPrimitive() || WRAPPERS.contains(attribute.getType())
                || attribute.getType().equals(String.class))) {
            JButton inspectButton = new JButton();
            try {
                // The ObjectVertex is built once from the value cached at this point, so the
                // inspect button keeps that object even if the field later points elsewhere.
                ObjectVertex objectVertex = new ObjectVertex(attribute.getValue(), attribute.getType(), null);
                inspectButton.setAction(new InspectAction(objectVertex, parent.getInspector()));
                inspectButton.setText(ResourceBundle.getBundle("inspector/inspector").getString("INSPECT_OBJECT"));
                inspectButton.setDisabledIcon(blockDisabled);
                inspectButton.setPressedIcon(inspectPressed);
                inspectButton.setBorder(BorderFactory.createEmptyBorder());
                inspectButton.setContentAreaFilled(false);
                inspectButton.setFocusPainted(false);
                inspectButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                inspectButton.setText(null);

                add(inspectButton);
                add(Box.createRigidArea(new Dimension(10, 0)));
            //if instance cannot be instantiated add empty space	
            } catch (ObjectVertex.ObjectVertexException ex) {
                // When no ObjectVertex can be made, a fixed 42-pixel gap is added instead, the
                // same gap that read-only text rows get below.
                add(Box.createRigidArea(new Dimension(42, 0)));
            }
        } else if (attribute.isFinal() || attribute.isPrivate()) {
            // Read-only text rows have neither a set nor an inspect button, so they get the same
            // 42-pixel gap.
            add(Box.createRigidArea(new Dimension(42, 0)));
        }
    }

    /**
     * Refreshes inspected value of attribute
     */
    public void refreshAttributeValue() {
        try {
            // For static attributes targetObject is null, and Field.get ignores the target for a
            // static field.
            Object value = attribute.getField().get(targetObject);
            // Identity, not equals, is tested here: a boxed value read by reflection may be a
            // different object from the cached one, so updatePrimitiveType compares again by value
            // before rewriting the text.
            if (attrValue instanceof JTextField && value != attribute.getValue()) {
                updatePrimitiveType(value);
            } else if (attrValue instanceof JComboBox && value != attribute.getValue()) {
                // Reference rows rebuild the combo list only when the field now points at a
                // different object.
                updateReferenceType(value);
            }
            repaint();
        } catch (IllegalArgumentException ex) {
            // Reflection failures are only logged and the editor keeps its previous value.
            Logger.getLogger(AttributeJPanel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(AttributeJPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Sets value for the attribute.
     */
    private void setAttributeValue() {
        Object selectedItem;
        if (attrValue instanceof JTextField) {
            try {
                JTextField textField = (JTextField) attrValue;
                // The text is converted to the attribute type; the write is skipped when the
                // result equals the cached value, and a null cached value always leads to a write.
                // The cache itself is not changed here, so the next refreshAttributeValue picks up
                // the new value.
                selectedItem = makeObjectFromString(textField.getText(), attribute.getType());
                if (attribute.getValue() == null || !attribute.getValue().equals(selectedItem)) {
                    attribute.getField().set(targetObject, selectedItem);
                }
            } catch (InstantiationException ex) {
                Logger.getLogger(AttributeJPanel.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(AttributeJPanel.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(AttributeJPanel.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(AttributeJPanel.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(AttributeJPanel.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else if (attrValue instanceof JComboBox) {
            JComboBox comboBox = (JComboBox) attrValue;
            selectedItem = comboBox.getSelectedItem();
            // The "null" string entry that updateReferenceType appends stands for a null
            // reference; matches("null") accepts exactly that text.
            if (selectedItem instanceof String && ((String) selectedItem).matches("null")) {
                selectedItem = null;
            }
            // Identity comparison: the field is written only when a different object is chosen
            // than the one cached.
            if (attribute.getValue() != selectedItem) {
                try {
                    attribute.getField().set(targetObject, selectedItem);
                } catch (IllegalArgumentException ex) {
                    Logger.getLogger(AttributeJPanel.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(AttributeJPanel.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        }
    }

    /**
     * Marks node as highlighted
     *
     * @param highlighted <code>true</code> to highlight, <code>false</code>
     * otherwise.
     */
    public void setHighlighted(boolean highlighted) {
        if (highlighted) {
            setBackground(HIGHLIGHTED);
            setBorder(new LineBorder(Color.red, 1));
            // Highlighting also expands the enclosing attribute list so the row can be seen;
            // removing the highlight leaves the list as it is.
            openParent();
        } else {
            setBackground(backColor);
            setBorder(BorderFactory.createEmptyBorder());

        }
    }

    /**
     * Called by AttributesJPanel to stripe alternate rows; the color is also the one restored when
     * the highlight is removed.
     */
    protected void setBackColor(Color backColor) {
        this.backColor = backColor;
        setBackground(backColor);
    }

    public Attribute getAttribute() {
        return attribute;
    }

    /**
     * Opens all "parents" so it is viewable.
     */
    private void openParent() {
        parent.setCollapsed(false);
    }

    /**
     * Handles update of attribute value when the field contains reference
     *
     * @param newValue new value of observed field
     */
    private void updateReferenceType(Object newValue) {
        // Caches newValue first, so the identity test in refreshAttributeValue matches it next
        // time.
        attribute.setValue(newValue);
        JComboBox comboBox = (JComboBox) attrValue;
        comboBox.removeAllItems();
        // The list starts with the current value if Model does not list it, then the inspectable
        // objects, then "null". Example: the field holds A and Model returns {B, C}; the items are
        // A, B, C, "null", and A is selected.
        Set inspectableObjects = Model.getInstance().getInspectableObjectsOfType(attribute.getType());
        if (newValue != null && !inspectableObjects.contains(newValue)) {
            comboBox.addItem(attribute.getValue());
        }
        for (Object object : inspectableObjects) {
            comboBox.addItem(object);
        }
        comboBox.addItem("null");
        if (newValue == null) {
            comboBox.setSelectedItem("null");
        } else {
            comboBox.setSelectedItem(attribute.getValue());
        }
    }

    /**
     * Handles update of attribute value when the field contains value of
     * primitive (or enum, or string) type
     *
     * @param newValue new value of observed field
     */
    private void updatePrimitiveType(Object newValue) {
        JTextField jTextField = (JTextField) attrValue;
        boolean update = false;
        // With no cached value the text is always refreshed; otherwise the new value is compared
        // with the cached one.
        if (attribute.getValue() != null) {
            // Booleans and characters compare unboxed values, while numbers and other values use
            // equals. Example: a cached Integer 5 and a newly read Integer 5 give no update, while
            // 5 followed by 6 rewrites the text to "6".
            if (newValue instanceof Boolean) {
                update = ((Boolean) newValue).booleanValue() != ((Boolean) attribute.getValue()).booleanValue();
            } else if (newValue instanceof Number) {
                update = !newValue.equals(attribute.getValue());
            } else if (newValue instanceof Character) {
                update = ((Character) newValue).charValue() != ((Character) attribute.getValue()).charValue();
            } else {
                update = !attribute.getValue().equals(newValue);
            }
        } else {
            update = true;
        }
        // On update the new value becomes the cached one, and a null value shows as "null", as in
        // init.
        if (update) {
            attribute.setValue(newValue);
            if (newValue != null) {
                jTextField.setText(newValue.toString());
            } else {
                jTextField.setText("null");
            }
        }
    }

    /**
     * Action behind the set button: it shows the check icon and, when clicked, writes the editor's
     * value into the field.
     */
    class SetAttributeValueAction extends AbstractActionExt {

        public SetAttributeValueAction() {
            super();
            setLargeIcon(check);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            setAttributeValue();
        }
    }
}
