/*
 * Items get picked up: on each act that finds them overlapping the player they go into the
 * player's backpack and leave the world.
 */
package sk.torvevel.oop.aliens.actor.item;

import sk.torvevel.oop.aliens.actor.AbstractActor;
import sk.torvevel.oop.aliens.actor.Player;
import sk.torvevel.oop.framework.Item;

public abstract class AbstractItem extends AbstractActor implements Item {
    @Override
    public void act() {
        Player player = getPlayer();
        if ( intersects( player ) ) {
            player.getBackpack().add( this );
            getWorld().removeActor( this );
        }
    }
}
