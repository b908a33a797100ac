/*
 * Builds an inspectable world with no package argument, waits for the diagram model to be ready,
 * then checks two things. The first is the exact set of classes the model holds, which mixes
 * framework and game types with the test pair Paired and Partner. The second is that those two
 * mutually referring classes end up with a single association edge between them. Both tests read
 * only the shared Model singleton, so they depend on startWorld having run first.
 */
package inspect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import adapter.InspectableSlickWorld;

import diagramModel.Edge;
import diagramModel.Model;
import diagramModel.Relation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sk.torvevel.oop.aliens.actor.AbstractActor;
import sk.torvevel.oop.aliens.actor.Player;
import sk.torvevel.oop.aliens.actor.item.AbstractItem;
import sk.torvevel.oop.aliens.actor.item.Alien;
import sk.torvevel.oop.aliens.actor.item.Bullet;
import sk.torvevel.oop.aliens.actor.item.DyingPlayer;
import sk.torvevel.oop.aliens.actor.item.LargeBackpack;
import sk.torvevel.oop.aliens.actor.item.LargeExplosion;
import sk.torvevel.oop.aliens.actor.item.SmallExplosion;
import sk.torvevel.oop.framework.Actor;
import sk.torvevel.oop.framework.Backpack;

/**
 * A world made without a package to inspect: the inspector scans every top-level class, the
 * test classes among them.
 */
class PackageScanTest {

    @BeforeAll
    static void startWorld() throws Exception {
        // Lets LWJGL open its display with software OpenGL, so the world can start where no
        // hardware driver is available.
        System.setProperty("org.lwjgl.opengl.Display.allowSoftwareOpenGL", "true");
        InspectableSlickWorld world = new InspectableSlickWorld("Alien Breed", 800, 600);
        // Confirms the precondition of this class: the three-argument constructor leaves no
        // package set.
        assertNull(world.getPackageToInspect());
        // The tests read Model only once isReady reports true.
        InspectorFixture.waitFor(() -> Model.getInstance().isReady());
    }

    @Test
    void withoutAPackageEveryTopLevelClassIsScanned() {
        // Set.copyOf drops order, and the comparison is exact, so any class scanned beyond these
        // thirteen fails the test.
        assertEquals(Set.of(AbstractActor.class, Player.class, Alien.class, Bullet.class, DyingPlayer.class,
                LargeExplosion.class, SmallExplosion.class, LargeBackpack.class, Actor.class, Backpack.class,
                AbstractItem.class, Paired.class, Partner.class), Set.copyOf(Model.getInstance().getAllDiagramClasses()));
    }

    @Test
    void classesHoldingEachOtherShareOneBidirectionalAssociation() {
        // Edges are gathered from both ends of the pair. A total of one means the two fields
        // produced a single shared edge, not one edge per field.
        List<Edge> associations = new ArrayList<Edge>(Model.findEdgesBySource(Model.findVertexByType(Paired.class), Relation.ASSOCIATION));
        associations.addAll(Model.findEdgesBySource(Model.findVertexByType(Partner.class), Relation.ASSOCIATION));
        assertEquals(1, associations.size());
        assertTrue(associations.get(0).isBiDirectional());
    }
}
