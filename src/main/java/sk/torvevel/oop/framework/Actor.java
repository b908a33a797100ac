/*
 * The contract every game object meets: SlickWorld calls act once per update, draws getAnimation
 * at getX and getY, and calls addedToWorld when the actor joins.
 */
package sk.torvevel.oop.framework;

import annotations.Inspectable;
import annotations.Moveable;

/**
 * Rozhranie so základnými metódami pre podporu animácie.
 */
@Moveable
@Inspectable
public interface Actor {
    int getX();

    int getY();

    int getWidth();

    int getHeight();

    void setPosition(int x, int y);

    Animation getAnimation();

    void setAnimation(Animation animation);

    void act();

    boolean intersects(Actor another);

    void addedToWorld(World world);

    World getWorld();

    String getName();
}
