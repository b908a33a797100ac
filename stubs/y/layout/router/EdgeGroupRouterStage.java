package y.layout.router;

import y.layout.Layouter;
import y.view.Graph2D;

/**
 * Stand-in for yFiles' edge group router stage: hands the layout on to the router it wraps.
 */
public class EdgeGroupRouterStage implements Layouter {
    private final Layouter core;

    public EdgeGroupRouterStage(Layouter core) {
        this.core = core;
    }

    @Override
    public void doLayout(Graph2D graph) {
        core.doLayout(graph);
    }
}
