package y.view;

/**
 * Stand-in for yFiles' bridge calculator: no bridges are drawn, so the crossing mode is not used.
 */
public class BridgeCalculator {
    public void setCrossingMode(short crossingMode) {
    }
}
