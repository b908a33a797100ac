/*
 * Wraps a reflected field as a diagram member that can also carry a runtime value, and renders it
 * either as UML text or as Java-style declaration text.
 */
package diagramModel;

import java.lang.reflect.Field;

public class Attribute extends Member {
    private Object value;
    
    public Attribute(Field field) {
        super(field);
    }
    
    public Attribute(Field field, String tooltip) {
        super(field, tooltip);
    }
    
    public Object getValue() {
        return value;
    }
    
    public void setValue(Object value) {
        this.value = value;
    }
    
    public Field getField() {
        return (Field) getMember();
    }
    
    public Class getType() {
        return ((Field) getMember()).getType();
    }
    
    /**
     * UML form appends every modifier's notation back to back, then a space, the name, a colon and
     * the simple type name, so an int field named count ends in " count: int".
     */
    public String getUMLStringRepresentation() {
        StringBuilder sb = new StringBuilder();
        for (Modifier m : getModifiers())
            sb.append(m.getUMLNotation());
        sb.append(" ").append(getName()).append(": ").append(getType().getSimpleName());
        return sb.toString();
    }
    
    /**
     * Uses the JVM modifier keywords rather than UML notation, e.g. "private static int count";
     * with no modifiers the text starts with a space.
     */
    @Override
    public String toString() {
        return java.lang.reflect.Modifier.toString(((Field) getMember()).getModifiers()) + " " + 
                getType().getSimpleName() + " " + getName();
    }
}
