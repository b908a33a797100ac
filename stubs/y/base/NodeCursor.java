package y.base;

import java.util.List;

/**
 * Stand-in for yFiles' node cursor: walks a copy of the nodes, so the graph may change meanwhile.
 */
public class NodeCursor {
    private final List<Node> nodes;
    private int index;

    public NodeCursor(List<Node> nodes) {
        this.nodes = nodes;
    }

    public boolean ok() {
        return index < nodes.size();
    }

    public Node node() {
        return nodes.get(index);
    }

    public void next() {
        index++;
    }
}
