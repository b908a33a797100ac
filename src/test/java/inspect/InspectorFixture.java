/*
 * Starts the game world and its inspector the way the program joins them, without running the game
 * loop, and hands the tests helpers that act on them as a user would. start must run before any
 * other helper, because it fills the static world, inspector, diagram and stage fields that they
 * all read. Swing state is read and changed only through onEdt, and waitFor polls a condition
 * there until it holds or a minute passes. Clicks are made by turning world coordinates of a view
 * into canvas pixels and sending a mouse event, and menus are driven by finding the shown popup
 * and clicking an item by its text.
 */
package inspect;

import adapter.InspectableSlickWorld;

import diagramModel.GraphElement;
import diagramModel.Model;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import sk.torvevel.oop.aliens.actor.AlienBreedActorFactory;
import sk.torvevel.oop.framework.Actor;

import y.base.Node;
import y.base.NodeCursor;
import y.view.Graph2DView;
import y.view.NodeRealizer;

/**
 * Starts the game and its inspector as Main joins them (without the game loop), waits for the
 * class diagram, and drives the inspector's windows as a user would.
 */
final class InspectorFixture {
    static final String LEVEL = "level/training-level.tmx";
    /**
     * Size of the game window; the tests use it to work out where the view centred on the player
     * draws each actor.
     */
    static final int WIDTH = 800;
    static final int HEIGHT = 600;

    /**
     * Null until start has run.
     */
    static InspectableSlickWorld world;
    static Inspector inspector;
    static Graph2DView diagram;
    static Graph2DView stage;

    private InspectorFixture() {
    }

