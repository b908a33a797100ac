/*
 * Exercises the inspector's jobs on single objects and classes over the running game's world:
 * inspecting an object's attributes and operations, static members, setting values, following
 * references, running operations, making and removing objects, and saving and restoring the
 * actors. The game is started once, loadLevel reloads the map before each test, and backToDiagram
 * afterwards hides any popup, clears the selection, sends a mouse release and deletes the save
 * file. Deleting the file matters because a load restores saved actors in place of the map's, as
 * the last test shows. The helpers reach each panel as a user would: select a class, right-click
 * its object, choose a menu item and wait for the panel to show.
 */
package inspect;

import static inspect.InspectorFixture.LEVEL;
import static inspect.InspectorFixture.actors;
import static inspect.InspectorFixture.choose;
import static inspect.InspectorFixture.click;
import static inspect.InspectorFixture.diagram;
import static inspect.InspectorFixture.findAll;
import static inspect.InspectorFixture.inspector;
import static inspect.InspectorFixture.menuItem;
import static inspect.InspectorFixture.onEdt;
import static inspect.InspectorFixture.showing;
import static inspect.InspectorFixture.stage;
import static inspect.InspectorFixture.waitFor;
import static inspect.InspectorFixture.world;
import static inspect.InspectorFixture.worldField;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import diagramModel.Model;
import diagramModel.ObjectVertex;

import inspect.gui.AttributeJPanel;
import inspect.gui.ObjectInspectPanel;
import inspect.gui.ObjectStagePanel;
import inspect.gui.OperationJPanel;
import inspect.gui.ParametersDialog;
import inspect.gui.ReturnDialog;
import inspect.gui.SwingUtils;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JPopupMenu;

import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.JXSearchField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import sk.torvevel.oop.aliens.actor.Player;
import sk.torvevel.oop.aliens.actor.item.Alien;
import sk.torvevel.oop.aliens.actor.item.Bullet;
import sk.torvevel.oop.aliens.actor.item.LargeBackpack;
import sk.torvevel.oop.framework.Actor;

/**
 * The inspector's object jobs and the saved game, over the running game's world. Each test loads
 * the level anew and starts from the class diagram.
 */
class ObjectJobsTest {
    /**
     * A relative path, so it is resolved against the working directory; the save test shows
     * saveActors writes this file.
     */
    private static final File SAVED = new File("out.bin");

    @BeforeAll
    static void startGame() throws Exception {
        InspectorFixture.start();
    }

    @BeforeEach
    void loadLevel() {
        // Each test starts from the map's actors, with no changes left by an earlier test.
        world.setMap(LEVEL);
    }

    @AfterEach
    void backToDiagram() throws Exception {
        onEdt(() -> {
            // A popup a failed test left open would otherwise be found by the next test's showing
            // lookups.
            JPopupMenu popup = showing(JPopupMenu.class);
            if (popup != null) {
                popup.setVisible(false);
            }
        });
        inspector.selectionChanged(null);
        // Ends any press or drag a test left open; as the new-actor test shows, a release also
        // places an actor that is waiting to be placed.
        world.mouseReleased(0, 0, 0);
        // Without this, the next load would restore the saved actors instead of the map's.
        SAVED.delete();
    }

    private static Player player() {
        return (Player) actors(Player.class).get(0);
    }

    /**
     * Selects the class, then right-clicks the object's node in the object stage.
     */
    private static void rightClickObject(Class<?> type, Object object) throws Exception {
        // Selecting the class fills the object stage with its objects; the right click goes only
        // to the vertex whose target is this exact object.
        inspector.selectionChanged(type);
        ObjectStagePanel stagePanel = findAll(inspector, ObjectStagePanel.class).get(0);
        for (ObjectVertex vertex : stagePanel.getObjectVertices()) {
            if (vertex.getTargetObject() == object) {
                click(stage, vertex, MouseEvent.BUTTON3, 1);
            }
        }
    }

    private static ObjectInspectPanel inspectPlayer() throws Exception {
        rightClickObject(Player.class, player());
        // The menu item runs later on the event thread, so the panel is waited for before it is
        // returned.
        choose("Inspect object");
        waitFor(() -> showing(ObjectInspectPanel.class) != null);
        return showing(ObjectInspectPanel.class);
    }

