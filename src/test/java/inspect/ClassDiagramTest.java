/*
 * Exercises the inspector against a live game world that InspectorFixture starts once for the
 * whole class: what the class diagram shows and how it is fitted, tooltips, class search, the
 * right-click view filters, and picking or dragging actors in the game window. Every test shares
 * the same world, inspector and diagram views, so a test that filters or zooms the diagram puts it
 * back before it ends. Order(1) makes the layout test run first, while the diagram is still fitted
 * from startup. clearSelection runs after each test so the next one starts with nothing selected.
 */
package inspect;

import static inspect.InspectorFixture.HEIGHT;
import static inspect.InspectorFixture.WIDTH;
import static inspect.InspectorFixture.actors;
import static inspect.InspectorFixture.choose;
import static inspect.InspectorFixture.click;
import static inspect.InspectorFixture.diagram;
import static inspect.InspectorFixture.findAll;
import static inspect.InspectorFixture.inspector;
import static inspect.InspectorFixture.onEdt;
import static inspect.InspectorFixture.stage;
import static inspect.InspectorFixture.world;
import static inspect.InspectorFixture.worldField;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import diagramModel.ContentVertex;
import diagramModel.Edge;
import diagramModel.InterfaceVertex;
import diagramModel.Model;
import diagramModel.ObjectVertex;
import diagramModel.Relation;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.HashSet;
import java.util.Set;

import org.jdesktop.swingx.JXSearchField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import sk.torvevel.oop.aliens.actor.AbstractActor;
import sk.torvevel.oop.aliens.actor.Player;
import sk.torvevel.oop.aliens.actor.item.Alien;
import sk.torvevel.oop.aliens.actor.item.Bullet;
import sk.torvevel.oop.aliens.actor.item.DyingPlayer;
import sk.torvevel.oop.aliens.actor.item.LargeBackpack;
import sk.torvevel.oop.aliens.actor.item.LargeExplosion;
import sk.torvevel.oop.aliens.actor.item.SmallExplosion;
import sk.torvevel.oop.framework.Actor;
import sk.torvevel.oop.framework.Backpack;

import y.base.NodeCursor;
import y.view.NodeRealizer;

