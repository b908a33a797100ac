package y.layout.orthogonal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import y.base.Edge;
import y.base.EdgeCursor;
import y.base.Node;
import y.base.NodeCursor;
import y.layout.Layouter;
import y.util.DataProviderAdapter;
import y.view.Graph2D;
import y.view.NodeRealizer;

/**
 * Stand-in for yFiles' directed orthogonal layouter. All the layout it does: the nodes go in rows,
 * each node one row below the lowest node that its directed edges point to, two grid steps apart
 * and never overlapping. It does not route edges.
 */
public class DirectedOrthogonalLayouter implements Layouter {
    public static final Object DIRECTED_EDGE_DPKEY = "DirectedOrthogonalLayouter.DIRECTED_EDGE_DPKEY";

    private int grid = 20;

    /**
     * Directed edges always point up, so the orientation is not used.
     */
    public void setLayoutOrientation(byte orientation) {
    }

    public void setGrid(int grid) {
        this.grid = grid;
    }

    @Override
    public void doLayout(Graph2D graph) {
        DataProviderAdapter directed = graph.getDataProvider(DIRECTED_EDGE_DPKEY);
        Map<Node, Integer> rows = new LinkedHashMap<Node, Integer>();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            rows.put(nc.node(), 0);
        }
        // As many rounds as nodes: enough for the longest chain, and an end to a cycle.
        int lastRow = 0;
        for (int round = 0; round < rows.size(); round++) {
            for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
                Edge edge = ec.edge();
                if (directed != null && directed.getBool(edge) && rows.containsKey(edge.source()) && rows.containsKey(edge.target())) {
                    rows.put(edge.source(), Math.max(rows.get(edge.source()), rows.get(edge.target()) + 1));
                    lastRow = Math.max(lastRow, rows.get(edge.source()));
                }
            }
        }
        double y = 0;
        for (int row = 0; row <= lastRow; row++) {
            List<NodeRealizer> realizers = new ArrayList<NodeRealizer>();
            double width = 0;
            for (Map.Entry<Node, Integer> entry : rows.entrySet()) {
                if (entry.getValue() == row) {
                    NodeRealizer realizer = graph.getRealizer(entry.getKey());
                    realizers.add(realizer);
                    width += realizer.getWidth() + 2 * grid;
                }
            }
            // Each row is centred under the one above it.
            double x = -width / 2;
            double rowHeight = 0;
            for (NodeRealizer realizer : realizers) {
                realizer.setX(x);
                realizer.setY(y);
                x += realizer.getWidth() + 2 * grid;
                rowHeight = Math.max(rowHeight, realizer.getHeight());
            }
            y += rowHeight + 2 * grid;
        }
    }
}
