package y.layout;

/**
 * Stand-in for yFiles' port constraint keys: the key of the data provider that groups edges.
 */
public final class PortConstraintKeys {
    public static final Object TARGET_GROUPID_KEY = "PortConstraintKeys.TARGET_GROUPID_KEY";

    private PortConstraintKeys() {
    }
}
