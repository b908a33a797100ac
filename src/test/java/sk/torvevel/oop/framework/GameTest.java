/*
 * Runs the game's behaviour on the training level in a single static world, created once with the
 * Alien Breed factory. Before each test, setMap reloads the level, which replaces all actors, so
 * changes made by one test do not reach the next. Tests move actors, add actors and call update
 * through frames() to advance time. They then inspect the world through actors(), which filters
 * the world's iteration by runtime type. Explosions expire by wall-clock time, so those tests
 * sleep before the next frame.
 */
package sk.torvevel.oop.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import adapter.InspectableSlickWorld;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Graphics;

import sk.torvevel.oop.aliens.actor.AlienBreedActorFactory;
import sk.torvevel.oop.aliens.actor.Player;
import sk.torvevel.oop.aliens.actor.item.AbstractItem;
import sk.torvevel.oop.aliens.actor.item.Alien;
import sk.torvevel.oop.aliens.actor.item.Bullet;
import sk.torvevel.oop.aliens.actor.item.DyingPlayer;
import sk.torvevel.oop.aliens.actor.item.LargeExplosion;
import sk.torvevel.oop.aliens.actor.item.SmallExplosion;

/**
 * The game's jobs on the training level, in one world joined as Main joins it; each test loads
 * the level anew. Frames are run by the world's update pass; no key is held.
 */
class GameTest {
    private static final String LEVEL = "level/training-level.tmx";
    private static final int WIDTH = 800;
    private static final int HEIGHT = 600;
    /**
     * Shared by every test. A test that swaps the factory must put it back, as the last test does
     * in its finally block.
     */
    private static SlickWorld world;

    @BeforeAll
    static void startGame() {
        System.setProperty("org.lwjgl.opengl.Display.allowSoftwareOpenGL", "true");
        world = new InspectableSlickWorld("Alien Breed", WIDTH, HEIGHT, "sk.torvevel.oop");
        // A factory must be set before setMap, which otherwise throws GameException.
        world.setFactory(new AlienBreedActorFactory());
    }

    @BeforeEach
    void loadLevel() {
        world.setMap(LEVEL);
    }

