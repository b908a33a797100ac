package y.base;

/**
 * Stand-in for yFiles' edge: a connection from a source node to a target node.
 */
public class Edge {
    private final Node source;
    private final Node target;

    public Edge(Node source, Node target) {
        this.source = source;
        this.target = target;
    }

    public Node source() {
        return source;
    }

    public Node target() {
        return target;
    }
}
