/*
 * A wandering enemy that drains the player while they touch and dies when its energy runs out.
 * Each act first costs an overlapping player energy, then either explodes the alien or takes one
 * STEP-pixel step along a random heading. That heading is held for a random number of steps, and a
 * step into a wall is undone and a new heading picked. Bullets lower its energy through the Enemy
 * interface.
 */
package sk.torvevel.oop.aliens.actor.item;

import java.util.Random;

import sk.torvevel.oop.aliens.actor.AbstractActor;
import sk.torvevel.oop.aliens.actor.Player;
import sk.torvevel.oop.framework.Animation;

public class Alien extends AbstractActor implements Enemy {
    private static final int STEP = 2;
    /**
     * Starting energy; with Bullet.ENERGY_DRAIN of 30 it takes four hits: 100, 70, 40, 10, then
     * -20.
     */
    private static final int ENERGY = 100;
    /**
     * Costs the player one energy on every act for as long as the two overlap.
     */
    public static final int ENERGY_DRAIN = 1;
    private int energy = ENERGY;
    private int generatedSteps;
    private int generatedRotation;

    public Alien() {
        Animation animation = new Animation( "images/alien.png", 32, 32, 100 );
        animation.setPingPong( true );
        setAnimation( animation );
    }

    @Override
    public int getEnergy() {
        return energy;
    }

    @Override
    public void setEnergy(int energy) {
        this.energy = energy;
    }

    @Override
    public void act() {
        Player player = getPlayer();
        if (intersects( player )) {
            player.setEnergy( player.getEnergy() - ENERGY_DRAIN );
        }

        // The <= test means a hit that drops energy below zero still kills.
        if ( getEnergy() <= 0 ) {
            //umrie
            getWorld().removeActor( this );
            getWorld().addActor( new LargeExplosion( getX(), getY() ) );
        }
        else {
            // generatedSteps starts at 0, so the first act always picks a heading; a draw of 0
            // steps leaves it below 0 after one step, and a new heading is picked then.
            if ( generatedSteps <= 0 ) generateMovement();
            int xPosOld = getX();
            int yPosOld = getY();

            Animation animation = getAnimation();

            // Headings are degrees: 0 moves up (y shrinks), 90 right, 180 down, 270 left; the
            // animation is turned only when its rotation differs.
            switch ( generatedRotation ) {
                case 0: setPosition( getX(), getY() - STEP );   if ( animation.getRotation() != 0 )   animation.rotate(0);   break;
                case 90: setPosition( getX() + STEP, getY() );  if ( animation.getRotation() != 90 )  animation.rotate(90);  break;
                case 180: setPosition( getX(), getY() + STEP ); if ( animation.getRotation() != 180 ) animation.rotate(180); break;
                case 270: setPosition( getX() - STEP, getY() ); if ( animation.getRotation() != 270 ) animation.rotate(270); break;
            }

            //posun alova moze zmenit iba v pripade ze nedojde k zrazke zo stenou
            if ( getWorld().intersectWithWall( this ) ){
                setPosition( xPosOld, yPosOld );
                generateMovement();
            } else setAnimation( animation );

            // Counted down even on an act that hit a wall and just drew a fresh count.
            generatedSteps--;
        }
    }

    private void generateMovement() {
        Random random = new Random();
        // Yields one of 0, 90, 180 or 270 degrees and a count of 0 to 99 steps.
        generatedRotation = random.nextInt( 4 ) * 90;
        generatedSteps = random.nextInt( 100 );
    }
}