    /**
     * Uses isInstance, so subclasses match as well. For example, a DyingPlayer is counted among
     * Player actors.
     */
    private static <T> List<T> actors(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Actor actor : world) {
            if (type.isInstance(actor)) {
                found.add(type.cast(actor));
            }
        }
        return found;
    }

    private static Player player() {
        // Throws if the world holds no Player.
        return actors(Player.class).get(0);
    }

    /**
     * Removes aliens from the list that actors() returns rather than from the world while
     * iterating it.
     */
    private static void removeAliens() {
        for (Alien alien : actors(Alien.class)) {
            world.removeActor(alien);
        }
    }

    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            world.update();
        }
    }

    @Test
    void startLoadsLevelWithPlayerAndAliensCentredOnPlayer() {
        // The training level holds exactly one player and four aliens.
        assertEquals(1, actors(Player.class).size());
        assertEquals(4, actors(Alien.class).size());
        Player player = player();
        assertEquals(128, player.getX());
        // The offsets centre the player on screen: half the free width or height minus the
        // player's position.
        assertEquals((WIDTH - player.getWidth()) / 2 - player.getX(), world.getXOffset());
        assertEquals((HEIGHT - player.getHeight()) / 2 - player.getY(), world.getYOffset());
    }

    @Test
    void wallsStopActorsButLetThemTouchByTheBorder() {
        Player player = player();
        assertFalse(world.intersectWithWall(player));
        // By the message, x 30 is 2 pixels into the left wall, so the wall ends at x 32 and x 29
        // is 3 pixels in.
        player.setPosition(30, 128);
        assertFalse(world.intersectWithWall(player), "2 pixels into the left wall are allowed");
        player.setPosition(29, 128);
        assertTrue(world.intersectWithWall(player));
        player.setPosition(-40, 128);
        assertTrue(world.intersectWithWall(player), "outside the map counts as wall");
    }

    @Test
    void bulletFliesAndHitsOnlyTheFirstEnemy() {
        removeAliens();
        Player player = player();
        // Two aliens stacked at the same point. Only one of them may take the hit.
        Alien first = new Alien();
        Alien second = new Alien();
        first.setPosition(160, 128);
        second.setPosition(160, 128);
        world.addActor(first);
        world.addActor(second);
        player.getAnimation().rotate(90);
        player.fireBullet();
        Bullet bullet = actors(Bullet.class).get(0);
        // The bullet starts 8 pixels right of the player's x of 128, then gains 3 pixels in one
        // frame.
        assertEquals(136, bullet.getX());
        frames(1);
        assertEquals(139, bullet.getX());
        // Capped at 100 frames, so a bullet that never hits cannot hang the test.
        for (int i = 0; i < 100 && !actors(Bullet.class).isEmpty(); i++) {
            frames(1);
        }
        assertTrue(actors(Bullet.class).isEmpty());
        assertEquals(1, actors(SmallExplosion.class).size());
        // One alien lost 30 energy and the other kept all 100.
        assertEquals(70, Math.min(first.getEnergy(), second.getEnergy()));
        assertEquals(100, Math.max(first.getEnergy(), second.getEnergy()));
    }

    @Test
    void bulletExplodesOnWallAndExplosionGoes() throws InterruptedException {
        removeAliens();
        Player player = player();
        // Placed so that the bullet reaches a wall within ten frames.
        player.setPosition(128, 40);
        player.fireBullet();
        frames(10);
        assertTrue(actors(Bullet.class).isEmpty());
        assertEquals(1, actors(SmallExplosion.class).size());
        // The explosion goes once enough real time has passed, not after a number of frames.
        Thread.sleep(250);
        frames(1);
        assertTrue(actors(SmallExplosion.class).isEmpty());
    }

    @Test
    void bulletOnAWallHitsNoEnemyAndTheActorAfterItStillActs() {
        removeAliens();
        // x 8 lies inside the left wall, and the alien at 16, 128 overlaps this bullet.
        Bullet atWall = new Bullet(8, 120, 90);
        Bullet next = new Bullet(200, 200, 90);
        Alien alien = new Alien();
        alien.setPosition(16, 128);
        world.addActor(atWall);
        world.addActor(next);
        world.addActor(alien);
        frames(1);
        assertFalse(actors(Bullet.class).contains(atWall));
        // The wall hit wins: the overlapping alien keeps full energy.
        assertEquals(100, alien.getEnergy());
        assertEquals(1, actors(SmallExplosion.class).size());
        // The bullet added after atWall still moved during the same update, so removing atWall did
        // not skip it.
        assertEquals(211, next.getX());
    }

    @Test
    void bulletAtAnOddAngleDoesNotMove() {
        Bullet bullet = new Bullet(200, 200, 45);
        world.addActor(bullet);
        frames(3);
        assertEquals(208, bullet.getX());
        assertEquals(208, bullet.getY());
    }

    @Test
    void alienDrainsThePlayerItTouchesAndExplodesAtZeroEnergy() throws InterruptedException {
        removeAliens();
        Player player = player();
        Alien alien = new Alien();
        // Offset 10 pixels, so the alien overlaps the player.
        alien.setPosition(player.getX() + 10, player.getY());
        world.addActor(alien);
        frames(1);
        // One frame of contact brings the player's energy to 99.
        assertEquals(99, player.getEnergy());
        alien.setEnergy(0);
        frames(1);
        // In the frame after its energy reaches zero, the alien is replaced by a LargeExplosion.
        assertFalse(actors(Alien.class).contains(alien));
        assertEquals(1, actors(LargeExplosion.class).size());
        Thread.sleep(250);
        frames(1);
        assertTrue(actors(LargeExplosion.class).isEmpty());
    }

    @Test
    void alienDrawsANewStepCountOnceADrawOfZeroStepsIsUsedUp() throws Exception {
        removeAliens();
        Alien alien = new Alien();
        alien.setPosition(300, 300);
        world.addActor(alien);
        // Reads the private generatedSteps field through reflection.
        Field steps = Alien.class.getDeclaredField("generatedSteps");
        steps.setAccessible(true);
        // A draw of 0 steps leaves -1 after the step taken with it.
        steps.setInt(alien, -1);
        frames(1);
        assertTrue(steps.getInt(alien) >= -1);
    }

    @Test
    void aliensWanderWithoutEnteringWalls() {
        // With the player removed, only the aliens are checked, in each of 300 frames.
        world.removeActor(player());
        for (int i = 0; i < 300; i++) {
            frames(1);
            for (Alien alien : actors(Alien.class)) {
                assertFalse(world.intersectWithWall(alien));
            }
        }
    }

    @Test
    void playerAtZeroEnergyIsReplacedByADyingPlayer() {
        Player player = player();
        player.setEnergy(0);
        frames(1);
        List<Player> players = actors(Player.class);
        assertEquals(1, players.size());
        assertTrue(players.get(0) instanceof DyingPlayer);
        // A new DyingPlayer takes the player's place at the same x. It still counts as a Player.
        assertNotSame(player, players.get(0));
        assertEquals(player.getX(), players.get(0).getX());
    }

    @Test
    void itemThePlayerTouchesGoesIntoTheBackpack() {
        Player player = player();
        // AbstractItem is abstract, so an anonymous subclass is used, and its instance initializer
        // gives it an animation.
        AbstractItem item = new AbstractItem() {
            {
                setAnimation(new Animation("images/bullet.png", 16, 16, 100));
            }
        };
        // Offset 4 pixels, so the item overlaps the player.
        item.setPosition(player.getX() + 4, player.getY() + 4);
        world.addActor(item);
        frames(1);
        assertFalse(actors(AbstractItem.class).contains(item));
        assertTrue(player.getBackpack().iterator().hasNext());
        assertEquals(item, player.getBackpack().iterator().next());
    }

    @Test
    void setWallChangesTilesInsideTheMapOnly() {
        assertFalse(world.isWall(3, 3));
        world.setWall(3, 3, true);
        assertTrue(world.isWall(3, 3));
        world.setWall(3, 3, false);
        assertFalse(world.isWall(3, 3));
        // A tile outside the map is left unchanged and still reads as wall.
        world.setWall(-1, 3, false);
        assertTrue(world.isWall(-1, 3));
    }

    @Test
    void messageIsDrawnInItsColourAtItsScreenPoint() {
        world.showMessage(new Message("MESSAGE", 20, 30, java.awt.Color.red));
        world.render(new Graphics(WIDTH, HEIGHT));
        int width = 80;
        int height = 20;
        ByteBuffer pixels = BufferUtils.createByteBuffer(width * height * 4);
        // OpenGL counts rows from the bottom. The box of 80 by 20 pixels whose top sits at screen
        // y 30 therefore starts at row 600 - 30 - 20 = 550.
        GL11.glReadPixels(20, HEIGHT - 30 - height, width, height, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        int red = 0;
        for (int i = 0; i < width * height; i++) {
            // The mask turns the signed byte into a value from 0 to 255.
            int r = pixels.get(i * 4) & 0xFF;
            int g = pixels.get(i * 4 + 1) & 0xFF;
            int b = pixels.get(i * 4 + 2) & 0xFF;
            // Loose thresholds, so pixels at the edges of the glyphs still count as red.
            if (r > 200 && g < 60 && b < 60) {
                red++;
            }
        }
        assertTrue(red > 20, "red text pixels: " + red);
    }

    @Test
    void mapWithoutFactoryIsRefusedAndUnknownTypesAreSkipped() {
        // The finally block restores the game factory, because the world is shared with the other
        // tests.
        world.setFactory(null);
        try {
            GameException refused = assertThrows(GameException.class, () -> world.setMap(LEVEL));
            assertEquals("Nastavte tovaren pre vytvorenie actorov", refused.getMessage());
            // For every type except "player" this factory returns null, and setMap skips those
            // types, leaving only one actor.
            world.setFactory(type -> "player".equals(type) ? new Player() : null);
            world.setMap(LEVEL);
            assertEquals(1, actors(Actor.class).size());
        } finally {
            world.setFactory(new AlienBreedActorFactory());
        }
    }
}