    private static AttributeJPanel attribute(ObjectInspectPanel panel, String name) {
        // Throws an AssertionError naming the attribute when there is none, so a failing test
        // shows which one is missing.
        for (AttributeJPanel attribute : panel.getAttributesJPanel().getAllAttributePanels()) {
            if (attribute.getAttribute().getName().equals(name)) {
                return attribute;
            }
        }
        throw new AssertionError("no attribute " + name);
    }

    private static OperationJPanel operation(ObjectInspectPanel panel, String name) {
        for (OperationJPanel operation : panel.getOperationsJPanel().getAllOperationPanels()) {
            if (operation.getOperation().getName().equals(name)) {
                return operation;
            }
        }
        throw new AssertionError("no operation " + name);
    }

    private static Set<String> attributeNames(ObjectInspectPanel panel) {
        Set<String> names = new HashSet<String>();
        for (AttributeJPanel attribute : panel.getAttributesJPanel().getAllAttributePanels()) {
            names.add(attribute.getAttribute().getName());
        }
        return names;
    }

    /**
     * The button in the component whose action is of the named class.
     */
    private static JButton button(Component component, String action) {
        for (JButton button : findAll(component, JButton.class)) {
            // Buttons are told apart by the simple class name of their Action, for example
            // InvokeAction or SetAttributeValueAction.
            if (button.getAction() != null && button.getAction().getClass().getSimpleName().equals(action)) {
                return button;
            }
        }
        throw new AssertionError("no button for " + action);
    }

    private static void type(JTextField field, String text) throws Exception {
        onEdt(() -> field.setText(text));
    }

    /**
     * Chooses New object with the constructor from a right click on the class.
     */
    private static void newObject(Class<?> type, String constructor) throws Exception {
        // Right-clicking a class node offers its constructors by their shown text, such as "new
        // Alien ()".
        click(diagram, Model.findVertexByType(type), MouseEvent.BUTTON3, 1);
        choose(constructor);
    }

    @Test
    void inspectedObjectShowsItsAttributesLiveAndItsOperations() throws Exception {
        ObjectInspectPanel panel = inspectPlayer();
        // Player's own fields come first and AbstractActor's inherited ones follow, transient
        // world included.
        assertEquals(Set.of("energy", "backpack", "name", "x", "y", "animation", "world"), attributeNames(panel));
        // energy is shown read-only while name can be typed into.
        assertFalse(findAll(attribute(panel, "energy"), JTextField.class).get(0).isEnabled());
        assertTrue(findAll(attribute(panel, "name"), JTextField.class).get(0).isEnabled());
        player().setEnergy(42);
        // stateUpdated is what pulls the live value of 42 into the panel's field.
        inspector.stateUpdated();
        assertEquals("42", findAll(attribute(panel, "energy"), JTextField.class).get(0).getText());
        operation(panel, "fireBullet");
        operation(panel, "getX");
        // Every operation is checked, so act must be left out of the operations list.
        for (OperationJPanel operation : panel.getOperationsJPanel().getAllOperationPanels()) {
            assertFalse(operation.getOperation().getName().equals("act"), "@Hide operations are left out");
        }

        // The panel's own search field marks members whose names contain the text: the energy
        // attribute and setEnergy, but not name.
        onEdt(() -> {
            JXSearchField search = findAll(panel, JXSearchField.class).get(0);
            search.setText("energy");
            search.postActionEvent();
        });
        assertEquals(SwingUtils.HIGHLIGHTED, attribute(panel, "energy").getBackground());
        assertEquals(SwingUtils.HIGHLIGHTED, operation(panel, "setEnergy").getBackground());
        assertFalse(SwingUtils.HIGHLIGHTED.equals(attribute(panel, "name").getBackground()));

        // The first JXButton of the panel closes it.
        onEdt(() -> findAll(panel, JXButton.class).get(0).doClick());
        assertFalse(panel.isShowing());
    }

    @Test
    void inspectPanelsLeaveTheInspectorWhenTheSelectionIsClearedOrComesFromTheGame() throws Exception {
        inspectPlayer();
        inspector.selectionChanged(null);
        // After the selection is cleared the inspector holds one component again, with the object
        // panel gone.
        assertEquals(1, inspector.getComponentCount());
        ObjectInspectPanel again = inspectPlayer();
        // An inherited attribute read by an earlier panel still shows its value.
        assertEquals(String.valueOf(player().getX()), findAll(attribute(again, "x"), JTextField.class).get(0).getText());
        // Selecting an actor from the game, rather than a class, also takes the inspect panel
        // away.
        inspector.selectionChanged(player());
        assertEquals(1, inspector.getComponentCount());
    }