    static void start() throws Exception {
        // Lets LWJGL fall back to a software OpenGL renderer so the game can start on machines
        // without hardware GL.
        System.setProperty("org.lwjgl.opengl.Display.allowSoftwareOpenGL", "true");
        world = new InspectableSlickWorld("Alien Breed", WIDTH, HEIGHT, "sk.torvevel.oop");
        world.setFactory(new AlienBreedActorFactory());
        world.setMap(LEVEL);
        // The inspector frame is expected to exist once the map is set; the inspector is the first
        // Inspector in its component tree.
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof InspectorFrame) {
                inspector = findAll(frame, Inspector.class).get(0);
            }
        }
        // Depth-first order puts the class diagram first and the object stage second.
        List<Graph2DView> views = findAll(inspector, Graph2DView.class);
        diagram = views.get(0);
        stage = views.get(1);
        // Both conditions are needed: the model can be ready before the layout has given each
        // vertex its own node position.
        waitFor(() -> Model.getInstance().isReady() && laidOut());
    }

    /**
     * Every vertex has its node, and the nodes stand apart.
     */
    private static boolean laidOut() {
        // Nodes still stacked at one point count as one place. Example: three nodes all at 0,0
        // give three nodes but one place, so the layout is not done yet.
        Set<String> places = new HashSet<String>();
        int nodes = 0;
        for (NodeCursor nc = diagram.getGraph2D().nodes(); nc.ok(); nc.next()) {
            NodeRealizer realizer = diagram.getGraph2D().getRealizer(nc.node());
            places.add(realizer.getX() + "," + realizer.getY());
            nodes++;
        }
        return nodes == Model.getInstance().getVertices().size() && places.size() == nodes;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 60 seconds, checking every 50 ms; the condition runs on the event thread
        // so it sees Swing state as the UI does.
        long end = System.currentTimeMillis() + 60000;
        while (!onEdt(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    static <T> T onEdt(Callable<T> call) throws Exception {
        // invokeAndWait cannot return a value, so the result and any Exception are carried out in
        // references and the Exception is rethrown on the calling thread; an Error such as a
        // failed assertion comes back wrapped by invokeAndWait instead.
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    static void onEdt(Runnable run) throws Exception {
        // For lambdas with no result; invokeAndWait reports any throwable from them wrapped in an
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(run);
    }

    /**
     * Pre-order: the root first, then each child's subtree in getComponents order, which is what
     * the get(0) and get(1) calls in the tests rely on.
     */
    static <T> List<T> findAll(Component root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                found.addAll(findAll(child, type));
            }
        }
        return found;
    }

    /**
     * The shown component of the type, in any window.
     */
    static <T extends Component> T showing(Class<T> type) {
        // Returns the first showing match over all windows, or null when none is shown.
        for (Window window : Window.getWindows()) {
            for (T component : findAll(window, type)) {
                if (component.isShowing()) {
                    return component;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the centre of an element's node in a view.
     */
    static void click(Graph2DView view, GraphElement element, int button, int clicks) throws Exception {
        NodeRealizer realizer = view.getGraph2D().getRealizer((Node) element.getGraphObject());
        click(view, realizer.getCenterX(), realizer.getCenterY(), button, clicks);
    }

    /**
     * Clicks the world point of a view.
     */
    static void click(Graph2DView view, double x, double y, int button, int clicks) throws Exception {
        onEdt(() -> {
            Component canvas = view.getCanvasComponent();
            // World to canvas pixels. Example: the view's left edge at world x 100 and zoom 0.5
            // turn world x 300 into pixel (300 - 100) * 0.5 = 100.
            int viewX = (int) Math.round((x - view.toWorldCoordX(0)) * view.getZoom());
            int viewY = (int) Math.round((y - view.toWorldCoordY(0)) * view.getZoom());
            // Any button other than BUTTON1 gets the button-3 mask.
            int mask = button == MouseEvent.BUTTON1 ? MouseEvent.BUTTON1_DOWN_MASK : MouseEvent.BUTTON3_DOWN_MASK;
            // Only a MOUSE_CLICKED event is sent, with no press or release before it, and it is
            // not marked as a popup trigger.
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), mask,
                    viewX, viewY, clicks, false, button));
        });
    }

    /**
     * The item of the shown popup menu, or of one of its submenus, with the text; null if none.
     */
    static JMenuItem menuItem(String text) throws Exception {
        return onEdt(() -> {
            JPopupMenu popup = showing(JPopupMenu.class);
            return popup == null ? null : item(popup.getSubElements(), text);
        });
    }

    private static JMenuItem item(javax.swing.MenuElement[] elements, String text) {
        for (javax.swing.MenuElement element : elements) {
            if (element instanceof JMenu) {
                // Items inside a submenu are searched before the submenu itself is compared by
                // text.
                JMenuItem inner = item(((JMenu) element).getPopupMenu().getSubElements(), text);
                if (inner != null) {
                    return inner;
                }
            }
            // The text must match exactly.
            if (element instanceof JMenuItem && text.equals(((JMenuItem) element).getText())) {
                return (JMenuItem) element;
            }
        }
        return null;
    }

    /**
     * Chooses the item of the shown popup menu and closes the menu. The item runs later on the
     * event thread, so that a dialog it opens does not hold the caller.
     */
    static void choose(String text) throws Exception {
        JMenuItem item = menuItem(text);
        if (item == null) {
            throw new AssertionError("no menu item " + text);
        }
        // The popup is hidden on the event thread before its item runs.
        onEdt(() -> showing(JPopupMenu.class).setVisible(false));
        // invokeLater lets choose return at once, so callers poll with waitFor for what the item
        // does.
        SwingUtilities.invokeLater(item::doClick);
    }

    static List<Actor> actors(Class<?> type) {
        List<Actor> found = new ArrayList<Actor>();
        // Walks the world's actors in the world's own order, so get(0) on the result is the first
        // matching actor.
        for (Actor actor : world) {
            if (type.isInstance(actor)) {
                found.add(actor);
            }
        }
        return found;
    }

    /**
     * A private field of the world, such as its selection.
     */
    static Object worldField(String name) throws Exception {
        // getDeclaredField finds only fields declared in InspectableSlickWorld itself, not
        // inherited ones.
        Field field = InspectableSlickWorld.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(world);
    }
}
