package y.util;

/**
 * Stand-in for yFiles' data provider adapter: answers no data until a subclass overrides it.
 */
public class DataProviderAdapter {
    public Object get(Object dataHolder) {
        return null;
    }

    public boolean getBool(Object dataHolder) {
        return false;
    }
}
