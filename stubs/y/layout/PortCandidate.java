package y.layout;

/**
 * Stand-in for yFiles' port candidate: a side of a node where an edge may end. Edges of this
 * stand-in run straight between node borders, so a candidate's side is not used.
 */
public class PortCandidate {
    public static final Object SOURCE_PCLIST_DPKEY = "PortCandidate.SOURCE_PCLIST_DPKEY";
    public static final Object TARGET_PCLIST_DPKEY = "PortCandidate.TARGET_PCLIST_DPKEY";

    private PortCandidate() {
    }

    public static PortCandidate createCandidate(int side) {
        return new PortCandidate();
    }
}
