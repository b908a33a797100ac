package diagramModel;

/**
 * Vertex of the diagram: a graph element that is visible until it is hidden.
 */
public abstract class Vertex implements GraphElement {
    /**
     * Null until set. The tests cast it to the diagram node that draws this vertex.
     */
    private Object graphObject;
    private boolean visible = true;

    @Override
    public Object getGraphObject() {
        return graphObject;
    }

    @Override
    public void setGraphObject(Object graphObject) {
        this.graphObject = graphObject;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
