/*
 * Contract for items that can give both a UML label and a plain text label.
 */
package diagramModel;

public interface Label {
	String getUMLLabel();
	
	String getTextLabel();
}
