package y.view;

import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for yFiles' generic node realizer: paints with the painter registered under its
 * configuration name, or a plain box painter when there is none.
 */
public class GenericNodeRealizer extends NodeRealizer {
    private static final Factory FACTORY = new Factory();

    private String configuration;

    public static Factory getFactory() {
        return FACTORY;
    }

    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }

    @Override
    public void paint(Graphics2D g) {
        FACTORY.getPainter(configuration).paint(this, g);
    }

    /**
     * Draws a node.
     */
    public interface Painter {
        void paint(NodeRealizer context, Graphics2D g);
    }

    /**
     * Configurations by name; each maps Painter.class to its painter.
     */
    public static class Factory {
        private final Map<String, Map> configurations = new HashMap<String, Map>();

        public Map createDefaultConfigurationMap() {
            Map implementations = new HashMap();
            implementations.put(Painter.class, new ShapeNodePainter());
            return implementations;
        }

        public synchronized void addConfiguration(String name, Map implementations) {
            configurations.put(name, implementations);
        }

        synchronized Painter getPainter(String name) {
            Map implementations = configurations.get(name);
            return implementations != null ? (Painter) implementations.get(Painter.class) : new ShapeNodePainter();
        }
    }
}
