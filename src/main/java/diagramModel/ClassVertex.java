/*
 * Builds the diagram vertex for a concrete class or enum from reflection, adding its declared
 * fields as attributes and its declared constructors on top of the methods collected by the
 * interface vertex. When a parsed source class is given, each field takes its source comment as
 * tooltip, and each constructor is matched by parameter type names and varargs flag so its
 * parameters get source names and @param texts. Without a match, parameter names fall back to the
 * lowercased simple type name. All lists are built once in the constructor and handed out directly
 * by the getters.
 */
package diagramModel;

import com.thoughtworks.qdox.model.DocletTag;
import com.thoughtworks.qdox.model.JavaClass;
import com.thoughtworks.qdox.model.JavaConstructor;
import com.thoughtworks.qdox.model.JavaField;
import com.thoughtworks.qdox.model.JavaParameter;
import com.thoughtworks.qdox.model.JavaType;
import com.thoughtworks.qdox.model.impl.DefaultJavaType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ClassVertex extends InterfaceVertex {
    private List<Attribute> attributes = new ArrayList<Attribute>();
    private List<Constructor> constructors = new ArrayList<Constructor>();

    public ClassVertex(Class type) {
        this(type, null);
    }

    /**
     * The stereotype set here replaces the interface stereotype that the superclass constructor
     * has just set.
     */
    public ClassVertex(Class type, JavaClass javaClass) {
        super(type, javaClass);
        if (type.isEnum()) {
            setUMLStereotype(ENUM_UML_STEREOTYPE);
        } else {
            setUMLStereotype(EMPTY_UML_STEREOTYPE);
        }

        // Fields are matched to source fields by name only; a field with no source match, or no
        // source class at all, gets no tooltip.
        for (Field field : type.getDeclaredFields()) {
            Attribute attribute;

            if (javaClass != null) {
                JavaField jField = javaClass.getFieldByName(field.getName());
                if (jField != null) {
                    attribute = new Attribute(field, jField.getComment());
                } else {
                    attribute = new Attribute(field);
                }
            } else {
                attribute = new Attribute(field);
            }
            attributes.add(attribute);
        }
        
        // Generation of Constructors 

		constructors = new ArrayList<Constructor>();

		// Source lookup builds types from the reflected binary names, so a match depends on the
		// parser resolving the same names; when it fails, parameters are named after their types.
		for(java.lang.reflect.Constructor constructor :type.getDeclaredConstructors()) {
    		JavaConstructor jCons = null;
    		if (javaClass != null) {    
    			ArrayList<JavaType> paramTypes = new ArrayList<JavaType>();
    			for (Class t : constructor.getParameterTypes())
    				paramTypes.add(new DefaultJavaType(t.getName()));
    			jCons = javaClass.getConstructor(paramTypes,
    					constructor.isVarArgs());
    		}
    		List<Parameter> parameters;
    		if (jCons != null) {
    			parameters = makeParameters(constructor, jCons);
    		} else {
    			parameters = makeParameters(constructor);
    		}
			constructors.add(new Constructor(constructor, parameters));
		}
    }
      
    private List<Parameter> makeParameters(
			java.lang.reflect.Constructor constructor) {
		ArrayList<Parameter> parameterList = new ArrayList<Parameter>();
		for (Class paramClass : constructor.getParameterTypes())
			parameterList.add(makeParameter(paramClass));
		return parameterList;
	}

    private List<Parameter> makeParameters(
			java.lang.reflect.Constructor constructor,
			JavaConstructor jConstructor) {
		ArrayList<Parameter> parameterList = new ArrayList<Parameter>();
		List<JavaParameter> jParameters = jConstructor
				.getParameters();
		List<DocletTag> jTags = jConstructor.getTagsByName("param");

		int i = 0;

		for (Class paramClass : constructor.getParameterTypes()) {
			if (jTags.size() > i)
				parameterList.add(makeParameter(paramClass, jParameters.get(i)
						.getName(), jTags.get(i).getValue()));
			else
				parameterList.add(makeParameter(paramClass, jParameters.get(i)
						.getName()));
			i++;
		}
		return parameterList;
	}
    
    /**
     * Returns the live list, so callers that modify it change this vertex.
     */
    public List<Attribute> getAttributes() {
        return attributes;
    }
    
    /**
     * Builds a fresh list on each call, keeping declaration order; changing it does not affect the
     * vertex.
     */
    public List<Attribute> getStaticAttributes() {
        List<Attribute> staticAttributes = new ArrayList<Attribute>();
        for (Attribute attribute : attributes) {
            if (attribute.isStatic())
                staticAttributes.add(attribute);
        }
        return staticAttributes;
    }
    
    /**
     * Filters the inherited operation list the same way; that list only holds methods declared on
     * this type.
     */
    public List<Operation> getStaticOperation() {
        List<Operation> staticOperations = new ArrayList<Operation>();
        for (Operation operation : getOperations()) {
            if (operation.isStatic())
                staticOperations.add(operation);
        }
        return staticOperations;
    }
    
    public List<Constructor> getConstructors()
    {
    	return constructors;
    }
    
    @Override    
    public String toString() {
        return "class " + getName() + "\n";
    }
}
