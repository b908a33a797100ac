/*
 * Maps type strings to actors, matching exactly "player" and "alien" with case counting; any other
 * type, including null, yields null.
 */
package sk.torvevel.oop.aliens.actor;

import sk.torvevel.oop.aliens.actor.item.Alien;
import sk.torvevel.oop.framework.Actor;
import sk.torvevel.oop.framework.ActorFactory;

public class AlienBreedActorFactory implements ActorFactory {

    @Override
    public Actor create(String type) {
        return "player".equals(type) ? new Player() : "alien".equals(type) ? new Alien() : null;
    }
}
