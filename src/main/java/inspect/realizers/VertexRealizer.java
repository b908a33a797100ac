/*
 * Common base letting node realizers expose their diagram model element.
 */
package inspect.realizers;

import diagramModel.GraphElement;

import y.view.GenericNodeRealizer;

public abstract class VertexRealizer extends GenericNodeRealizer {

    public abstract GraphElement getGraphElement();
}
