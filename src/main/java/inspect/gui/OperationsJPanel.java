/*
 * Builds a collapsible list of operation rows for a class or object vertex. Object vertices list
 * their non-static operations and invoke them on the vertex's target object; class vertices list
 * only static operations and use a null target. The top-level panel starts expanded and walks the
 * model's superclass chain, adding a collapsed nested OperationsJPanel for each ancestor whose
 * operation list is not empty. Rows alternate white and light grey, and methods annotated with
 * Hide are left out. getAllOperationPanels gathers the rows of this panel and its nested panels
 * into one collection.
 */
package inspect.gui;

import annotations.Hide;

import diagramModel.ClassVertex;
import diagramModel.ContentVertex;
import diagramModel.Model;
import diagramModel.ObjectVertex;
import diagramModel.Operation;

import java.awt.Color;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.VerticalLayout;

public class OperationsJPanel extends JPanel {

    private final ClassVertex vertex;
    private final Object targetObject;
    private final ClassVertex superVertex;
    private final boolean topLevel;
    private Collection<OperationJPanel> operationPanels;
    private Collection<OperationsJPanel> inheritedOperationsPanels;
    private JXCollapsiblePane opPanel;

    public OperationsJPanel(ClassVertex vertex, ClassVertex superVertex, boolean topLevel) {
        this.vertex = vertex;
        this.superVertex = superVertex;
        this.topLevel = topLevel;
        // A plain class vertex has no instance, so its rows get a null target and only static
        // operations.
        if (vertex instanceof ObjectVertex) {
            targetObject = ((ObjectVertex) vertex).getTargetObject();
        } else {
            targetObject = null;
        }

        init();
    }

    private void initComponents() {
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
    }

    private void init() {
        operationPanels = new HashSet<OperationJPanel>();
        inheritedOperationsPanels = new HashSet<OperationsJPanel>();

        List operations = getOperations();

        // Sorting requires the operations to be mutually comparable, and it reorders the returned
        // list in place.
        Collections.sort(operations);

        setLayout(new VerticalLayout());

        makeOperationsPanel(operations);

        // Only the top-level panel looks at superclasses; nested panels are built with topLevel
        // false, so they never add inherited panels of their own.
        if (topLevel) {
            opPanel.setCollapsed(false);
            ContentVertex newSuperVertex = Model.getSuperClassVertex(Model.findVertexByType(vertex.getType()));
            if (newSuperVertex != null) {
                // A superclass vertex that is not a ClassVertex ends the chain without adding
                // anything.
                if (newSuperVertex instanceof ClassVertex) {
                    addInheritedOperations((ClassVertex) newSuperVertex);
                }
            }
        }
    }

    /**
     * Recurses up the chain, adding every ancestor's panel directly to this opPanel rather than
     * nesting them. For example, C extends B extends A gives C's panel two sections, inherited
     * from B and then from A. An ancestor with no operations adds no panel, but the walk still
     * continues past it.
     */
    private void addInheritedOperations(ClassVertex superVertex) {
        List inheritedOperations = superVertex.getOperations();
        if (!inheritedOperations.isEmpty()) {
            OperationsJPanel inheritedPanel;
            // The nested panel keeps this vertex, so its rows invoke on the same target object;
            // superVertex only chooses which operations it lists.
            if (vertex instanceof ObjectVertex) {
                inheritedPanel = new OperationsJPanel((ObjectVertex) vertex, superVertex, false);
            } else {
                inheritedPanel = new OperationsJPanel(vertex, superVertex, false);
            }
            opPanel.add(inheritedPanel);
            inheritedOperationsPanels.add(inheritedPanel);

        }
        ContentVertex nextVertex = Model.getSuperClassVertex(superVertex);

        if (nextVertex != null) {
            if (nextVertex instanceof ClassVertex) {
                addInheritedOperations((ClassVertex) nextVertex);
            }
        }
    }

    /**
     * Called by OperationJPanel.openParent when a row is highlighted.
     */
    void setCollapsed(boolean collapsed) {
        opPanel.setCollapsed(collapsed);
    }

    /**
     * Collects rows recursively, but only one level deep in practice, because nested panels never
     * hold inherited panels.
     */
    public Collection<OperationJPanel> getAllOperationPanels() {
        HashSet panels = new HashSet();
        panels.addAll(operationPanels);
        for (OperationsJPanel o : inheritedOperationsPanels) {
            panels.addAll(o.getAllOperationPanels());
        }
        return panels;
    }

    /**
     * A null superVertex means this panel's own operations; otherwise the ancestor's operations
     * are listed. Both cases are filtered the same way: all minus static for objects, static only
     * for classes.
     */
    private List<Operation> getOperations() {
        List operations;

        if (superVertex == null) {
            if (vertex instanceof ObjectVertex) {
                operations = ((ObjectVertex) vertex).getOperations();
                operations.removeAll(((ObjectVertex) vertex).getStaticOperation());
            } else {
                operations = ((ClassVertex) vertex).getStaticOperation();
            }
        } else {
            if (vertex instanceof ObjectVertex) {
                operations = superVertex.getOperations();
                operations.removeAll(superVertex.getStaticOperation());
            } else {
                operations = superVertex.getStaticOperation();
            }

        }
        return operations;

    }

    private void makeOperationsPanel(final List<Operation> operations) {
        opPanel = new JXCollapsiblePane();
        opPanel.setLayout(new VerticalLayout(1));
        opPanel.getContentPane().setBackground(SwingUtils.BCK_DISABLED_GREY);

        StringBuilder title = new StringBuilder(ResourceBundle.getBundle("inspector/inspector").getString("OPERATIONS"));
        // Nested panels get an inherited-from suffix naming the ancestor's simple class name.
        if (!topLevel) {
            title.append(ResourceBundle.getBundle("inspector/inspector").getString("INHERITED_FROM")).append(
                    superVertex.getSimpleName());
        }

        JPanel header = new Header(25, title.toString(), opPanel, SwingUtils.BLUE);
        add(header);

        // The grey flag flips only for rows actually added, so hidden operations do not break the
        // colour alternation.
        boolean grey = false;
        for (Operation o : operations) {
            if (!o.getMethod().isAnnotationPresent(Hide.class)) {
                OperationJPanel panel;
                if (grey) {
                    panel = new OperationJPanel(o, targetObject, 20, SwingUtils.LT_GREY, this);
                } else {
                    panel = new OperationJPanel(o, targetObject, 20, Color.white, this);
                }
                operationPanels.add(panel);
                opPanel.add(panel);
                grey = !grey;
            }
        }
        // Every panel starts collapsed; init() expands the top-level one afterwards.
        opPanel.setCollapsed(true);
        add(opPanel);

    }
}
