package sk.torvevel.oop.framework;

import java.io.Serializable;

import org.newdawn.slick.SlickException;
import org.newdawn.slick.SpriteSheet;

/**
 * Sprite sheet animation of an actor, drawn turned by its rotation. Slick images need the game
 * thread's GL context, while actors are also made on the Swing thread and read back from a file,
 * so the Slick animation is transient and made at the first draw.
 */
public class Animation implements Serializable {
    /**
     * Only these settings are saved. The Slick animation is rebuilt from them at the next draw.
     */
    private final String resource;
    private final int frameWidth;
    private final int frameHeight;
    private final int frameDuration;
    private int rotation;
    private boolean pingPong;
    private boolean running = true;
    private transient org.newdawn.slick.Animation animation;

    public Animation(String resource, int frameWidth, int frameHeight, int frameDuration) {
        this.resource = resource;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.frameDuration = frameDuration;
    }

    public String getResource() {
        return resource;
    }

    public int getWidth() {
        return frameWidth;
    }

    public int getHeight() {
        return frameHeight;
    }

    public void setPingPong(boolean pingPong) {
        this.pingPong = pingPong;
        // Before the first draw only the flag is kept. Draw applies it when it builds the Slick
        // animation.
        if (animation != null) {
            animation.setPingPong(pingPong);
        }
    }

    public void start() {
        running = true;
        if (animation != null) {
            animation.start();
        }
    }

    public void stop() {
        // Kept so that an animation stopped before its first draw, for example after loading,
        // stays stopped once draw builds it.
        running = false;
        if (animation != null) {
            animation.stop();
        }
    }

    /**
     * Sets the angle in degrees, clockwise from facing up.
     */
    public void rotate(int degrees) {
        rotation = degrees;
    }

    public int getRotation() {
        return rotation;
    }

    public void draw(int x, int y) {
        if (animation == null) {
            try {
                animation = new org.newdawn.slick.Animation(new SpriteSheet(resource, frameWidth, frameHeight), frameDuration);
            } catch (SlickException exception) {
                // Wrapped unchecked so draw needs no throws clause. A missing sheet fails at the
                // first draw, not at construction.
                throw new GameException(exception);
            }
            animation.setPingPong(pingPong);
            if (!running) {
                animation.stop();
            }
        }
        // Every frame is turned, not only the current one, so the next frame shown already has the
        // angle.
        for (int frame = 0; frame < animation.getFrameCount(); frame++) {
            animation.getImage(frame).setRotation(rotation);
        }
        animation.draw(x, y);
    }
}
