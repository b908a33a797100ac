/*
 * Draws a content vertex of the diagram as a yFiles node. The constructor applies the shared
 * content configuration and then sizes the node from its labels. Selection and highlight state are
 * not stored here but read from the vertex on every query. The nested painter uses those queries
 * to choose fill, outline color and stroke.
 */
package inspect.realizers;

import diagramModel.ContentVertex;
import diagramModel.GraphElement;

import inspect.Inspector;
import inspect.gui.SwingUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;

import y.view.LineType;
import y.view.NodeLabel;
import y.view.NodeRealizer;
import y.view.ShapeNodePainter;
import y.view.SmartNodeLabelModel;

public class ContentVertexRealizer extends VertexRealizer {
    /**
     * Lower bounds for the node size; smaller label totals are raised to these.
     */
    private static final int MIN_VERTEX_WIDTH = 150;
    private static final int MIN_VERTEX_HEIGHT = 50;

    private final ContentVertex vertex;

    public ContentVertexRealizer(ContentVertex vertex) {
        this.vertex = vertex;
        setConfiguration(Inspector.CONTENT_VERTEX_REALIZER_CONFIGURATION);
        init();
    }

    /**
     * The name label becomes label 0 and the optional stereotype label becomes label 1. The sizing
     * step below reads label 1 only under the same non-empty stereotype check, so the two
     * conditions must stay in sync.
     */
    private void init() {
        NodeLabel nameLabel = createNodeLabel();
        setLabel(nameLabel);
        SmartNodeLabelModel nlModel = new SmartNodeLabelModel();
        nameLabel.setLabelModel(nlModel);
        nameLabel.setModelParameter(nlModel.createDiscreteModelParameter(0));
        nameLabel.setText(vertex.getSimpleName());
        nameLabel.setFontSize(30);
        if (vertex.isAbstract()) {
            nameLabel.setFontStyle(Font.ITALIC);
        }

        if (!vertex.getUMLStereotype().isEmpty()) {
            NodeLabel stereotypeLabel = createNodeLabel();
            addLabel(stereotypeLabel);
            stereotypeLabel.setLabelModel(nlModel);
            stereotypeLabel.setModelParameter(nlModel.createDiscreteModelParameter(3));
            stereotypeLabel.setText("<<" + vertex.getUMLStereotype() + ">>");
            stereotypeLabel.setFontSize(16);
        }

        // Label size plus 10 padding. For example, a 100x30 name label gives 110x40, so the node
        // becomes 150 wide and 50 high; adding a 60x20 stereotype label raises this to 170x60.
        double tempWidth = getLabel().getWidth() + 10;
        double tempHeight = getLabel().getHeight() + 10;

        if (!vertex.getUMLStereotype().isEmpty()) {

            tempWidth += getLabel(1).getWidth();
            tempHeight += getLabel(1).getHeight();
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

    public ContentVertex getVertex() {
        return vertex;
    }

    @Override
    public boolean isSelected() {
        return vertex.isSelected();
    }

    public boolean isHighlighted() {
        return vertex.isHighlighted();
    }

    @Override
    public GraphElement getGraphElement() {
        return vertex;
    }

    public final static class ContentVertexPainter extends ShapeNodePainter {

        public ContentVertexPainter() {
        }

        public ContentVertexPainter(final byte type) {
            super(type);
        }

        @Override
        protected Color getFillColor(final NodeRealizer context, final boolean highlighted) {
            return context.isSelected() ? Color.red :
                    context instanceof ContentVertexRealizer && ((ContentVertexRealizer) context).isHighlighted() ?
                            SwingUtils.HIGHLIGHTED :
                            super.getFillColor(context, highlighted);
        }

        @Override
        protected Stroke getLineStroke(final NodeRealizer context, final boolean highlighted) {
            return context instanceof ContentVertexRealizer && ((ContentVertexRealizer) context).isHighlighted() ?
                    LineType.LINE_6 :
                    super.getLineStroke(context, highlighted);
        }

        @Override
        protected Color getLineColor(final NodeRealizer context, final boolean highlighted) {
            return context instanceof ContentVertexRealizer && ((ContentVertexRealizer) context).isHighlighted() ?
                    Color.red :
                    super.getLineColor(context, highlighted);
        }
    }
}
