package inspect.gui;

import annotations.Hide;

import diagramModel.Attribute;
import diagramModel.ClassVertex;
import diagramModel.ContentVertex;
import diagramModel.Model;
import diagramModel.ObjectVertex;

import inspect.Inspector;

import java.awt.Color;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.VerticalLayout;

import static inspect.gui.SwingUtils.BCK_DISABLED_GREY;
import static inspect.gui.SwingUtils.LT_GREY;
import static inspect.gui.SwingUtils.LT_TEXT;
import static inspect.gui.SwingUtils.RED;

/**
 * Swing component for viewing and manipulating class attributes.
 * <p/>
 * Contains listing of class attributes in collapsible panel. Attributes
 * inherited from super classes are listed in nested panels.
 */
public class AttributesJPanel extends JPanel {

    /**
     * offset of class attributes listing
     */
    static final int LEVEL_OFFSET = 30;
    /**
     * class to be inspected
     */
    private final ClassVertex vertex;
    /**
     * super class vertex whose attributes are listed, null for the top level
     */
    private final ClassVertex superVertex;
    /**
     * if is class attribute list TOP level
     */
    private final boolean topLevel;
    /**
     * expandable list of attributes
     */
    private JXCollapsiblePane attrPanel;
    /**
     * all attribute panels
     */
    private Collection<AttributeJPanel> attributePanels;
    /**
     * panels of inherited attributes
     */
    private Collection<AttributesJPanel> inheritedAttributesPanels;
    private Inspector inspector;

    public AttributesJPanel(ClassVertex vertex, ClassVertex superVertex, boolean topLevel, Inspector inspector) {
        this.vertex = vertex;
        this.topLevel = topLevel;
        this.superVertex = superVertex;
        this.inspector = inspector;
        init();
    }

    /**
     * Initializes the default form layout.
     */
    private void initComponents() {
        setBackground(new Color(255, 255, 255));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
    }

    private void init() {
        // Both collections are rebuilt on each init and feed update and getAllAttributePanels.
        attributePanels = new HashSet<AttributeJPanel>();
        inheritedAttributesPanels = new HashSet<AttributesJPanel>();
        List<Attribute> attributes = getAttributes();
        // Sorting relies on Attribute being Comparable; the list returned by the vertex is sorted
        // in place.
        Collections.sort(attributes);
        setBackground(LT_TEXT);
        setLayout(new VerticalLayout(1));
        makeAttributesPanel(attributes);
        //if is top add attributes of inherited parents
        if (topLevel) {
            // Only the top-level list starts expanded; nested inherited lists stay collapsed from
            // makeAttributesPanel.
            attrPanel.setCollapsed(false);
            // Inherited panels are added only from the top level, and addInheritedAttributes then
            // walks the whole superclass chain itself, so nested panels never add their own.
            ContentVertex newSuperVertex = Model.getSuperClassVertex(Model.findVertexByType(vertex.getType()));
            if (newSuperVertex != null && newSuperVertex instanceof ClassVertex) {
                addInheritedAttributes((ClassVertex) newSuperVertex);
            }
        }
    }

    /**
     * Updates values of observed attributes
     */
    public void update() {
        // Each row re-reads its field; inherited panels are refreshed recursively below.
        for (Iterator<AttributeJPanel> it = attributePanels.iterator(); it.hasNext();) {
            AttributeJPanel attributePanel = it.next();
            attributePanel.refreshAttributeValue();
        }
        for (Iterator<AttributesJPanel> it = inheritedAttributesPanels.iterator(); it.hasNext();) {
            AttributesJPanel inheritedPanel = it.next();
            inheritedPanel.update();
        }
    }

    /**
     * Collapses or expands the list of attributes.
     *
     * @param collapsed the boolean property to set.
     */
    public void setCollapsed(boolean collapsed) {
        attrPanel.setCollapsed(collapsed);
    }

    /**
     * Lists all attribute panels from all super objects and current object.
     *
     * @return all attribute panels
     */
    public Collection<AttributeJPanel> getAllAttributePanels() {
        // Collects rows from this level and every inherited level into one new set.
        Collection<AttributeJPanel> panels = new HashSet<AttributeJPanel>();
        panels.addAll(attributePanels);
        for (AttributesJPanel inheritedPanel : inheritedAttributesPanels) {
            panels.addAll(inheritedPanel.getAllAttributePanels());
        }
        return panels;
    }

