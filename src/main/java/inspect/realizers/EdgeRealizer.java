/*
 * Styles a diagram edge from its UML relation type, once at construction. Association and
 * generalization use solid lines, realization and dependency dashed ones, each with a plain arrow
 * or a white triangle at the target.
 */
package inspect.realizers;

import diagramModel.Edge;

import y.view.Arrow;
import y.view.GenericEdgeRealizer;
import y.view.LineType;

public class EdgeRealizer extends GenericEdgeRealizer {
    private final Edge edge;

    public EdgeRealizer(Edge edge) {
        this.edge = edge;
        setAppearance();
    }

    public Edge getModelEdge() {
        return edge;
    }

    private void setAppearance() {
        switch (edge.getRelationType()) {
            case ASSOCIATION:
                setTargetArrow(Arrow.PLAIN);
                break;
            case GENERALIZATION:
                setTargetArrow(Arrow.WHITE_DELTA);
                break;
            case REALIZATION:
                setLineType(LineType.DASHED_1);
                setTargetArrow(Arrow.WHITE_DELTA);
                break;
            case DEPENDENCY:
                setLineType(LineType.DASHED_1);
                setTargetArrow(Arrow.PLAIN);
                break;
            // Any relation type not listed here fails at once with an AssertionError carrying its
            // name.
            default:
                throw new AssertionError(edge.getRelationType().name());
        }
    }

}
