/*
 * A Slick-based game world holding a tiled map and an ordered list of actors. setMap reads the
 * map, asks the factory for one actor per map object, and only then gives each actor its world, so
 * setFactory must come first whenever the map holds objects. Once run starts the container loop,
 * each frame calls update, which lets every actor act. Render then draws the background and the
 * actors, shifted to keep the centered actor mid-screen, and after them the backpack bar and
 * message fixed on screen. Walls are the non-empty tiles of the map's walls layer.
 */
package sk.torvevel.oop.framework;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.tiled.TiledMap;

public class SlickWorld extends BasicGame implements World {
    private static final String WALL_LAYER = "walls";
    private static final String BACKGROUND_LAYER = "background";
    /**
     * Pixel inset used by intersectWithWall, letting an actor overlap a wall tile's edge slightly
     * before it counts as a hit.
     */
    private static final int BORDER = 2;

    private String mapResource;
    private TiledMap tiledMap;
    private ActorFactory factory;

    /**
     * List order is both act order and draw order, so later actors are drawn over earlier ones.
     */
    protected List<Actor> actors = new ArrayList<>();
    private Actor centeredOn;
    private Message message;
    private Backpack backpack;

    private SlickAppGameContainer container;

    public SlickWorld(String title, int width, int height) {
        super(title);
        try {
            container = new SlickAppGameContainer(width, height, false);
            container.setShowFPS(true);
            container.setTargetFrameRate(60);
            container.setVSync(true);
            // Setup is done here, so the container's start override does not repeat it.
            container.setup();
            container.setAlwaysRender(true);
        } catch (SlickException exception) {
            // SlickException is checked, so it is rethrown wrapped in GameException.
            throw new GameException(exception);
        }
    }

    @Override
    public void setMap(String resource) {
        // The resource is kept so loadMap can read it again.
        mapResource = resource;
        loadMap();
    }

    protected void loadMap() {
        try {
            // Drops every current actor, including those added with addActor, before the new map's
            // actors are made.
            actors.clear();
            tiledMap = new TiledMap(mapResource);
            loadActors();
            // Actors get their world only after every map object is loaded, so the list is
            // complete when addedToWorld runs.
            for (Actor actor : actors) {
                actor.addedToWorld(this);
            }
        } catch (SlickException exception) {
            throw new GameException(exception);
        }
    }

    protected void loadActors() throws GameException {
        for (int groupID = 0; groupID < tiledMap.getObjectGroupCount(); groupID++) {
            for (int objectID = 0; objectID < tiledMap.getObjectCount(groupID); objectID++) {
                String name = tiledMap.getObjectType(groupID, objectID);
                // The check sits inside the loop, so a map with no objects loads without a
                // factory.
                if (factory == null) {
                    throw new GameException("Nastavte tovaren pre vytvorenie actorov");
                }
                Actor actor = factory.create(name);
                // A null from the factory skips that object.
                if (actor != null) {
                    actor.setPosition(tiledMap.getObjectX(groupID, objectID), tiledMap.getObjectY(groupID, objectID));
                    actors.add(actor);
                }
            }
        }
    }

    @Override
    public void setFactory(ActorFactory factory) {
        this.factory = factory;
    }

    @Override
    public void centerOn(Actor actor) {
        centeredOn = actor;
    }

    @Override
    public boolean isWall(int x, int y) {
        if (tiledMap == null) {
            return false;
        }
        // Coordinates are tile indices; anything outside the map counts as wall, so
        // intersectWithWall reports a hit at the map's edge.
        if (x < 0 || y < 0 || x >= tiledMap.getWidth() || y >= tiledMap.getHeight()) {
            return true;
        }
        // Tile id 0 is an empty cell in the walls layer; any other id is a wall.
        int id = tiledMap.getTileId(x, y, tiledMap.getLayerIndex(WALL_LAYER));
        return id != 0;
    }

    @Override
    public void setWall(int x, int y, boolean wall) {
        if (tiledMap != null) {
            // Out-of-range tiles, and calls made before a map is set, are ignored without error.
            if (x < 0 || y < 0 || x >= tiledMap.getWidth() || y >= tiledMap.getHeight()) {
                return;
            }
            // Writes tile id 1 for a wall and 0 to clear one.
            tiledMap.setTileId(x, y, tiledMap.getLayerIndex(WALL_LAYER), wall ? 1 : 0);
        }
    }

