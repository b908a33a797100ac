/*
 * Shows a class diagram of the inspected application in a card-layout panel and lets the user
 * select classes, inspect objects and create new instances. The constructor registers this panel
 * as the application's listener and builds the view, search field, object stage and navigation
 * overlay. It then calls updateModel, which builds the Model on a background thread and, back on
 * the event thread, turns it into yFiles nodes and edges and lays them out. Visibility flags on
 * model vertices and edges decide which graph objects exist, and makeGraphFromModel brings the
 * graph in line with them. Selection is held statically by ContentVertex and ObjectVertex, and
 * extra panels are stacked above the main card, which is always at the bottom of panelsStack.
 */
package inspect;

import diagramModel.ClassVertex;
import diagramModel.Constructor;
import diagramModel.ContentVertex;
import diagramModel.Edge;
import diagramModel.GraphElement;
import diagramModel.Model;
import diagramModel.ObjectVertex;
import diagramModel.Relation;
import diagramModel.Vertex;

import inspect.gui.Header;
import inspect.gui.ObjectInspectPanel;
import inspect.gui.ObjectStagePanel;
import inspect.gui.ParametersDialog;
import inspect.gui.SwingUtils;
import inspect.gui.actions.InspectAction;
import inspect.realizers.ContentVertexRealizer;
import inspect.realizers.EdgeRealizer;
import inspect.realizers.VertexRealizer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.jdesktop.swingx.JXSearchField;

import y.base.EdgeCursor;
import y.base.EdgeMap;
import y.base.Node;
import y.base.NodeCursor;
import y.layout.Layouter;
import y.layout.PortCandidate;
import y.layout.PortConstraintKeys;
import y.layout.hierarchic.IncrementalHierarchicLayouter;
import y.layout.hierarchic.incremental.LayerConstraintFactory;
import y.layout.orthogonal.DirectedOrthogonalLayouter;
import y.layout.router.EdgeGroupRouterStage;
import y.layout.router.OrthogonalEdgeRouter;
import y.util.DataProviderAdapter;
import y.view.BridgeCalculator;
import y.view.DefaultGraph2DRenderer;
import y.view.GenericNodeRealizer;
import y.view.Graph2D;
import y.view.Graph2DLayoutExecutor;
import y.view.Graph2DView;
import y.view.Graph2DViewActions;
import y.view.Graph2DViewMouseWheelZoomListener;
import y.view.HitInfo;
import y.view.NavigationComponent;
import y.view.NavigationMode;
import y.view.NodeRealizer;
import y.view.PopupMode;
import y.view.TooltipMode;

/**
 * Utility class for game that enables to inspect an objects currently stored in
 * the game and visualize a class diagram of all classes in the game.
 */
public class Inspector extends JPanel implements GameListener {

    private static final int PREFERRED_DURATION = 500;
    /**
     * Used only when the hierarchical layouter is configured, together with MINIMUM_NODE_DISTANCE
     * below.
     */
    private static final double MINIMUM_LAYER_DISTANCE = 100;
    private static final double MINIMUM_NODE_DISTANCE = 100;
    /**
     * Serves as the directed orthogonal layouter's grid and as the edge router's grid spacing and
     * minimum distance, so changing it shifts both.
     */
    private static final int MINIMUM_EDGE_DISTANCE = 30;
    /**
     * Public so other classes can name the painter configuration that prepareYGraph registers
     * under this key.
     */
    public static final String CONTENT_VERTEX_REALIZER_CONFIGURATION = "ContentVertexRealizer";
    private static final boolean USE_HIERARCHICAL_LAYOUTER = false;
    private static final boolean USE_ORTHOGONAL_ROUTER = false;
    /* CLASS DIAGRAM PARAMETERS */
    private boolean inheritanceLineShowing = false;

    /* BACKEND */
    private final InspectableApplication game;
    /**
     * Stays null until the first background build completes; makeGraphFromModel, updateObjectStage
     * and selectionChanged check for that, while the other methods assume it is set.
     */
    private Model model;

    /* GUI */
    private Graph2DView yview;
    /**
     * Taken from yview in init; every node and edge is created and removed through it.
     */
    private Graph2D ygraph;
    private CardLayout animatingCardLayout;
    /**
     * The main panel is pushed first and is never popped by closeTopPanel or showMainPanel, so the
     * stack is never empty.
     */
    private Stack<Component> panelsStack;
    private ObjectStagePanel objectStagePanel;
    private JComponent navigationComponent;

    /* LAYOUT AND ROUTING */
    private DirectedOrthogonalLayouter doLayouter;
    private OrthogonalEdgeRouter oeRouter;
    private IncrementalHierarchicLayouter ihLayouter;
    /**
     * Holds the layouter built by createLayouters; showInheritanceLine and showWholeDiagram reuse
     * it, so performLayout must have run first.
     */
    private Layouter layouter;
    /**
     * Assigned in setGraphDataProviders as an edge group stage wrapping oeRouter.
     */
    private Layouter router;

    public Inspector(InspectableApplication inspectableGame) {
        this.game = inspectableGame;
        // Registration happens before init, so selection callbacks can arrive while model is still
        // null; selectionChanged falls back to deselecting in that case.
        inspectableGame.setListener(this);
        init();
    }

