package sk.torvevel.oop.framework;

import org.newdawn.slick.GameContainer;

/**
 * Keyboard of the running game; SlickWorld.init sets the instance.
 */
public class Input {
    /**
     * Null until SlickWorld.init sets it, so getInstance returns null before then.
     */
    static Input instance;

    private final GameContainer container;

    /**
     * Only these keys can be asked for. Each carries its Slick key code.
     */
    public enum Key {
        UP(org.newdawn.slick.Input.KEY_UP),
        DOWN(org.newdawn.slick.Input.KEY_DOWN),
        LEFT(org.newdawn.slick.Input.KEY_LEFT),
        RIGHT(org.newdawn.slick.Input.KEY_RIGHT),
        SPACE(org.newdawn.slick.Input.KEY_SPACE),
        A(org.newdawn.slick.Input.KEY_A);

        private final int code;

        Key(int code) {
            this.code = code;
        }
    }

    Input(GameContainer container) {
        this.container = container;
    }

    public static Input getInstance() {
        return instance;
    }

    public boolean isKeyDown(Key key) {
        // Reads the current state on every call, so this stays true on each frame while the key is
        // held.
        return container.getInput().isKeyDown(key.code);
    }

    /**
     * True once for each press, not while the key is held.
     */
    public boolean isKeyPressed(Key key) {
        return container.getInput().isKeyPressed(key.code);
    }
}