    /**
     * Shows attributes inherited from super class(-es).
     *
     * @param superVertex direct super class vertex
     */
    private void addInheritedAttributes(ClassVertex superVertex) {
        // A superclass with no attributes gets no panel, but the walk still continues to its own
        // superclass.
        List<Attribute> inheritedAttributes = superVertex.getAttributes();
        if (!inheritedAttributes.isEmpty()) {
            AttributesJPanel inheritedPanel;
            if (vertex instanceof ObjectVertex) {
                // Both branches pass the same vertex; each inherited panel keeps the subclass
                // vertex so rows bind to the same target object.
                inheritedPanel = new AttributesJPanel((ObjectVertex) vertex, superVertex, false, inspector);
            } else {
                inheritedPanel = new AttributesJPanel(vertex, superVertex, false, inspector);
            }
            attrPanel.add(inheritedPanel);
            this.inheritedAttributesPanels.add(inheritedPanel);
        }
        //if there is another super class add it too
        ContentVertex nextSuperVertex = Model.getSuperClassVertex(superVertex);
        if (nextSuperVertex != null && nextSuperVertex instanceof ClassVertex) {
            addInheritedAttributes((ClassVertex) nextSuperVertex);
        }
    }

    Inspector getInspector() {
        return inspector;
    }

    /**
     * Returns attributes to inspect. Ordering and type of attributes depends on
     * existence of super vertex.
     *
     * @return attributes to inspect
     */
    private List<Attribute> getAttributes() {
        List<Attribute> attributes;
        // Without a super vertex the rows come from the inspected vertex itself, otherwise from
        // the superclass.
        if (superVertex == null) {
            if (vertex instanceof ObjectVertex) {
                //all attributes
                attributes = vertex.getAttributes();
                //non-static attributes
                attributes.removeAll(vertex.getStaticAttributes());
            } else {
                //is vertex of not instantiated class => show static fields only
                attributes = vertex.getStaticAttributes();
            }
        } else {
            if (vertex instanceof ObjectVertex) {
                //all attributes
                attributes = superVertex.getAttributes();
                //non-static attributes
                attributes.removeAll(superVertex.getStaticAttributes());
            } else {
                //is vertex of not instantiated class => show static fields only
                attributes = superVertex.getStaticAttributes();
            }
        }
        return attributes;
    }

    /**
     * Makes collapsible panel containing list of class attributes.
     *
     * @param attributes attributes to be listed
     */
    private void makeAttributesPanel(List<Attribute> attributes) {
        attrPanel = new JXCollapsiblePane();
        attrPanel.getContentPane().setBackground(BCK_DISABLED_GREY);
        attrPanel.setLayout(new VerticalLayout(1));
        StringBuilder title = new StringBuilder(ResourceBundle.getBundle("inspector/inspector").getString("ATTRIBUTES"));
        if (!topLevel) {
            // superVertex is non-null here because only nested panels are created with topLevel
            // false.
            title.append(ResourceBundle.getBundle("inspector/inspector").getString("INHERITED_FROM")).append(superVertex.getSimpleName());
        }
        add(new Header(25, title.toString(), attrPanel, RED));
        boolean grey = false;
        for (Attribute attribute : attributes) {
            //check if this variable is marked as hidden and if so, not show it
            if (!attribute.getField().isAnnotationPresent(Hide.class)) {
                //instances pass their target object, static attributes have none
                AttributeJPanel panel;
                if (vertex instanceof ObjectVertex) {
                    panel = new AttributeJPanel(attribute, ((ObjectVertex) vertex).getTargetObject(), 25, this);
                } else {
                    panel = new AttributeJPanel(attribute, null, 25, this);
                }
                attributePanels.add(panel);
                attrPanel.add(panel);
                // Alternate visible rows are greyed; hidden fields do not shift the striping.
                if (grey) {
                    panel.setBackColor(LT_GREY);
                }
                grey = !grey;
            }
        }
        // Starts collapsed; init reopens it for the top level.
        attrPanel.setCollapsed(true);
        add(attrPanel);
    }
}
