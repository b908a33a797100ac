/*
 * Action that opens an inspection panel for a diagram vertex; each trigger builds a fresh
 * ObjectInspectPanel from the stored vertex and Inspector and hands it to Inspector.addNewPanel.
 */
package inspect.gui.actions;

import diagramModel.ClassVertex;
import diagramModel.ObjectVertex;

import inspect.Inspector;
import inspect.gui.ObjectInspectPanel;
import inspect.gui.SwingUtils;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import org.jdesktop.swingx.action.AbstractActionExt;

public class InspectAction extends AbstractActionExt {
    private final ClassVertex classVertex;
    private final Inspector inspector;

    public InspectAction(ClassVertex classVertex, Inspector inspector) {
        // An ObjectVertex gets the INSPECT_OBJECT text as its name, any other ClassVertex the
        // INSPECT_STATIC_MEMBERS text.
        super((classVertex instanceof ObjectVertex) ? ResourceBundle.getBundle("inspector/inspector").getString("INSPECT_OBJECT")
                : ResourceBundle.getBundle("inspector/inspector").getString("INSPECT_STATIC_MEMBERS"));
        this.classVertex = classVertex;
        this.inspector = inspector;
        setLargeIcon(SwingUtils.inspectIcon);
        setSmallIcon(SwingUtils.inspectSmall);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ObjectInspectPanel objectInspectPanel = new ObjectInspectPanel(classVertex, inspector);
        inspector.addNewPanel(objectInspectPanel);

    }
}
