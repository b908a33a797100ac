package y.base;

import java.util.List;

/**
 * Stand-in for yFiles' edge cursor: walks a copy of the edges, so the graph may change meanwhile.
 */
public class EdgeCursor {
    private final List<Edge> edges;
    private int index;

    public EdgeCursor(List<Edge> edges) {
        this.edges = edges;
    }

    public boolean ok() {
        return index < edges.size();
    }

    public Edge edge() {
        return edges.get(index);
    }

    public void next() {
        index++;
    }
}
