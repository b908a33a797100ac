package y.layout.router;

import y.layout.Layouter;
import y.view.Graph2D;

/**
 * Stand-in for yFiles' orthogonal edge router. Edges of this stand-in are drawn straight between
 * their nodes, so there is no route to compute and the settings are not used.
 */
public class OrthogonalEdgeRouter implements Layouter {
    public void setGridSpacing(int spacing) {
    }

    public void setMinimumDistance(int distance) {
    }

    public void setCoupledDistances(boolean coupled) {
    }

    public void setCrossingCost(double cost) {
    }

    public void setReroutingEnabled(boolean enabled) {
    }

    @Override
    public void doLayout(Graph2D graph) {
    }
}
