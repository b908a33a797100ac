/*
 * A player that only plays the death animation and, on the first act more than 500 ms after it was
 * constructed, removes itself and ends the program.
 */
package sk.torvevel.oop.aliens.actor.item;

import annotations.Hide;

import sk.torvevel.oop.aliens.actor.Player;
import sk.torvevel.oop.framework.Animation;

public class DyingPlayer extends Player {
    private final long  explodedTime;

    public DyingPlayer() {
        setAnimation( new Animation( "images/player_die.png", 32, 32, 50 ) );
        explodedTime = System.currentTimeMillis();
    }

    public DyingPlayer(int x, int y){
        this();
        setPosition(x,y);
    }

    @Override
    @Hide
    public void act(){
        if ( System.currentTimeMillis() - explodedTime > 500 ) {
            getWorld().removeActor( this );
            System.exit( 0 );
        }
    }
}
