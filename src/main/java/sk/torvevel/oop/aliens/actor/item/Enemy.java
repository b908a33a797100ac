package sk.torvevel.oop.aliens.actor.item;

import sk.torvevel.oop.framework.Actor;

/**
 * Bullet lowers this energy by Bullet.ENERGY_DRAIN on each hit.
 */
public interface Enemy extends Actor {
    /**
     * Vracia kolko energie este zostava
     *
     * @return energia
     */
    int getEnergy();

    /**
     * Nastavuje energiu
     *
     * @param energy energia
     */
    void setEnergy(int energy);
}
