/*
 * Directed link between two content vertices, tagged with a relation kind and carrying mutable
 * display state: a bidirectional flag, visibility and an opaque object from the graph view.
 * Endpoints and relation are fixed at creation; only the display state changes afterwards.
 */
package diagramModel;

public class Edge implements GraphElement {
    private final ContentVertex vertexFrom;
    private final ContentVertex vertexTo;
    private final Relation relationType;
    private boolean biDirectional = false;
    /**
     * Whatever the rendering layer attaches; this class only stores and returns it.
     */
    private Object graphObject;
    private boolean visible = true;
    
    public Edge(ContentVertex vertexFrom, ContentVertex vertexTo, Relation relationType) {
        this.vertexFrom = vertexFrom;
        this.vertexTo = vertexTo;
        this.relationType = relationType;
    }
    
    /**
     * One-way switch: nothing in this class clears the flag again.
     */
    public void setBiDirectional() {
        biDirectional = true;
    }
    
    public boolean isBiDirectional() {
        return biDirectional;
    }

    public ContentVertex getVertexFrom() {
        return vertexFrom;
    }

    public ContentVertex getVertexTo() {
        return vertexTo;
    }

    public Relation getRelationType() {
        return relationType;
    }

    public Object getGraphObject() {
        return graphObject;
    }

    public void setGraphObject(Object graphObject) {
        this.graphObject = graphObject;
    }
    
    /**
     * Vertex text comes from each vertex's own toString, which for class and interface vertices
     * already ends in a newline.
     */
    @Override
    public String toString() {
        return "Edge - visible: " + isVisible() + " relation type: " + relationType +
                " BiDirectional: " + biDirectional + " vertexFrom: " + vertexFrom + " vertexTo: " + vertexTo + "\n";
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
