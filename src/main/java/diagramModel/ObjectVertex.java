package diagramModel;

import com.thoughtworks.qdox.model.JavaClass;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A vertex that represents inspected object whitin UML diagram.
 */
public class ObjectVertex extends ClassVertex
{    
    /**
     * Inspected object.
     */
    private final Object targetObject;
    /**
     * Element of a custom image of the inspected object.
     */
    private final BufferedImage image;
    /**
     * Currently selected object vertex in an UML diagram.
     */
    private static ObjectVertex selectedObjectVertex = null;
    
    /**
     * Exception that is thrown in case of impossibility to inspect the object.
     */
    public class ObjectVertexException extends Exception
    {
        /**
         * Constructor of the exception.
         * @param message
         */
        public ObjectVertexException(String message)
        {
            super(message);
        }
    }
    /**
     * Main constructor of the vertix.
     *
     * @param targetObject represented by a vertex
     * @param type of the vertex
     * @param javaclass representing the vertex for QDox
     * @param img custom image of the object
     */
    public ObjectVertex(Object targetObject, Class type, JavaClass javaclass, BufferedImage img) throws ObjectVertexException
    {
        super(type, javaclass);
        if (targetObject == null)
        {
            // The exception message carries only the declared type name, since there is no object
            // to describe.
            throw new ObjectVertexException(type.getName());
        }
        this.targetObject = targetObject;
        setUMLStereotype(INSTANCE_UML_STEREOTYPE);
        this.image = img;
    }
    /**
     * Constructor using only basic arguments.
     *
     * @param targetObject
     * @param type
     * @param img
     */
    public ObjectVertex(Object targetObject, Class type, BufferedImage img) throws ObjectVertexException
    {
        this(targetObject, type, null, img);
    }
    /**
     * Returns inspected object values, while the classes fields are accessed and their runtime value is stored.
     * It is returned in a map with class field object as a key and its value as a map value.
     *
     * @return values of members in the vertex.
     */
    public Map<Field, Object> getAttributesValues()
    {
        HashMap<Field, Object> attrValues = new HashMap<Field, Object>();
        for (Attribute a : getAttributes())
        {
            try
            {
                // Reading a private field needs it to be accessible; if it is not, the failure is
                // logged and that field is left out of the map.
                attrValues.put(a.getField(), a.getField().get(targetObject));
            } catch (Exception ex)
            {
                Logger.getLogger(ObjectVertex.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return attrValues;
    }
    /**
     * Returns target object of a vertex.
     *
     * @return inspected object.
     */
    public Object getTargetObject()
    {
        return targetObject;
    }
    /**
     * Runtime name of the object.
     *
     * @return
     */
    @Override
    public String getName()
    {
        return targetObject.getClass().getName();
    }
    /**
     * Simple name of the target object.
     *
     * @return
     */
    @Override
    public String getSimpleName()
    {
        return targetObject.getClass().getSimpleName();
    }
    /**
     * Returns runtime class of the inspected object.
     *
     * @return
     */
    @Override
    public Class getType()
    {
        // The runtime class may be a subclass of the declared type passed in, so the name and type
        // can differ from the vertex the object was created from.
        return targetObject.getClass();
    }
    /**
     * Returns custom image of the inspected object.
     *
     * @return
     */
    public BufferedImage getImage()
    {
        return this.image;
    }
    /**
     * Returns selected ObjectVertex.
     *
     * @return
     */
    public static ObjectVertex getSelectedVertex()
    {
        return selectedObjectVertex;
    }
    /**
     * Returns true if and only if ObjectVertex is actually selected.
     *
     * @return
     */
    @Override
    public boolean isSelected()
    {
        // Selection is one static slot shared by all object vertices, and it is compared with
        // equals, so any vertex for an equal target object also counts as selected.
        return this.equals(selectedObjectVertex);
    }
    /**
     * Selects the vertex in GUI.
     *
     * @param vertex
     */
    public static void selectVertex(ObjectVertex vertex)
    {
        selectedObjectVertex = vertex;
    }
    /**
     * Calculates a hash code of an ObjectVertex instance.
     *
     * @return hash code value
     */
    @Override
    public int hashCode()
    {
        int hash = 5;
        // The hash depends only on the target object, in line with equals. Two vertices for equal
        // objects collapse into one entry in a HashSet.
        hash = 97 * hash + (this.targetObject != null ? this.targetObject.hashCode() : 0);
        return hash;
    }
    /**
     * Compares object vertex with the argument object for equality by comparing their target objects.
     *
     * @param obj
     * @return true if and only if the target objects are equal, false otherwise
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        // The exact class must match, so an ObjectVertex never equals a plain ClassVertex.
        if (getClass() != obj.getClass())
        {
            return false;
        }

        final ObjectVertex other = (ObjectVertex) obj;
        return (this.targetObject == other.targetObject)
                        || (this.targetObject != null && this.targetObject.equals(other.targetObject));
    }
    
    
}
