/*
 * Draws an object vertex as a yFiles node with its name and, when the vertex has an image, an icon
 * label, sizing the node to fit both but never below a fixed minimum. Selection is read from the
 * vertex itself, and the nested painter fills selected nodes green.
 */
package inspect.realizers;

import diagramModel.GraphElement;
import diagramModel.ObjectVertex;

import inspect.gui.ObjectStagePanel;

import java.awt.Color;

import javax.swing.ImageIcon;

import y.view.NodeLabel;
import y.view.NodeRealizer;
import y.view.ShapeNodePainter;
import y.view.SmartNodeLabelModel;

public class ObjectVertexRealizer extends VertexRealizer {
    private static final int MIN_VERTEX_WIDTH = 150;
    private static final int MIN_VERTEX_HEIGHT = 50;

    private final ObjectVertex objectVertex;

    public ObjectVertexRealizer(ObjectVertex objectVertex) {
        this.objectVertex = objectVertex;
        setConfiguration(ObjectStagePanel.OBJECT_VERTEX_REALIZER_CONFIGURATION);
        init();
    }

    private void init() {

        NodeLabel textLabel = createNodeLabel();
        setLabel(textLabel);
        SmartNodeLabelModel nlModel = new SmartNodeLabelModel();
        textLabel.setLabelModel(nlModel);
        textLabel.setModelParameter(nlModel.createDiscreteModelParameter(1));
        textLabel.setText(objectVertex.getSimpleName());

        // Text size plus 10, then the icon size plus another 10 when an image exists. For example,
        // an 80x20 name with a 32x32 icon gives 132x72, so the node ends up 150 wide and 72 high.
        double tempWidth = getLabel().getWidth() + 10;
        double tempHeight = getLabel().getHeight() + 10;

        // The icon label is added only in this branch, so getLabel(1) is valid only inside it.
        if (objectVertex.getImage() != null) {
            NodeLabel iconLabel = createNodeLabel();
            addLabel(iconLabel);
            iconLabel.setLabelModel(nlModel);
            iconLabel.setModelParameter(nlModel.createDiscreteModelParameter(2));
            iconLabel.setIcon(new ImageIcon(objectVertex.getImage()));
            tempWidth += getLabel(1).getWidth() + 10;
            tempHeight += getLabel(1).getHeight() + 10;
        }


        if (tempHeight > MIN_VERTEX_HEIGHT)
            setHeight(tempHeight);
        else
            setHeight(MIN_VERTEX_HEIGHT);

        if (tempWidth > MIN_VERTEX_WIDTH)
            setWidth(tempWidth);
        else
            setWidth(MIN_VERTEX_WIDTH);

    }

    public ObjectVertex getVertex() {
        return objectVertex;
    }

    @Override
    public boolean isSelected() {
        return objectVertex.isSelected();
    }

    @Override
    public GraphElement getGraphElement() {
        return objectVertex;
    }

    public final static class ObjectVertexPainter extends ShapeNodePainter {

        public ObjectVertexPainter() {
        }

        public ObjectVertexPainter(final byte type) {
            super(type);
        }

        @Override
        protected Color getFillColor(final NodeRealizer context, final boolean highlighted) {
            return context.isSelected() ? Color.green : super.getFillColor(context, highlighted);
        }
    }
}