    @Test
    void staticMembersAreOfferedForClassesThatHaveThem() throws Exception {
        click(diagram, Model.findVertexByType(LargeBackpack.class), MouseEvent.BUTTON3, 1);
        // LargeBackpack has no static members, so its menu has no such item and menuItem returns
        // null.
        assertNull(menuItem("Inspect static members"));
        click(diagram, Model.findVertexByType(Alien.class), MouseEvent.BUTTON3, 1);
        choose("Inspect static members");
        waitFor(() -> showing(ObjectInspectPanel.class) != null);
        assertEquals(Set.of("STEP", "ENERGY", "ENERGY_DRAIN"), attributeNames(showing(ObjectInspectPanel.class)));
    }

    @Test
    void typedValueIsCheckedAndSetIntoTheLiveObject() throws Exception {
        ObjectInspectPanel panel = inspectPlayer();
        AttributeJPanel name = attribute(panel, "name");
        // The values are typed between state updates to check that a refresh does not undo text
        // that has not been set yet.
        inspector.stateUpdated();
        type(findAll(name, JTextField.class).get(0), "Bob");
        inspector.stateUpdated();
        JButton set = button(name, "SetAttributeValueAction");
        // The set button is enabled only after the typed text has been checked, so it is waited
        // for.
        waitFor(set::isEnabled);
        onEdt(() -> set.doClick());
        assertEquals("Bob", player().getName());

        inspector.stateUpdated();
        type(findAll(name, JTextField.class).get(0), "Alice");
        // Setting Alice and then Bob again must leave Bob, so a value equal to an earlier one is
        // still set.
        onEdt(() -> set.doClick());
        inspector.stateUpdated();
        type(findAll(name, JTextField.class).get(0), "Bob");
        onEdt(() -> set.doClick());
        assertEquals("Bob", player().getName());
    }

    @Test
    void referenceAttributeOffersObjectsOfItsTypeAndOpensTheReferencedObject() throws Exception {
        ObjectInspectPanel panel = inspectPlayer();
        AttributeJPanel backpack = attribute(panel, "backpack");
        JComboBox<?> choices = findAll(backpack, JComboBox.class).get(0);
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < choices.getItemCount(); i++) {
            items.add(choices.getItemAt(i));
        }
        assertTrue(items.contains(player().getBackpack()));
        // Besides objects of the field's type, the choices hold the string "null" for clearing the
        // reference.
        assertTrue(items.contains("null"));
        assertSame(player().getBackpack(), choices.getSelectedItem());

