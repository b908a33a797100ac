/*
 * A projectile that moves in a straight line, set by its firing angle, at SPEED pixels per act. It
 * becomes a SmallExplosion on reaching a wall or on touching the first Enemy found in the world,
 * whose energy drops by ENERGY_DRAIN.
 */
package sk.torvevel.oop.aliens.actor.item;

import annotations.Hide;

import sk.torvevel.oop.aliens.actor.AbstractActor;
import sk.torvevel.oop.framework.Actor;
import sk.torvevel.oop.framework.Animation;

public class Bullet extends AbstractActor {
    private static final int SPEED = 3;
    public static final int ENERGY_DRAIN = 30;
    private int xDir;
    private int yDir;

    /**
     * Vytvori novu strelu
     *
     * @param x x-ova souradnica
     * @param y y-ova souradnica
     * @param angle uhol v stupnoch
     */
    public Bullet( int x, int y, int angle ) {
        setPosition( x + 8, y + 8 );
        Animation animation = new Animation( "images/bullet.png", 16, 16, 100 );
        animation.rotate( angle );
        setAnimation( animation );

        // Only the four right angles set a direction; any other angle leaves xDir and yDir at 0,
        // so the bullet stays in place.
        switch ( angle ) {
            case 0: yDir = -1; break;
            case 90: xDir = 1; break;
            case 180: yDir = 1; break;
            case 270: xDir = -1; break;
        }
    }

    @Override
    @Hide
    public void act() {
        // With SPEED 3, an angle of 90 gives offsets (3, 0): three pixels right per act.
        int xOffset = xDir * SPEED;
        int yOffset = yDir * SPEED;
        setPosition( getX() + xOffset, getY() + yOffset );

        // A bullet that explodes on a wall hits no enemy in the same act.
        if( getWorld().intersectWithWall( this ) ) {
            explode();
            return;
        }

        //zasah alena
        for ( Actor actor : getWorld() ) {
            if ( actor instanceof Enemy && intersects( actor) )  {
                Enemy enemy = (Enemy) actor;
                enemy.setEnergy( enemy.getEnergy() - Bullet.ENERGY_DRAIN );
                explode();
                // Leaving the loop right after explode keeps the world iterator from advancing
                // over the list that explode has just changed.
                break;
            }
        }
    }

    private void explode() {
        getWorld().removeActor( this );
        getWorld().addActor( new SmallExplosion( getX(), getY() ) );
    }
}
