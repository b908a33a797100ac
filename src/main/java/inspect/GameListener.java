package inspect;

/**
 * Interface for receiving events from game.
 */
public interface GameListener {

    /**
     * Called when something in the game state changes.
     */
    void stateUpdated();

    /**
     * Called when something is selected (highlighted) in the game.
     * @param selection currently selected (highlighted) object
     */
    void selectionChanged(Object selection);

}
