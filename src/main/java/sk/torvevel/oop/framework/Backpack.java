package sk.torvevel.oop.framework;

import annotations.Inspectable;

import java.io.Serializable;

/**
 * Iterable so the world can draw each item along the bottom bar.
 */
@Inspectable
public interface Backpack extends Iterable<Item>, Serializable {
    /**
     * Prida item do batohu.
     *
     * @param item item, ktory sa ma pridat
     */
    void add(Item item);

    /**
     * Odstrani item z batohu.
     *
     * @param item item, ktory sa ma odstranit
     */
    void remove(Item item);
}
