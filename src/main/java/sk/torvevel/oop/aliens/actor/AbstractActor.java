package sk.torvevel.oop.aliens.actor;

import annotations.Inspectable;
import annotations.Instanceable;
import annotations.Moveable;

import java.io.Serializable;

import sk.torvevel.oop.framework.Actor;
import sk.torvevel.oop.framework.Animation;
import sk.torvevel.oop.framework.World;

/**
 * Position, animation and world of an actor; its size is the animation's frame size.
 */
@Inspectable
@Moveable
@Instanceable
public abstract class AbstractActor implements Actor, Serializable {
    /**
     * Shown by the inspector's labels; nothing in the game sets it.
     */
    protected String name;
    private int x;
    private int y;
    private Animation animation;
    /**
     * Not saved: SlickWorld hands the world on again when it loads the actor.
     */
    private transient World world;

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getWidth() {
        // Throws NullPointerException until an animation is set. getHeight behaves the same way.
        return animation.getWidth();
    }

    @Override
    public int getHeight() {
        return animation.getHeight();
    }

    @Override
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public Animation getAnimation() {
        return animation;
    }

    @Override
    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * True when the two boxes overlap; boxes that only touch, or no actor, do not.
     */
    @Override
    public boolean intersects(Actor another) {
        // Boxes are half-open. An actor at x 0 that is 32 wide and one at x 32 share only an edge,
        // so 32 < 32 fails and they do not overlap.
        return another != null
                && x < another.getX() + another.getWidth() && another.getX() < x + getWidth()
                && y < another.getY() + another.getHeight() && another.getY() < y + getHeight();
    }

    @Override
    public void addedToWorld(World world) {
        this.world = world;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The first player in the world, or null when there is none.
     */
    protected Player getPlayer() {
        // Throws NullPointerException before the actor is added to a world. The world's iteration
        // order decides which player comes first.
        for (Actor actor : world) {
            if (actor instanceof Player) {
                return (Player) actor;
            }
        }
        return null;
    }
}
