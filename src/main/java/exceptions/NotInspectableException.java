package exceptions;

/**
 * Exception used when object referenced by selected object from inspector cannot be inspected.
 */
public class NotInspectableException extends Exception {
}
