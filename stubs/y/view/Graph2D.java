/*
 * Nodes, edges, their realizers and the views are kept here. Unlike yFiles, whose createNode and
 * createEdge copy the graph's settable default realizers, this stub gives each new node a fresh
 * GenericNodeRealizer and each new edge a GenericEdgeRealizer, and has no way to change that
 * default.
 */
package y.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import y.base.Edge;
import y.base.EdgeCursor;
import y.base.EdgeMap;
import y.base.Node;
import y.base.NodeCursor;
import y.util.DataProviderAdapter;

/**
 * Stand-in for yFiles' Graph2D: nodes and edges, each with its realizer, and the views showing
 * them. It is built on a worker thread while Swing paints it, so every access is synchronized.
 */
public class Graph2D {
    private final Map<Node, NodeRealizer> nodes = new LinkedHashMap<Node, NodeRealizer>();
    private final Map<Edge, GenericEdgeRealizer> edges = new LinkedHashMap<Edge, GenericEdgeRealizer>();
    private final Map<Object, DataProviderAdapter> dataProviders = new HashMap<Object, DataProviderAdapter>();
    private final List<Graph2DView> views = new CopyOnWriteArrayList<Graph2DView>();

    public synchronized Node createNode() {
        Node node = new Node();
        nodes.put(node, new GenericNodeRealizer());
        return node;
    }

    public synchronized Edge createEdge(Node source, Node target) {
        Edge edge = new Edge(source, target);
        edges.put(edge, new GenericEdgeRealizer());
        return edge;
    }

    /**
     * Removes the node together with its edges.
     */
    public synchronized void removeNode(Node node) {
        edges.keySet().removeIf(edge -> edge.source() == node || edge.target() == node);
        nodes.remove(node);
    }

    public synchronized void removeEdge(Edge edge) {
        edges.remove(edge);
    }

    public synchronized boolean contains(Node node) {
        return nodes.containsKey(node);
    }

    public synchronized boolean contains(Edge edge) {
        return edges.containsKey(edge);
    }

    public synchronized NodeCursor nodes() {
        return new NodeCursor(new ArrayList<Node>(nodes.keySet()));
    }

    public synchronized EdgeCursor edges() {
        return new EdgeCursor(new ArrayList<Edge>(edges.keySet()));
    }

    public synchronized NodeRealizer getRealizer(Node node) {
        return nodes.get(node);
    }

    public synchronized GenericEdgeRealizer getRealizer(Edge edge) {
        return edges.get(edge);
    }

    public synchronized void setRealizer(Node node, NodeRealizer realizer) {
        if (nodes.containsKey(node)) {
            nodes.put(node, realizer);
        }
    }

    /**
     * An edge that is not in this graph (or none) gets no realizer.
     */
    public synchronized void setRealizer(Edge edge, GenericEdgeRealizer realizer) {
        if (edges.containsKey(edge)) {
            edges.put(edge, realizer);
        }
    }

    public synchronized void addDataProvider(Object key, DataProviderAdapter provider) {
        dataProviders.put(key, provider);
    }

    public synchronized DataProviderAdapter getDataProvider(Object key) {
        return dataProviders.get(key);
    }

    public EdgeMap createEdgeMap() {
        return new EdgeMap();
    }

    /**
     * Repaints every view that shows this graph.
     */
    public void updateViews() {
        for (Graph2DView view : views) {
            view.updateView();
        }
    }

    void addView(Graph2DView view) {
        views.add(view);
    }
}
