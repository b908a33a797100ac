/*
 * The keyboard-controlled player. Each act moves it one STEP in at most one direction and turns
 * its animation to face that way. It also fires bullets on space, undoes moves into walls, and
 * replaces itself with a DyingPlayer once energy runs out. The world shows its backpack when it
 * joins and whenever the backpack is replaced.
 */
package sk.torvevel.oop.aliens.actor;

import annotations.Hide;
import annotations.Moveable;

import sk.torvevel.oop.aliens.actor.item.Bullet;
import sk.torvevel.oop.aliens.actor.item.DyingPlayer;
import sk.torvevel.oop.aliens.actor.item.LargeBackpack;
import sk.torvevel.oop.framework.Animation;
import sk.torvevel.oop.framework.Backpack;
import sk.torvevel.oop.framework.Input;
import sk.torvevel.oop.framework.World;

@Moveable(false)
public class Player extends AbstractActor {

    /**
     * Distance moved per act along one axis.
     */
    private static final int STEP = 2;
    private static final int ENERGY = 100;

    private int energy = ENERGY;
    private Backpack backpack = new LargeBackpack();

    /**
     * The main character of this game. An instance of this class can be added to
     * specific world and controlled from keyboard.
     */
    public Player() {

        Animation animation = new Animation("images/player.png", 32, 32, 100);
        setAnimation(animation);
        getAnimation().setPingPong(true);
    }

    @Hide
    @Override
    public void addedToWorld(World world) {
        super.addedToWorld(world);

        world.centerOn(this);
        world.showBackpack(backpack);
    }

    @Hide
    @Override
    public void act() {
        Animation animation = getAnimation();
        animation.start();

        int xPosOld = getX();
        int yPosOld = getY();

        // The else-if chain allows one direction per act, in priority DOWN, UP, LEFT, RIGHT.
        // Rotation 0 faces up, 90 right, 180 down and 270 left, and it is only reset when it
        // differs.
        if (Input.getInstance().isKeyDown(Input.Key.DOWN)) {
            setPosition(getX(), getY() + STEP);
            if (animation.getRotation() != 180) {
                animation.rotate(180);
            }
        } else if (Input.getInstance().isKeyDown(Input.Key.UP)) {
            setPosition(getX(), getY() - STEP);
            if (animation.getRotation() != 0) {
                animation.rotate(0);
            }
        } else if (Input.getInstance().isKeyDown(Input.Key.LEFT)) {
            setPosition(getX() - STEP, getY());
            if (animation.getRotation() != 270) {
                animation.rotate(270);
            }
        } else if (Input.getInstance().isKeyDown(Input.Key.RIGHT)) {
            setPosition(getX() + STEP, getY());
            if (animation.getRotation() != 90) {
                animation.rotate(90);
            }
        } else {
            // With no arrow key held the animation stops, so the sprite animates only while
            // moving.
            animation.stop();
        }

        if (Input.getInstance().isKeyPressed(Input.Key.SPACE)) {
            fireBullet();
        }

        // The old position was saved before moving, so a step into a wall is rolled back whole.
        if (getWorld().intersectWithWall(this)) {
            setPosition(xPosOld, yPosOld);
        }

        // Energy at or below zero, for example after setEnergy(-5), swaps the player for a
        // DyingPlayer at the same spot during this act.
        if (energy <= 0) {
            getWorld().addActor(new DyingPlayer(getX(), getY()));
            getWorld().removeActor(this);
        }
    }

    public void fireBullet() {
        // The bullet starts at the player's position and is given the current rotation, which is
        // the direction the player last faced.
        Bullet bullet = new Bullet(getX(), getY(), getAnimation().getRotation());
        getWorld().addActor(bullet);
    }

    public int getEnergy() {
        return energy;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public Backpack getBackpack() {
        return backpack;
    }

    /**
     * Also shows the new backpack through the world, so the display follows the swap.
     */
    public void setBackpack(Backpack backpack) {
        this.backpack = backpack;
        getWorld().showBackpack(backpack);
    }
}