    /**
     * The order matters: the view must exist before the graph is taken from it, and prepareYGraph
     * must register the painter configuration before updateModel creates any
     * ContentVertexRealizer.
     */
    private void init() {

        yview = createGraph2DView();
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setName("mainPanel");
        mainPanel.add(yview, BorderLayout.CENTER);

        objectStagePanel = new ObjectStagePanel(this);
        mainPanel.add(objectStagePanel, BorderLayout.PAGE_END);
        JPanel topPanel = new JPanel(new BorderLayout());
        // Text comes from the bundle "inspector/inspector"; a missing bundle or key throws
        // MissingResourceException out of the constructor.
        topPanel.add(new Header(25, ResourceBundle.getBundle("inspector/inspector").getString("CLASS_DIAGRAM"), null, SwingUtils.STD_GREY));
        // If building the search field throws IllegalArgumentException, the top panel is shown
        // with the header only.
        try {
            topPanel.add(createSearchField(), BorderLayout.PAGE_END);
        } catch (IllegalArgumentException e) {
        }
        mainPanel.add(topPanel, BorderLayout.PAGE_START);

        panelsStack = new Stack<Component>();
        panelsStack.push(mainPanel);

        animatingCardLayout = new CardLayout();

        // Each card is keyed by its component name, which is why panels are named before they are
        // added.
        setLayout(animatingCardLayout);
        add(mainPanel, mainPanel.getName());
        animatingCardLayout.show(this, mainPanel.getName());

        ygraph = yview.getGraph2D();
        prepareYGraph();


        addGlassPaneComponents();

        // Returns at once; the diagram appears when the background worker finishes.
        updateModel();
    }

