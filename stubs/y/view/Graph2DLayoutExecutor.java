package y.view;

import y.layout.Layouter;

/**
 * Stand-in for yFiles' layout executor: lays the view's graph out and repaints it. It does not
 * animate, so the morpher's settings are not used.
 */
public class Graph2DLayoutExecutor {
    private final LayoutMorpher layoutMorpher = new LayoutMorpher();

    public LayoutMorpher getLayoutMorpher() {
        return layoutMorpher;
    }

    public void doLayout(Graph2DView view, Layouter layouter) {
        view.applyLayoutAnimated(layouter);
    }

    /**
     * How a layout change would be animated.
     */
    public static class LayoutMorpher {
        public void setSmoothViewTransform(boolean smoothViewTransform) {
        }

        public void setEasedExecution(boolean easedExecution) {
        }
    }
}
