/*
 * A short-lived 32x32 explosion that animates at 30 ms per frame and removes itself on the first
 * act more than 200 ms after it was constructed, not after it was added.
 */
package sk.torvevel.oop.aliens.actor.item;

import annotations.Hide;

import sk.torvevel.oop.aliens.actor.AbstractActor;
import sk.torvevel.oop.framework.Animation;

public class LargeExplosion extends AbstractActor {
    private final long  explodedTime;

    public LargeExplosion() {
        setAnimation( new Animation( "images/large_explosion.png", 32, 32, 30 ) );
        explodedTime = System.currentTimeMillis();
    }

    public LargeExplosion(int x, int y){
        this();
        setPosition(x,y);
    }

    @Override
    @Hide
    public void act(){
        if ( System.currentTimeMillis() - explodedTime > 200 ) getWorld().removeActor( this );
    }
}
