/*
 * The backpack is held as a HashSet: adding an item already held changes nothing, removing one not
 * held is a no-op, and iteration follows hashing rather than pickup order.
 */
package sk.torvevel.oop.aliens.actor.item;

import annotations.Hide;
import annotations.Inspectable;
import annotations.Instanceable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import sk.torvevel.oop.framework.Backpack;
import sk.torvevel.oop.framework.Item;

@Inspectable
@Instanceable
public class LargeBackpack implements Backpack {
    private Set<Item> items = new HashSet<>();

    public void add( Item e ) {
        items.add(e);
    }

    @Hide
    public Iterator<Item> iterator(){
        return items.iterator();
    }

    public void remove( Item item ) {
        items.remove(item);
    }
}
