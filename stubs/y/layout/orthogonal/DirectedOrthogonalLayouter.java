package y.layout.orthogonal;

import java.util.ArrayList;
import java.util.List;

import y.base.NodeCursor;
import y.layout.Layouter;
import y.view.Graph2D;
import y.view.NodeRealizer;

/**
 * Stand-in for yFiles' directed orthogonal layouter. All the layout it does: the nodes go on a
 * plain grid of rows, about as many rows as columns, two grid steps apart, never overlapping.
 */
public class DirectedOrthogonalLayouter implements Layouter {
    public static final Object DIRECTED_EDGE_DPKEY = "DirectedOrthogonalLayouter.DIRECTED_EDGE_DPKEY";

    private int grid = 20;

    /**
     * Rows always run left to right, so the orientation is not used.
     */
    public void setLayoutOrientation(byte orientation) {
    }

    public void setGrid(int grid) {
        this.grid = grid;
    }

    @Override
    public void doLayout(Graph2D graph) {
        List<NodeRealizer> realizers = new ArrayList<NodeRealizer>();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            realizers.add(graph.getRealizer(nc.node()));
        }
        int columns = (int) Math.ceil(Math.sqrt(realizers.size()));
        double x = 0;
        double y = 0;
        double rowHeight = 0;
        int column = 0;
        for (NodeRealizer realizer : realizers) {
            if (column == columns) {
                column = 0;
                x = 0;
                y += rowHeight + 2 * grid;
                rowHeight = 0;
            }
            realizer.setX(x);
            realizer.setY(y);
            x += realizer.getWidth() + 2 * grid;
            rowHeight = Math.max(rowHeight, realizer.getHeight());
            column++;
        }
    }
}