        onEdt(() -> button(backpack, "InspectAction").doClick());
        // The referenced backpack opens in a new panel, told apart from the old one by identity.
        waitFor(() -> showing(ObjectInspectPanel.class) != panel);
        List<String> titles = new ArrayList<String>();
        for (JLabel label : findAll(showing(ObjectInspectPanel.class), JLabel.class)) {
            titles.add(label.getText());
        }
        assertTrue(titles.contains("Object of class LargeBackpack"), titles.toString());
    }

    @Test
    void operationRunsWithCheckedParametersAndShowsItsResult() throws Exception {
        ObjectInspectPanel panel = inspectPlayer();
        OperationJPanel setEnergy = operation(panel, "setEnergy");
        JTextField parameter = findAll(setEnergy, JTextField.class).get(0);
        JButton run = button(setEnergy, "InvokeAction");
        // Text that is not an int disables the run button and shows the visible block icon.
        type(parameter, "abc");
        assertFalse(run.isEnabled());
        assertTrue(findAll(setEnergy, JLabel.class).stream().anyMatch(label -> label.getIcon() == SwingUtils.block && label.isVisible()));
        type(parameter, "42");
        assertTrue(run.isEnabled());
        // With a valid value the operation runs on the live player.
        onEdt(() -> run.doClick());
        assertEquals(42, player().getEnergy());

        OperationJPanel setPosition = operation(panel, "setPosition");
        List<JTextField> position = findAll(setPosition, JTextField.class);
        // One bad parameter out of two is enough to disable the button.
        type(position.get(0), "abc");
        type(position.get(1), "5");
        assertFalse(button(setPosition, "InvokeAction").isEnabled());

        // invokeLater keeps the result dialog from blocking this thread; getEnergy returns the 42
        // set above.
        javax.swing.SwingUtilities.invokeLater(button(operation(panel, "getEnergy"), "InvokeAction")::doClick);
        waitFor(() -> showing(ReturnDialog.class) != null);
        ReturnDialog dialog = showing(ReturnDialog.class);
        assertTrue(findAll(dialog, JLabel.class).stream().anyMatch(label -> "42".equals(label.getText())));
        // The first JXButton of the dialog closes it.
        onEdt(() -> findAll(dialog, JXButton.class).get(0).doClick());
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    void newActorIsPlacedWhereTheMouseIsReleasedAndOtherObjectsJoinTheGame() throws Exception {
        newObject(Alien.class, "new Alien ()");
        // A made actor waits in the world's newActor field until the mouse is released over the
        // game.
        waitFor(() -> worldField("newActor") instanceof Alien);
        Actor alien = (Actor) worldField("newActor");
        world.mouseReleased(0, 500, 400);
        assertTrue(actors(Alien.class).contains(alien));
        // The actor's x is the release point minus its width, moved back by the view offset.
        // Example: player at x 300 and alien 32 wide give 500 - 32 - 384 + 300 = 384.
        assertEquals(500 - alien.getWidth() - (InspectorFixture.WIDTH - 32) / 2 + player().getX(), alien.getX());

        // A freshly loaded level lists one backpack, that of its own player.
        int backpacks = world.getObjectsOfType(LargeBackpack.class).size();
        assertEquals(1, backpacks, "each load lists only its own player's backpack");
        newObject(LargeBackpack.class, "new LargeBackpack ()");
        // A made object that is not placed with the mouse joins the world's objects as soon as it
        // is made.
        waitFor(() -> world.getObjectsOfType(LargeBackpack.class).size() == backpacks + 1);
    }

    @Test
    void constructorParametersAreAskedForAndACancelledDialogMakesNothing() throws Exception {
        // A constructor with parameters opens a dialog for them.
        String constructor = "new Bullet (int x, int y, int angle)";
        newObject(Bullet.class, constructor);
        waitFor(() -> showing(ParametersDialog.class) != null);
        ParametersDialog dialog = showing(ParametersDialog.class);
        // The dialog's first JXButton cancels it, so no actor is made.
        onEdt(() -> findAll(dialog, JXButton.class).get(0).doClick());
        waitFor(() -> !dialog.isShowing());
        assertNull(worldField("newActor"));

        newObject(Bullet.class, constructor);
        // The second dialog must be a new one, not the closed first.
        waitFor(() -> showing(ParametersDialog.class) != null && showing(ParametersDialog.class) != dialog);
        ParametersDialog second = showing(ParametersDialog.class);
        List<JTextField> fields = findAll(second, JTextField.class);
        // The confirm button is the dialog's only plain JButton, not a JXButton.
        JButton confirm = findAll(second, JButton.class).stream().filter(button -> !(button instanceof JXButton)).findFirst().get();
        type(fields.get(0), "abc");
        type(fields.get(1), "2");
        type(fields.get(2), "90");
        // A bad x keeps confirm disabled; a valid value typed over it lets the bullet be made.
        assertFalse(confirm.isEnabled());
        type(fields.get(0), "1");
        onEdt(() -> confirm.doClick());
        waitFor(() -> worldField("newActor") instanceof Bullet);
    }

    @Test
    void removedObjectLeavesTheGameAndTheStage() throws Exception {
        Actor alien = actors(Alien.class).get(0);
        rightClickObject(Alien.class, alien);
        choose("Remove object");
        waitFor(() -> !actors(Alien.class).contains(alien));
        // The level has four aliens, so three stay on the stage after one is removed.
        assertEquals(3, findAll(inspector, ObjectStagePanel.class).get(0).getObjectVertices().size());
    }

    @Test
    void savedActorsAreRestoredInsteadOfTheMapsAndAnUnreadableFileIsIgnored() throws Exception {
        player().setPosition(200, 210);
        // saveActors is private, so it is reached by reflection.
        Method save = world.getClass().getDeclaredMethod("saveActors");
        save.setAccessible(true);
        save.invoke(world);
        assertTrue(SAVED.exists());
        world.setMap(LEVEL);
        // The load restores the saved y of 210, not the map's 128, keeps four aliens, and deletes
        // the file.
        assertEquals(210, player().getY());
        assertEquals(4, actors(Alien.class).size());
        assertFalse(SAVED.exists());

        // Three bytes that are not a saved game are ignored, and the map's actors load as usual.
        Files.write(SAVED.toPath(), new byte[] {1, 2, 3});
        world.setMap(LEVEL);
        assertEquals(128, player().getY());
        assertEquals(4, actors(Alien.class).size());
    }
}
