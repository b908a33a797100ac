package sk.torvevel.oop.framework;

/**
 * Unchecked error of the game framework, such as a map that cannot be loaded.
 */
public class GameException extends RuntimeException {
    public GameException(String message) {
        super(message);
    }

    /**
     * Wraps a library's checked exception, such as Slick's when a sprite sheet cannot load.
     */
    public GameException(Throwable cause) {
        super(cause);
    }
}
