package y.view;

/**
 * Stand-in for yFiles' bridge calculator: the crossing mode is kept, and no bridges are drawn.
 */
public class BridgeCalculator {
    private short crossingMode;

    public void setCrossingMode(short crossingMode) {
        this.crossingMode = crossingMode;
    }
}
