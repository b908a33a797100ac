/*
 * Shared contract for diagram items that carry a view-side object and a visibility flag.
 */
package diagramModel;

public interface GraphElement {
    Object getGraphObject();
    
    void setGraphObject(Object graphObject);
    
    boolean isVisible();
    
    void setVisible(boolean visible);
}
