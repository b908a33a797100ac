/*
 * The game world contract: a tiled map with walls, an iterable set of actors, an actor factory, an
 * on-screen message and backpack, and run.
 */
package sk.torvevel.oop.framework;

public interface World extends Iterable<Actor> {
    void setMap(String resource);

    void setFactory(ActorFactory factory);

    void centerOn(Actor actor);

    boolean isWall(int x, int y);

    void setWall(int x, int y, boolean wall);


    boolean intersectWithWall(Actor actor);

    void addActor(Actor actor);

    void removeActor(Actor actor);

    void showMessage(Message message);

    void showBackpack(Backpack backpack);

    void run();
}