    @Override
    public boolean intersectWithWall(Actor actor) {
        if (tiledMap == null) {
            return false;
        }
        int tileWidth = tiledMap.getTileWidth();
        int tileHeight = tiledMap.getTileHeight();
        // Tile range under the actor, inset 2 pixels at left and top and 4 at right and bottom;
        // with 32-pixel tiles a 32-wide actor at x 30 spans (30+2)/32 = 1 to (30+32-4)/32 = 1, so
        // only column 1 is tested.
        int tileXStart = (actor.getX() + BORDER) / tileWidth;
        int tileXEnd = (actor.getX() + actor.getWidth() - 2 * BORDER) / tileWidth;
        int tileYStart = (actor.getY() + BORDER) / tileHeight;
        int tileYEnd = (actor.getY() + actor.getHeight() - 2 * BORDER) / tileHeight;

        for (int tileX = tileXStart; tileX <= tileXEnd; tileX++) {
            for (int tileY = tileYStart; tileY <= tileYEnd; tileY++) {
                if (isWall(tileX, tileY)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void addActor(Actor actor) {
        actors.add(actor);
        // Appended at the end, so an actor added during update still acts later in the same pass.
        actor.addedToWorld(this);
    }

    @Override
    public void removeActor(Actor actor) {
        // Removes the first occurrence only; an actor not in the list is ignored.
        actors.remove(actor);
    }

    @Override
    public final void run() {
        try {
            // Blocks until the loop ends; any failure comes out as GameException.
            container.start();
        } catch (Exception exc) {
            throw new GameException(exc);
        }
    }

    @Override
    public Iterator<Actor> iterator() {
        return actors.iterator();
    }

    @Override
    public void showMessage(Message message) {
        this.message = message;
    }

    @Override
    public void showBackpack(Backpack backpack) {
        this.backpack = backpack;
    }

    protected int getXOffset() {
        // Shift that puts the centered actor mid-screen: an 800-wide container and a 32-wide actor
        // at x 100 give (800-32)/2 - 100 = 284, drawing it at 384.
        return centeredOn != null ? (container.getWidth() - centeredOn.getWidth()) / 2 - centeredOn.getX(): 0;
    }

    protected int getYOffset() {
        return centeredOn != null ? (container.getHeight() - centeredOn.getHeight()) / 2 - centeredOn.getY() : 0;
    }

    protected int getMouseX() {
        return container.getInput().getMouseX();
    }

    protected int getMouseY() {
        return container.getInput().getMouseY();
    }

    protected void update() {
        // An indexed loop that rereads size each pass, so act may add or remove actors without
        // breaking the iteration.
        for (int i = 0; i < actors.size(); i++) {
            Actor actor = actors.get(i);
            actor.act();
            // When the actor removed itself (or one before it), the next actor has moved to this
            // index and acts next.
            if (i >= actors.size() || actors.get(i) != actor) {
                i--;
            }
        }
    }

    protected void render(Graphics graphics) {
        if (centeredOn != null) {
            // Everything drawn from here on is shifted by the centering offset.
            graphics.translate(getXOffset(), getYOffset());
        }
        renderMap(graphics);
        renderActors(graphics);
        if (centeredOn != null) {
            // The shift is undone before the backpack and message, so those stay fixed on screen.
            graphics.translate(-getXOffset(), -getYOffset());
        }
        renderBackpack(graphics);
        renderMessage(graphics);
    }

    protected void renderMap(Graphics graphics) {
        if (tiledMap != null) {
            // Only the background layer is drawn, at the world origin; the walls layer is read for
            // collisions.
            tiledMap.render(0, 0, tiledMap.getLayerIndex(BACKGROUND_LAYER));
        }
    }

    protected void renderActors(Graphics graphics) {
        for (Actor actor : actors) {
            actor.getAnimation().draw(actor.getX(), actor.getY());
        }
    }

    protected void renderBackpack(Graphics graphics) {
        if (backpack != null) {
            int x = 4;
            graphics.setColor(Color.black);
            // Black bar along the bottom 24 pixels, behind the item icons.
            graphics.fillRect(0, container.getHeight() - 24, container.getWidth(), container.getHeight());
            for (Item item : backpack) {
                // Icons run left to right from x 4 with 4-pixel gaps, so two 16-wide items draw at
                // 4 and 24.
                item.getAnimation().draw(x, container.getHeight() - 20);
                x += item.getWidth() + 4;
            }
        }
    }

    protected void renderMessage(Graphics graphics) {
        if (message != null) {
            // The message color is rebuilt as a Slick Color from its packed RGB value.
            Color color = new Color(message.getColor().getRGB());
            graphics.setColor(color);
            graphics.drawString(message.getText(), message.getX(), message.getY());
        }
    }

    @Override
    public void init(GameContainer container) throws SlickException {
        // Slick calls this during container setup, which here runs inside the SlickWorld
        // constructor, and the container's input is published through the static Input.instance.
        Input.instance = new Input(container);
    }

    @Override
    public void update(GameContainer container, int delta) throws SlickException {
        // The frame delta is not used: actors move a fixed amount per act, so their speed follows
        // the 60 fps target set in the constructor.
        update();
    }

    @Override
    public void render(GameContainer container, Graphics graphics) throws SlickException {
        render(graphics);
    }

    /**
     * A container whose start runs the game loop without a second setup, because the constructor
     * already performed it.
     */
    private class SlickAppGameContainer extends AppGameContainer {
        public SlickAppGameContainer(int width, int height, boolean fullscreen) throws SlickException {
            super(SlickWorld.this, width, height, fullscreen);
        }

        @Override
        public void setup() throws SlickException {
            // Overridden only to widen access, so the outer constructor can call it.
            super.setup();
        }

        @Override
        public void start() throws SlickException {
            try {
                // Resets the delta timer so the first frame does not count the time since setup.
                getDelta();
                while (running())
                    gameLoop();
            } finally {
                // Runs even when the loop throws, so the container is always destroyed.
                destroy();
            }

            if (forceExit)
                System.exit(0);
        }
    }
}
