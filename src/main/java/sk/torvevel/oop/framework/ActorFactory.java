package sk.torvevel.oop.framework;

/**
 * Rozhranie pre factories, ktoré vytvárajú konkrétne instancie Actorov podľa identifikátora.
 */
public interface ActorFactory {
    /**
     * May return null for a type it does not know; SlickWorld then skips that map object.
     */
    Actor create(String type);
}
