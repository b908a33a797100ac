package y.base;

import java.util.HashMap;
import java.util.Map;

import y.util.DataProviderAdapter;

/**
 * Stand-in for yFiles' edge map: a value for each edge, readable as a data provider.
 */
public class EdgeMap extends DataProviderAdapter {
    private final Map<Edge, Object> values = new HashMap<Edge, Object>();

    public void set(Edge edge, Object value) {
        values.put(edge, value);
    }

    @Override
    public Object get(Object edge) {
        return values.get(edge);
    }
}