    /**
     * Creates the search field that highlights vertices whose simple name
     * contains the entered text.
     *
     * @return the search field
     */
    private JXSearchField createSearchField() {
        JXSearchField searchField = new JXSearchField(ResourceBundle.getBundle("inspector/inspector").getString("SEARCH_TEXT"));
        // In instant mode the listener fires while the user types, not only on Enter.
        searchField.setSearchMode(JXSearchField.SearchMode.INSTANT);
        searchField.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Every highlight is cleared first, so a shorter or empty query leaves no marks
                // from the previous search.
                Iterator<ContentVertex> searchResults = model.getVertices().iterator();
                while (searchResults.hasNext()) {
                    ContentVertex contentVertex = searchResults.next();
                    contentVertex.setHighlighted(false);
                }
                ArrayList<ContentVertex> matchingVertices = new ArrayList();
                // An empty query highlights nothing. Matching is case-insensitive by upper-casing
                // both sides, so "vert" matches a simple name such as "ContentVertex".
                if (!e.getActionCommand().isEmpty()) {
                    Iterator<ContentVertex> vertexIterator = model.getVertices().iterator();
                    while (vertexIterator.hasNext()) {
                        ContentVertex vertex = vertexIterator.next();
                        if (vertex.getSimpleName().toUpperCase().contains(e.getActionCommand().toUpperCase())) {
                            vertex.setHighlighted(true);
                            matchingVertices.add(vertex);
                        }
                    }
                }
                // Highlight changes are drawn only after this repaint of all views.
                ygraph.updateViews();
                // Only a unique match is selected and focused; with zero or several matches the
                // vertices are just highlighted.
                if (matchingVertices.size() == 1) {
                    selectVertex(matchingVertices.get(0));
                }
            }
        });
        return searchField;
    }

    private void prepareYGraph() {
        // BridgeCalculator is used to create bridges where edges cross.
        DefaultGraph2DRenderer renderer = (DefaultGraph2DRenderer) yview.getGraph2DRenderer();
        BridgeCalculator bc = new BridgeCalculator();
        bc.setCrossingMode((short) 2);
        renderer.setBridgeCalculator(bc);

        // Register realizer implementation with readable configuration key
        GenericNodeRealizer.Factory factory = GenericNodeRealizer.getFactory();
        // The default configuration map is copied with its painter replaced and stored under
        // CONTENT_VERTEX_REALIZER_CONFIGURATION.
        Map implementationsMap = factory.createDefaultConfigurationMap();
        ContentVertexRealizer.ContentVertexPainter painter = new ContentVertexRealizer.ContentVertexPainter();
        implementationsMap.put(GenericNodeRealizer.Painter.class, painter);
        factory.addConfiguration(CONTENT_VERTEX_REALIZER_CONFIGURATION, implementationsMap);
    }

    private Graph2DView createGraph2DView() {
        Graph2DView view = new Graph2DView();
        view.getCanvasComponent().addMouseWheelListener(new Graph2DViewMouseWheelZoomListener());
        // Clicks go through MyNavigationMode, and its popup mode supplies the context menus for
        // nodes and empty paper.
        MyNavigationMode navigationMode = new MyNavigationMode();
        navigationMode.setPopupMode(new ClassDiagramPopupMode());
        view.addViewMode(navigationMode);
        TooltipMode tooltipMode = new TooltipMode() {

            @Override
            protected String getNodeTip(Node node) {
                // When zoomed out below 1 the default tip is used; at zoom 1 or more the vertex
                // supplies its own text.
                if (yview.getZoom() < 1) {
                    return super.getNodeTip(node);
                }
                // The cast holds because addVertex gives every node a ContentVertexRealizer.
                ContentVertex vertex = ((ContentVertexRealizer) ygraph.getRealizer(node)).getVertex();
                return vertex.getTooltip();
            }
        };
        view.addViewMode(tooltipMode);
        new Graph2DViewActions(view).install();
        return view;
    }

    /**
     * The navigation control is placed at the top-left of the glass pane with a 16-pixel top and
     * left inset; every wrapper is non-opaque so the diagram stays visible beneath it.
     */
    private void addGlassPaneComponents() {
        JPanel glassPane = yview.getGlassPane();
        glassPane.setLayout(new BorderLayout());
        JPanel toolsPanel = new JPanel(new GridBagLayout());
        toolsPanel.setOpaque(false);
        toolsPanel.setBackground(null);
        toolsPanel.setBorder(BorderFactory.createEmptyBorder(16, 16, 0, 0));

        // The arguments are a scroll step of 20 and a scroll timer delay of 30.
        navigationComponent = createNavigationComponent(yview, 20, 30);
        JViewport viewport = new JViewport();
        viewport.add(navigationComponent);
        viewport.setOpaque(false);
        viewport.setBackground(null);
        JPanel westPanel = new JPanel(new BorderLayout());
        westPanel.setOpaque(false);
        westPanel.setBackground(null);
        westPanel.add(viewport, BorderLayout.NORTH);
        glassPane.add(westPanel, BorderLayout.WEST);
    }

    /**
     * Adds a new panel into Inspector and shows it immediately. Panel goes on
     * top of all the panels available from the Inspector
     *
     * @param panel - panel that is added to the Inspector
     */
    public void addNewPanel(Component panel) {
        // The name doubles as the card key; with only the main panel present the count is 1,
        // giving "panel1".
        panel.setName("panel" + this.getComponentCount());
        panelsStack.push(panel);
        this.add(panel, panel.getName());
        animatingCardLayout.show(this, panel.getName());
    }

    /**
     * Removes topmost panel from the inspector, i.e. the panel that is currently
     * shown.
     */
    public void closeTopPanel() {
        // With only the main panel left the call does nothing, so the main card can never be
        // closed.
        if (panelsStack.size() > 1) {
            Component panel = panelsStack.pop();
            // The next card is shown before the old one is removed, so the layout always has a
            // card to display.
            animatingCardLayout.show(this, panelsStack.peek().getName());
            this.remove(panel);
        }
    }

    /**
     * Prepares entire visualization for displaying. This method performs task
     * concurrently with GUI refresh
     */
    private void updateModel() {
        // The model is built on a SwingWorker background thread. The model field, the graph and
        // the views are changed in done, on the event thread.
        SwingWorker worker = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                // Builds the singleton model from the game off the event thread and hands it to
                // done through the worker's result.
                Model.getInstance().constructModel(game);
                return Model.getInstance();
            }

            @Override
            protected void done() {
                try {
                    // The selection and every graph element are cleared before the new model is
                    // drawn, so no node from the previous model remains.
                    deselectVertex();
                    removeAllGraphElements();
                    // get rethrows any failure from doInBackground; since the graph was already
                    // cleared, a failed build leaves an empty diagram and the failure is only
                    // logged.
                    model = (Model) get();
                    // Nodes must exist before the layout runs, and fitContent needs the final
                    // coordinates.
                    makeGraphFromModel();
                    performLayout();
                    yview.fitContent();
                    ygraph.updateViews();
                } catch (Exception exception) {
                    Logger.getLogger(Inspector.class.getName()).log(Level.SEVERE, null, exception);
                }
            }
        };
        worker.execute();
    }

    /**
     * Selects specified {@link ContentVertex} and displays all {@link ObjectVertex}es
     * realizing selected {@link ContentVertex} in {@link ObjectStagePanel}
     *
     * @param vertex
     */
    private void selectVertex(ContentVertex vertex) {
        // The static selection is set first because focusSelectedVertex reads it back.
        ContentVertex.selectVertex(vertex);

        // Focusing comes before the stage update: it may call showWholeDiagram, which deselects
        // and clears the stage and the class highlight, and the next two lines set them again.
        focusSelectedVertex(yview.getZoom());

        // The stage panel lists the objects whose class is the selected vertex.
        objectStagePanel.showObjectVertices(model.getObjectVertices(vertex), vertex);
        game.highlightClass(vertex.getType());
    }

    private void selectVertex(Class focusedClass) {
        selectVertex(Model.findVertexByType(focusedClass));
    }

    /**
     * Selecting the class first fills the stage panel with its objects, which are then searched
     * for the one equal to the given object; if several are equal the last one wins.
     */
    private void selectObjectVertex(Object object) {
        selectVertex(object.getClass());
        ObjectVertex vertex = null;
        for (ObjectVertex ov : objectStagePanel.getObjectVertices()) {
            if (ov.getTargetObject().equals(object)) {
                vertex = ov;
            }
        }
        // If no object vertex matches, only the class stays selected and the stacked panels
        // remain.
        if (vertex != null) {
            objectStagePanel.selectObjectVertex(vertex);
            // Once an object is found, the view returns to the main panel.
            showMainPanel();
        }

    }

    /**
     * Called on right click, on a null selection from the application, before each model rebuild
     * and at the end of showWholeDiagram; it clears both static selections, empties the stage,
     * returns to the main card and removes the class highlight in the application.
     */
    private void deselectVertex() {
        ContentVertex.selectVertex(null);
        ObjectVertex.selectVertex(null);
        ygraph.updateViews();
        objectStagePanel.showObjectVertices(null, null);
        showMainPanel();
        game.highlightClass(null);
    }

    /**
     * Shows the main card when other panels are on top, and drops them so the stack and the
     * container hold just the main panel.
     */
    private void showMainPanel() {
        // Stack extends Vector, so index 0 is the first panel pushed, the main panel; it is shown
        // before the others are removed.
        if (panelsStack.size() > 1) {
            animatingCardLayout.show(Inspector.this, panelsStack.get(0).getName());
            while (panelsStack.size() > 1) {
                remove(panelsStack.pop());
            }
        }
    }

    /**
     * Simple method that focuses on center of {@link NodeRealizer} representing
     * {@link ContentVertex} selected in {@link ContentVertex#selectVertex(ContentVertex)}
     *
     * @param zoom - specifies the zoom level in which the vertex is viewed.
     * ({@code zoom < 1} is zoomed out and {@code zoom > 1} is zoomed in
     * ({@code zoom == 1} is original size)
     */
    private void focusSelectedVertex(double zoom) {

        // A selected vertex hidden by the inheritance-line view has no node, so the whole diagram
        // is restored first to recreate it.
        ContentVertex selectedVertex = ContentVertex.getSelectedVertex();
        if (ContentVertex.getSelectedVertex().getGraphObject() == null || !ygraph.contains((Node)ContentVertex.getSelectedVertex().getGraphObject())) {
            showWholeDiagram();
            // showing the whole diagram clears the selection
            ContentVertex.selectVertex(selectedVertex);
        }
        NodeRealizer realizer = ygraph.getRealizer((Node)ContentVertex.getSelectedVertex().getGraphObject());
        Point2D.Double point = new Point2D.Double(realizer.getCenterX(), realizer.getCenterY());
        // The view is animated to the node's centre at the given zoom.
        yview.focusView(zoom, point, true);
    }

    /**
     * Adds vertices and edges from current {@link Model} to {@link ygraph}
     */
    private void makeGraphFromModel() {
        // Reconciles the graph with the model's visibility flags: visible elements without a graph
        // object are added and hidden elements with one are removed, while the rest are left
        // alone.
        if (model == null) {
            return;
        }
        HashSet<ContentVertex> verticesToRemove = new HashSet();
        HashSet<ContentVertex> verticesToAdd = new HashSet();
        HashSet<Edge> edgesToRemove = new HashSet();
        HashSet<Edge> edgesToAdd = new HashSet();

        Iterator iterator = model.getVertices().iterator();
        while (iterator.hasNext()) {
            ContentVertex vertex = (ContentVertex) iterator.next();
            if (!vertex.isVisible() && vertex.getGraphObject() != null) {
                verticesToRemove.add(vertex);
            }
            if (vertex.isVisible() && vertex.getGraphObject() == null) {
                verticesToAdd.add(vertex);
            }
        }
        iterator = model.getEdges().iterator();
        while (iterator.hasNext()) {
            Edge edge = (Edge) iterator.next();
            if (!edge.isVisible() && edge.getGraphObject() != null) {
                edgesToRemove.add(edge);
            }
            if (edge.isVisible() && edge.getGraphObject() == null) {
                edgesToAdd.add(edge);
            }
        }
        // Edges are removed before vertices and vertices are added before edges, so an edge is
        // always created while both of its end nodes exist.
        iterator = edgesToRemove.iterator();
        while (iterator.hasNext()) {
            Edge edge = (Edge) iterator.next();
            removeGraphElement(edge);
        }
        iterator = verticesToRemove.iterator();
        while (iterator.hasNext()) {
            Vertex vertex = (Vertex) iterator.next();
            removeGraphElement(vertex);
        }
        iterator = verticesToAdd.iterator();
        while (iterator.hasNext()) {
            ContentVertex vertex = (ContentVertex) iterator.next();
            addVertex(vertex);
        }
        iterator = edgesToAdd.iterator();
        while (iterator.hasNext()) {
            Edge edge = (Edge) iterator.next();
            addEdge(edge);
        }
    }

    /**
     * Creates a realizer for {@link ContentVertex} and sets it to
     * {@link Graph2D} as {@code Node}
     *
     * @param vertex
     */
    private void addVertex(ContentVertex vertex) {
        // Storing the node on the vertex is what later marks it as shown during reconciliation and
        // lets clicks map back through the realizer.
        vertex.setGraphObject(ygraph.createNode());
        ygraph.setRealizer((Node)vertex.getGraphObject(), new ContentVertexRealizer(vertex));
    }

    /**
     * Creates a realizer for {@link Edge} and sets it to {@link Graph2D} as
     * {@code Edge}
     *
     * @param edge
     */
    private void addEdge(Edge edge) {
        // A graph edge is created only when both ends are visible. For example, an association to
        // a class hidden by the inheritance-line view gets no edge and is tried again on the next
        // reconciliation.
        if (edge.getVertexFrom().isVisible() || edge.getVertexTo().isVisible()) {
            if (edge.getVertexFrom().isVisible() && edge.getVertexTo().isVisible()) {
                edge.setGraphObject(ygraph.createEdge((Node)edge.getVertexFrom().getGraphObject(), (Node)edge.getVertexTo().getGraphObject()));
                ygraph.setRealizer((y.base.Edge)edge.getGraphObject(), new EdgeRealizer(edge));
            }
        }
    }

    /**
     * Removes graph elements from {@link ygraph}. Also sets graph objects of
     * {@link GraphElement}s to {@code null}.
     *
     * @param element
     */
    private void removeGraphElement(GraphElement element) {
        // The contains checks skip graph objects that are already gone from ygraph, so removing
        // them again is avoided.
        if (element instanceof Vertex && ygraph.contains((Node)element.getGraphObject())) {
            ygraph.removeNode((Node)element.getGraphObject());
        } else if (element instanceof Edge && ygraph.contains((y.base.Edge)element.getGraphObject())) {
            ygraph.removeEdge((y.base.Edge)element.getGraphObject());
        }
        // The graph object is cleared in every case, so the element counts as not shown
        // afterwards.
        element.setGraphObject(null);
    }

    /**
     * Edges are removed before nodes; the model elements keep their graph objects, which done
     * replaces by loading the new model.
     */
    private void removeAllGraphElements() {
        EdgeCursor ec = ygraph.edges();
        while (ec.ok()) {
            y.base.Edge e = ec.edge();
            ygraph.removeEdge(e);
            ec.next();
        }

        NodeCursor nc = ygraph.nodes();
        while (nc.ok()) {
            Node n = nc.node();
            ygraph.removeNode(n);
            nc.next();
        }

    }

    /**
     * Workhorse method responsible for layout complutions and execution
     */
    private void performLayout() {
        // Data providers must be registered on the graph before the layout runs, because the
        // layouter and the router read them during the run.
        layouter = createLayouters();
        setGraphDataProviders();
        runLayout(layouter);

    }

    /**
     * Returns the directed orthogonal layouter through the layouter field that
     * createOrthogonalLayouter sets.
     */
    private Layouter createLayouters() {
        createOrthogonalLayouter();
        return layouter;
    }

    /**
     * Builds a hierarchical layouter with orthogonal edges, 100 between layers and nodes, and
     * layer constraints from assignVertexLayerConstraints. The nodes must already be in ygraph
     * because the constraint factory is created for that graph.
     */
    private void createHierarchicalLayouter() {
        ihLayouter = new IncrementalHierarchicLayouter();
        ihLayouter.getEdgeLayoutDescriptor().setOrthogonallyRouted(true);
        ihLayouter.setMinimumLayerDistance(MINIMUM_LAYER_DISTANCE);
        ihLayouter.setNodeToNodeDistance(MINIMUM_NODE_DISTANCE);
        ihLayouter.setFromScratchLayeringStrategy((byte) 0);
        LayerConstraintFactory lcf = ihLayouter.createLayerConstraintFactory(ygraph);
        /**
         * Assign constraints to nodes
         */
        assignVertexLayerConstraints(lcf);
        ihLayouter.setLayoutOrientation((byte) 2);
        layouter = ihLayouter;
    }

    private void createOrthogonalLayouter() {
        doLayouter = new DirectedOrthogonalLayouter();
        doLayouter.setLayoutOrientation((byte) 2);
        doLayouter.setGrid(MINIMUM_EDGE_DISTANCE);
        layouter = doLayouter;
    }

    /**
     * Sets all data providers for {@link Layouter}
     */
    private void setGraphDataProviders() {
        // Only realization and generalization edges are reported as directed; all other relations
        // are laid out as undirected.
        DataProviderAdapter directedDP = new DataProviderAdapter() {

            @Override
            public boolean getBool(Object obj) {
                // The cast holds because addEdge gives every graph edge an EdgeRealizer.
                return ((EdgeRealizer) ygraph.getRealizer((y.base.Edge)obj)).getModelEdge().getRelationType() == Relation.REALIZATION || ((EdgeRealizer) ygraph.getRealizer((y.base.Edge)obj)).getModelEdge().getRelationType() == Relation.GENERALIZATION;
            }
        };
        ygraph.addDataProvider(DirectedOrthogonalLayouter.DIRECTED_EDGE_DPKEY, directedDP);

        /**
         * sets grouping for target of edges
         */
        DataProviderAdapter targetGroupDP = new DataProviderAdapter() {

            // The relation type itself is the group id, so all generalization edges share one id
            // and all realization edges another; every other edge returns null and is not grouped.
            @Override
            public Object get(Object obj) {
                EdgeRealizer er = (EdgeRealizer) ygraph.getRealizer((y.base.Edge) obj);
                return er.getModelEdge().getRelationType() != Relation.GENERALIZATION && er.getModelEdge().getRelationType() != Relation.REALIZATION ? null : er.getModelEdge().getRelationType();
            }
        };
        ygraph.addDataProvider(PortConstraintKeys.TARGET_GROUPID_KEY, targetGroupDP);

        // Builds an orthogonal router on the same 30-unit spacing with a crossing cost of 0.5 and
        // rerouting enabled, wrapped in an edge group stage.
        oeRouter = new OrthogonalEdgeRouter();
        oeRouter.setGridSpacing(MINIMUM_EDGE_DISTANCE);
        oeRouter.setMinimumDistance(MINIMUM_EDGE_DISTANCE);
        oeRouter.setCoupledDistances(true);
        oeRouter.setCrossingCost(0.5);
        oeRouter.setReroutingEnabled(true);
        router = new EdgeGroupRouterStage(oeRouter);
        final ArrayList sidesCandidates = new ArrayList();
        sidesCandidates.add(PortCandidate.createCandidate(4));
        sidesCandidates.add(PortCandidate.createCandidate(8));
        /*
         Port candidate lists describe possible port locations for the source
         and the target node of every visible edge; they are stored in edge
         maps registered as data providers below.
         */
        final ArrayList topCandidates = new ArrayList();
        topCandidates.add(PortCandidate.createCandidate(1));
        final ArrayList bottomCandidates = new ArrayList();
        bottomCandidates.add(PortCandidate.createCandidate(2));
        // The maps belong to ygraph and hold entries only for the edges that exist when this runs.
        final EdgeMap edgeSourcePortConstraint = ygraph.createEdgeMap();
        final EdgeMap edgeTargetPortConstraint = ygraph.createEdgeMap();

        // Association and dependency edges get the same candidate list at both ends;
        // generalization and realization edges get one list at the source and another at the
        // target.
        for (Edge edge : model.getEdges()) {
            if (edge.getGraphObject() != null && edge.isVisible()) {
                switch (edge.getRelationType()) {
                    case ASSOCIATION:
                        edgeSourcePortConstraint.set((y.base.Edge)edge.getGraphObject(), sidesCandidates);
                        edgeTargetPortConstraint.set((y.base.Edge)edge.getGraphObject(), sidesCandidates);
                        break;
                    case GENERALIZATION:
                        edgeSourcePortConstraint.set((y.base.Edge)edge.getGraphObject(), topCandidates);
                        edgeTargetPortConstraint.set((y.base.Edge)edge.getGraphObject(), bottomCandidates);
                        break;
                    case REALIZATION:
                        edgeSourcePortConstraint.set((y.base.Edge)edge.getGraphObject(), topCandidates);
                        edgeTargetPortConstraint.set((y.base.Edge)edge.getGraphObject(), bottomCandidates);
                        break;
                    case DEPENDENCY:
                        edgeSourcePortConstraint.set((y.base.Edge)edge.getGraphObject(), sidesCandidates);
                        edgeTargetPortConstraint.set((y.base.Edge)edge.getGraphObject(), sidesCandidates);
                        break;
                    default:
                        // AssertionError is an Error, not an Exception, so it is not caught by the
                        // catch in updateModel's done.
                        throw new AssertionError(edge.getRelationType().name());
                }
            }
        }

        ygraph.addDataProvider(PortCandidate.SOURCE_PCLIST_DPKEY, edgeSourcePortConstraint);
        ygraph.addDataProvider(PortCandidate.TARGET_PCLIST_DPKEY, edgeTargetPortConstraint);
    }

    private void runLayout(Layouter layouter) {
        // The finally block restores a cursor even when the layout throws.
        Cursor oldCursor = yview.getCanvasComponent().getCursor();
        try {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            yview.applyLayoutAnimated(layouter);
        } finally {
            this.setCursor(oldCursor);
        }
    }

    /**
     * Assigns a constraint according to type of {@link Relation} incident to
     * source of given {@link Edge}
     *
     * @param lcf - given {@link LayerConstraintFactory}
     */
    private void assignVertexLayerConstraints(LayerConstraintFactory lcf) {
        for (ContentVertex vertex : model.getVertices()) {
            if (vertex.getGraphObject() != null && vertex.isVisible()) {
                Collection<Edge> sourceRealizationEdges = Model.findEdgesBySource(vertex, Relation.REALIZATION);
                Collection<Edge> sourceGeneralizationEdges = Model.findEdgesBySource(vertex, Relation.GENERALIZATION);
                if (sourceRealizationEdges.isEmpty() && sourceGeneralizationEdges.isEmpty()) {
                    lcf.addPlaceNodeAtBottomConstraint((Node)vertex.getGraphObject());
                } else {
                    Iterator<Edge> generalizationIterator = sourceGeneralizationEdges.iterator();
                    while (generalizationIterator.hasNext()) {
                        Edge generalizationEdge = generalizationIterator.next();
                        lcf.addPlaceNodeAboveConstraint((Node)generalizationEdge.getVertexTo().getGraphObject(), (Node)vertex.getGraphObject(), 5);
                    }
                    Iterator<Edge> realizationIterator = sourceRealizationEdges.iterator();
                    while (realizationIterator.hasNext()) {
                        Edge realizationEdge = realizationIterator.next();
                        lcf.addPlaceNodeAboveConstraint((Node)realizationEdge.getVertexTo().getGraphObject(), (Node)vertex.getGraphObject(), 1);
                    }
                }
            }
        }
    }

    /**
     * Hides every edge and vertex, then shows the vertices on the inheritance line and their
     * outgoing generalization and realization edges. makeGraphFromModel then removes and adds
     * graph objects to match, and the stored layouter animates the result.
     */
    private void showInheritanceLine(ContentVertex contentVertex) {
        Collection inheritanceLineVertices = Model.getInheritanceLineVertices(contentVertex);

        Iterator iterator = model.getEdges().iterator();
        while (iterator.hasNext()) {
            Edge edge = (Edge) iterator.next();
            edge.setVisible(false);
        }
        iterator = model.getVertices().iterator();
        while (iterator.hasNext()) {
            ContentVertex vertex = (ContentVertex) iterator.next();
            vertex.setVisible(false);
        }

        iterator = inheritanceLineVertices.iterator();
        while (iterator.hasNext()) {
            ContentVertex vertex = (ContentVertex) iterator.next();
            vertex.setVisible(true);
            Iterator edgeIterator = Model.findEdgesBySource(vertex, Relation.GENERALIZATION).iterator();
            while (edgeIterator.hasNext()) {
                Edge e = (Edge) edgeIterator.next();
                e.setVisible(true);
            }
            edgeIterator = Model.findEdgesBySource(vertex, Relation.REALIZATION).iterator();
            while (edgeIterator.hasNext()) {
                Edge e = (Edge) edgeIterator.next();
                e.setVisible(true);
            }
        }
        makeGraphFromModel();
        Graph2DLayoutExecutor layoutExecutor = new Graph2DLayoutExecutor();
        layoutExecutor.getLayoutMorpher().setSmoothViewTransform(true);
        layoutExecutor.getLayoutMorpher().setEasedExecution(true);
        layoutExecutor.doLayout(yview, layouter);
        // The popup menus check this flag to offer a return to the whole diagram.
        inheritanceLineShowing = true;


    }

    /**
     * Makes every vertex and edge visible, clears search highlights, rebuilds the missing graph
     * objects and animates the stored layouter. It ends by deselecting, which also returns to the
     * main card.
     */
    private void showWholeDiagram() {
        Iterator iterator = model.getEdges().iterator();
        while (iterator.hasNext()) {
            Edge edge = (Edge) iterator.next();
            edge.setVisible(true);
        }
        iterator = model.getVertices().iterator();
        while (iterator.hasNext()) {
            ContentVertex vertex = (ContentVertex) iterator.next();
            vertex.setVisible(true);
            vertex.setHighlighted(false);
        }
        makeGraphFromModel();
        Graph2DLayoutExecutor layoutExecutor = new Graph2DLayoutExecutor();
        layoutExecutor.getLayoutMorpher().setSmoothViewTransform(true);
        layoutExecutor.getLayoutMorpher().setEasedExecution(true);
        layoutExecutor.doLayout(yview, layouter);
        inheritanceLineShowing = false;
        deselectVertex();
    }

    /**
     * Updates objects shown in the object stage panel according to current model
     */
    public void updateObjectStage() {
        // Nothing is refreshed before the first model build or while no class is selected;
        // otherwise the stage is refreshed with the objects of the selected type.
        if (model != null && ContentVertex.getSelectedVertex() != null) {
            objectStagePanel.updateObjects(model.getObjectVertices(ContentVertex.getSelectedVertex().getType()));
        }
    }

    /**
     * @return the game
     */
    public InspectableApplication getGame() {
        return game;
    }

    @Override
    public void stateUpdated() {
        // Only an ObjectInspectPanel on top of the stack has its attributes refreshed; any other
        // top panel is left as it is.
        Component panel = panelsStack.peek();
        if (panel instanceof ObjectInspectPanel) {
            ObjectInspectPanel objectInspectPanel = (ObjectInspectPanel) panel;
            objectInspectPanel.getAttributesJPanel().update();
        }
    }

    @Override
    public void selectionChanged(Object selectedObject) {
        // A Class selects its class vertex and any other object selects its object vertex; null, a
        // missing model or a model that is not ready clears the selection.
        if (selectedObject != null && model != null && model.isReady()) {
            if (selectedObject instanceof Class) {
                selectVertex((Class) selectedObject);
            } else {
                selectObjectVertex(selectedObject);
            }
        } else {
            deselectVertex();
        }
    }

    private NavigationComponent createNavigationComponent(final Graph2DView view, double scrollStepSize, int scrollTimerDelay) {
        final NavigationComponent navigation = new NavigationComponent(view);
        navigation.setScrollStepSize(scrollStepSize);
        // Both the initial and the repeat scroll timer delay use scrollTimerDelay, and fit-content
        // is animated.
        navigation.putClientProperty("NavigationComponent.ScrollTimerDelay", new Integer(scrollTimerDelay));
        navigation.putClientProperty("NavigationComponent.ScrollTimerInitialDelay", new Integer(scrollTimerDelay));
        navigation.putClientProperty("NavigationComponent.AnimateFitContent", Boolean.TRUE);


        // Starts as fully transparent white, so only the control's buttons show over the diagram.
        navigation.setBackground(new Color(255, 255, 255, 0));
        MouseAdapter navigationToolListener = new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent e) {
                super.mouseEntered(e);
                Color background = navigation.getBackground();
                // Hovering keeps the colour and raises the alpha to 196; leaving sets it back to
                // 0.
                navigation.setBackground(new Color(background.getRed(), background.getGreen(), background.getBlue(), 196));
            }

            @Override
            public void mouseExited(MouseEvent e) {
                super.mouseExited(e);
                Color background = navigation.getBackground();
                navigation.setBackground(new Color(background.getRed(), background.getGreen(), background.getBlue(), 0));
            }

        };
        navigation.addMouseListener(navigationToolListener);
        // The child buttons get the same listener because moving from the panel onto a child fires
        // an exit on the panel; the child's enter then makes the background opaque again.
        for (int i = 0; i < navigation.getComponents().length; i++) {
            Component component = navigation.getComponents()[i];
            component.addMouseListener(navigationToolListener);
        }
        return navigation;
    }

    class InstantiateClassAction extends AbstractAction {

        /**
         * Action labelled with the constructor's string form that creates an instance and passes
         * it to the game.
         */
        private final Constructor constructor;
        /**
         * Starts empty and keeps the values from the last valid dialog across invocations.
         */
        private Object[] params = new Object[0];

        public InstantiateClassAction(Constructor constructor) {
            super(constructor.toString());
            this.constructor = constructor;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                // Non-public constructors are made accessible through reflection before they are
                // invoked.
                if (!constructor.isPublic()) {
                    constructor.getConstructor().setAccessible(true);
                }
                if (!constructor.getParameters().isEmpty()) {
                    // The cast needs a JFrame as top-level ancestor; any other ancestor throws
                    // ClassCastException, which is caught and logged below.
                    ParametersDialog dialog = new ParametersDialog((JFrame) getTopLevelAncestor(), constructor);
                    SwingUtils.fadeIn(dialog);
                    if (dialog.isDataValid()) {
                        params = dialog.getParamValues();
                    }
                }
                // An instance is created only when the argument count matches; for example, with
                // two parameters and no valid dialog data params stays empty and nothing is
                // created.
                if (constructor.getParameters().size() == params.length) {
                    Object instance = constructor.getConstructor().newInstance(params);
                    game.insertNewObject(instance);
                }
            } catch (Exception exception) {
                Logger.getLogger(Inspector.class.getName()).log(Level.SEVERE, null, exception);
            }
        }
    }

    class ShowWholeDiagram extends AbstractAction {

        public ShowWholeDiagram() {
            super(ResourceBundle.getBundle("inspector/inspector").getString("WHOLE_DIAGRAM"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            showWholeDiagram();
        }
    }

    class ShowInheritanceLineAction extends AbstractAction {

        private final ContentVertex vertex;

        public ShowInheritanceLineAction(ContentVertex vertex) {
            super(ResourceBundle.getBundle("inspector/inspector").getString("INHERITANCE_LINE"));
            this.vertex = vertex;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            showInheritanceLine(vertex);
        }
    }

    class ClassDiagramPopupMode extends PopupMode {

        @Override
        public JPopupMenu getPaperPopup(double x, double y) {
            JPopupMenu pm = new JPopupMenu();
            // The paper menu offers the whole-diagram entry only while an inheritance line is
            // shown; otherwise it is empty.
            if (inheritanceLineShowing) {
                pm.add(new ShowWholeDiagram());
            }
            return pm;
        }

        @Override
        public JPopupMenu getNodePopup(final Node v) {
            // Every node is created by addVertex with a realizer that carries its model element.
            GraphElement graphElement = ((VertexRealizer) ygraph.getRealizer(v)).getGraphElement();
            JPopupMenu pm = new JPopupMenu();
            if (graphElement instanceof ClassVertex) {
                ClassVertex contentVertex = (ClassVertex) graphElement;
                // Inspect is offered only for inspectable classes with at least one static
                // attribute or static operation.
                if (contentVertex.isInspectable() && !(contentVertex.getStaticAttributes().isEmpty()
                        && contentVertex.getStaticOperation().isEmpty())) {
                    pm.add(new InspectAction(contentVertex, Inspector.this));
                }
                // The new-object submenu lists every non-private constructor of an instantiable
                // class.
                if (contentVertex.isInstanceable()) {
                    JMenu menu = new JMenu(ResourceBundle.getBundle("inspector/inspector").getString("NEW_OBJECT"));
                    menu.setIcon(SwingUtils.newSmall);
                    for (Constructor c : contentVertex.getConstructors()) {
                        if (!c.isPrivate()) {
                            menu.add(new InstantiateClassAction(c));
                        }
                    }
                    pm.add(menu);
                }
            }
            // Any content vertex, not just classes, can be narrowed to its inheritance line.
            if (graphElement instanceof ContentVertex) {
                ContentVertex contentVertex = (ContentVertex) graphElement;
                pm.add(new ShowInheritanceLineAction(contentVertex));
            }
            if (inheritanceLineShowing) {
                pm.add(new ShowWholeDiagram());
            }

            return pm;
        }
    }

    class MyNavigationMode extends NavigationMode {

        @Override
        public void mouseClicked(MouseEvent e) {
            // A left click on a node selects it and returns before the default handling. A right
            // click anywhere, including on a node, deselects and then falls through to the default
            // handling.
            HitInfo hitInfo = getHitInfo(e);
            Node hitNode = hitInfo.getHitNode();
            if (hitNode != null) {
                GraphElement element = ((VertexRealizer) getGraph2D().getRealizer(hitNode)).getGraphElement();
                if (SwingUtilities.isLeftMouseButton(e)) {
                    if (element instanceof ContentVertex) {
                        selectVertex((ContentVertex) element);
                    }
                    getGraph2D().updateViews();
                    return;
                }
            }
            if (SwingUtilities.isRightMouseButton(e)) {
                deselectVertex();
            }
            super.mouseClicked(e);
        }
    }

}