/**
 * The class diagram and the selection jobs of the inspector, over the running game's world.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClassDiagramTest {

    @BeforeAll
    static void startGame() throws Exception {
        // Runs once per class; the fixture's static fields then hold the shared world, inspector,
        // diagram and object stage.
        InspectorFixture.start();
    }

    @AfterEach
    void clearSelection() {
        // Tests such as the search test assert that nothing is selected, so a selection left over
        // from an earlier test would break them.
        inspector.selectionChanged(null);
    }

    private static ContentVertex vertex(Class<?> type) {
        return Model.findVertexByType(type);
    }

    /**
     * A class counts as shown only when its vertex has a yFiles node and that node is still in the
     * diagram's graph; the inheritance-line filter takes nodes out, so this set shrinks while the
     * filter is on.
     */
    private static Set<Class<?>> shownClasses() {
        Set<Class<?>> shown = new HashSet<Class<?>>();
        for (ContentVertex vertex : Model.getInstance().getVertices()) {
            if (vertex.getGraphObject() != null && diagram.getGraph2D().contains((y.base.Node) vertex.getGraphObject())) {
                shown.add(vertex.getType());
            }
        }
        return shown;
    }

    private static boolean hasEdge(Class<?> from, Class<?> to, Relation relation) {
        // Checks only edges of the given relation that leave the from vertex, and compares their
        // target types by identity.
        for (Edge edge : Model.findEdgesBySource(vertex(from), relation)) {
            if (edge.getVertexTo().getType() == to) {
                return true;
            }
        }
        return false;
    }

    private static JXSearchField searchField() {
        // findAll walks depth-first from the inspector, so index 0 is the class search field that
        // comes before any panel the inspector adds later.
        return findAll(inspector, JXSearchField.class).get(0);
    }

    private static void search(String text) throws Exception {
        // postActionEvent fires the field's action listeners as pressing Enter would, and both
        // calls run on the event thread because they change Swing state.
        onEdt(() -> {
            searchField().setText(text);
            searchField().postActionEvent();
        });
    }

    /**
     * The point of the game window where the middle of an actor is drawn; the view is centred on
     * the player.
     */
    private static int[] screenPoint(Actor actor) {
        // The view follows the first player. Example: WIDTH 800, player 32 wide at x 300 gives
        // xOffset (800 - 32) / 2 - 300 = 84, so an actor 32 wide at x 400 has its middle at screen
        // x 400 + 84 + 16 = 500.
        Player player = (Player) actors(Player.class).get(0);
        int xOffset = (WIDTH - player.getWidth()) / 2 - player.getX();
        int yOffset = (HEIGHT - player.getHeight()) / 2 - player.getY();
        return new int[] {actor.getX() + xOffset + actor.getWidth() / 2, actor.getY() + yOffset + actor.getHeight() / 2};
    }

    @Test
    @Order(1)
    void diagramShowsTheInspectableClassesWithTheirRelationsFitted() throws Exception {
        // Exactly these eleven classes are expected; AbstractItem is written with its full name
        // because it is not imported.
        Set<Class<?>> expected = Set.of(AbstractActor.class, Player.class, Alien.class, Bullet.class, DyingPlayer.class,
                LargeExplosion.class, SmallExplosion.class, LargeBackpack.class, Actor.class, Backpack.class,
                sk.torvevel.oop.aliens.actor.item.AbstractItem.class);
        assertEquals(expected, shownClasses());
        assertTrue(vertex(Actor.class) instanceof InterfaceVertex);
        assertEquals("interface", vertex(Actor.class).getUMLStereotype());
        assertTrue(vertex(AbstractActor.class).isAbstract());
        assertTrue(hasEdge(Player.class, AbstractActor.class, Relation.GENERALIZATION));
        assertTrue(hasEdge(AbstractActor.class, Actor.class, Relation.REALIZATION));
        assertTrue(hasEdge(Player.class, Backpack.class, Relation.ASSOCIATION));
        // AbstractActor both implements Actor and uses it as a parameter and loop variable, so it
        // needs a realization edge and a dependency edge to Actor.
        assertTrue(hasEdge(AbstractActor.class, Actor.class, Relation.DEPENDENCY));
        // yFiles graphs are walked with cursors, so the edges are counted by hand; the count must
        // match the model's edges one for one.
        int edges = 0;
        for (y.base.EdgeCursor ec = diagram.getGraph2D().edges(); ec.ok(); ec.next()) {
            edges++;
        }
        assertEquals(Model.getInstance().getEdges().size(), edges);
        // The realizer bounds are read on the event thread, where the view changes them.
        onEdt(() -> {
            for (NodeCursor nc = diagram.getGraph2D().nodes(); nc.ok(); nc.next()) {
                NodeRealizer realizer = diagram.getGraph2D().getRealizer(nc.node());
                // Fitted here means each node's left, right and bottom lie inside the world area
                // that the canvas shows.
                assertTrue(realizer.getX() >= diagram.toWorldCoordX(0));
                assertTrue(realizer.getX() + realizer.getWidth() <= diagram.toWorldCoordX(diagram.getCanvasComponent().getWidth()));
                assertTrue(realizer.getY() + realizer.getHeight() <= diagram.toWorldCoordY(diagram.getCanvasComponent().getHeight()));
            }
        });
    }

    @Test
    void tooltipAtZoomOneIsTheClassJavadoc() throws Exception {
        NodeRealizer realizer = diagram.getGraph2D().getRealizer((y.base.Node) vertex(Player.class).getGraphObject());
        String tip = onEdt(() -> {
            // Zoom 1 centred on Player's node puts that node under the canvas centre, which is
            // where the synthetic mouse move then points.
            diagram.focusView(1, new Point2D.Double(realizer.getCenterX(), realizer.getCenterY()), false);
            Component canvas = diagram.getCanvasComponent();
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0,
                    canvas.getWidth() / 2, canvas.getHeight() / 2, 0, false));
            return ((javax.swing.JComponent) canvas).getToolTipText();
        });
        // The tip text is passed as the message so a failure shows what was actually shown.
        assertTrue(tip.startsWith("Player energy starts at 100"), tip);
        // Puts back the fitted view that the later click helpers and layout checks rely on.
        onEdt(diagram::fitContent);
    }

    @Test
    void searchHighlightsMatchesAndSelectsTheOnlyOne() throws Exception {
        // Upper-case text still matches both explosion classes; with two matches they are
        // highlighted but none is selected.
        search("EXPLOSION");
        assertTrue(vertex(LargeExplosion.class).isHighlighted());
        assertTrue(vertex(SmallExplosion.class).isHighlighted());
        assertFalse(vertex(Player.class).isHighlighted());
        assertNull(ContentVertex.getSelectedVertex());
        // A single match is selected, and the new search clears the highlights of the last one.
        search("alien");
        assertFalse(vertex(LargeExplosion.class).isHighlighted());
        assertSame(vertex(Alien.class), ContentVertex.getSelectedVertex());
        search("");
        assertFalse(vertex(Alien.class).isHighlighted());
    }

    @Test
    void clickOnClassSelectsItAndShowsItsLiveInstances() throws Exception {
        // A left single click on the centre of Alien's node.
        click(diagram, vertex(Alien.class), MouseEvent.BUTTON1, 1);
        assertSame(vertex(Alien.class), ContentVertex.getSelectedVertex());
        Set<Object> shown = new HashSet<Object>();
        // Every node in the object stage is drawn by an ObjectVertexRealizer whose target is a
        // live actor, so the set must equal the world's aliens, no more and no fewer.
        for (NodeCursor nc = stage.getGraph2D().nodes(); nc.ok(); nc.next()) {
            shown.add(((inspect.realizers.ObjectVertexRealizer) stage.getGraph2D().getRealizer(nc.node())).getVertex().getTargetObject());
        }
        assertEquals(new HashSet<Object>(actors(Alien.class)), shown);
        // The game world's private selectedClass is kept in step with the diagram selection.
        assertSame(Alien.class, worldField("selectedClass"));
    }

    @Test
    void inheritanceLineShowsOnlySupertypesAndSubtypesUntilTheWholeDiagram() throws Exception {
        // Taken before filtering, so the waits below can tell when nodes leave and when all come
        // back.
        int all = Model.getInstance().getVertices().size();
        click(diagram, vertex(Player.class), MouseEvent.BUTTON3, 1);
        choose("Inheritance line");
        // choose runs the menu item later on the event thread, so the filtered diagram has to be
        // polled for.
        InspectorFixture.waitFor(() -> shownClasses().size() < all);
        // Only Player, its supertypes and its subtype DyingPlayer remain.
        assertEquals(Set.of(Player.class, DyingPlayer.class, AbstractActor.class, Actor.class), shownClasses());

        // A right click far from every node opens the background menu, which has the Whole diagram
        // item.
        click(diagram, -1000, -1000, MouseEvent.BUTTON3, 1);
        choose("Whole diagram");
        // The test ends only once all nodes are back, so the tests after it see the whole diagram.
        InspectorFixture.waitFor(() -> shownClasses().size() == all);
    }

    @Test
    void searchForAClassTheInheritanceLineHidBringsTheWholeDiagramBack() throws Exception {
        int all = Model.getInstance().getVertices().size();
        // Bullet's inheritance line hides LargeBackpack, which the assertion below checks before
        // searching.
        click(diagram, vertex(Bullet.class), MouseEvent.BUTTON3, 1);
        choose("Inheritance line");
        InspectorFixture.waitFor(() -> shownClasses().size() < all);
        assertFalse(shownClasses().contains(LargeBackpack.class));
        // No wait here: the search brings back the whole diagram and selects the match before it
        // returns.
        search("LargeBackpack");
        assertEquals(all, shownClasses().size());
        assertSame(vertex(LargeBackpack.class), ContentVertex.getSelectedVertex());
    }

    @Test
    void clickOnActorInGameSelectsItsClassAndObjectAndGroundClears() throws Exception {
        Actor player = actors(Player.class).get(0);
        // Pressing the middle of the player in screen coordinates picks it through the game's own
        // hit test.
        int[] point = screenPoint(player);
        world.mousePressed(0, point[0], point[1]);
        // The object selection reaches the object stage later than the press, so it is polled for.
        InspectorFixture.waitFor(() -> ObjectVertex.getSelectedVertex() != null);
        assertSame(vertex(Player.class), ContentVertex.getSelectedVertex());
        assertSame(player, ObjectVertex.getSelectedVertex().getTargetObject());
        assertSame(player, worldField("selectedActor"));

        // The point (5, 5) is taken as bare ground: no actor of this level is drawn there, and a
        // press there clears both selections.
        world.mousePressed(0, 5, 5);
        assertNull(ContentVertex.getSelectedVertex());
        assertNull(worldField("selectedActor"));
    }

    @Test
    void selectedMoveableActorFollowsTheMouseButThePlayerStays() throws Exception {
        Actor alien = actors(Alien.class).get(0);
        int[] point = screenPoint(alien);
        world.mousePressed(0, point[0], point[1]);
        // After a drag of (30, 20), the assertion below checks that the alien's left edge on
        // screen is at the release x. Example: middle at 500, width 32, release at 530 puts the
        // left edge at 530 and the middle at 546.
        world.mouseDragged(point[0], point[1], point[0] + 30, point[1] + 20);
        world.mouseReleased(0, point[0] + 30, point[1] + 20);
        assertEquals(screenPoint(alien)[0] - alien.getWidth() / 2, point[0] + 30);

        // The player is selected and dragged the same way but its x must not change.
        Actor player = actors(Player.class).get(0);
        int x = player.getX();
        point = screenPoint(player);
        world.mousePressed(0, point[0], point[1]);
        world.mouseDragged(point[0], point[1], point[0] + 30, point[1] + 20);
        assertEquals(x, player.getX());
    }
}
