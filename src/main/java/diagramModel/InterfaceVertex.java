/*
 * Builds a diagram vertex from a type's declared methods, turning each reflected method into an
 * operation with named parameters. When parsed source is present, each method is looked up by
 * name, parameter type names and varargs flag, so its parameters get source names and @param
 * texts. Otherwise parameters are named after their lowercased simple type names. Class vertices
 * extend this and reuse its parameter factories.
 */
package diagramModel;

import com.thoughtworks.qdox.model.DocletTag;
import com.thoughtworks.qdox.model.JavaClass;
import com.thoughtworks.qdox.model.JavaMethod;
import com.thoughtworks.qdox.model.JavaParameter;
import com.thoughtworks.qdox.model.JavaType;
import com.thoughtworks.qdox.model.impl.DefaultJavaType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class InterfaceVertex extends ContentVertex {
    private List<Operation> operations = new ArrayList<Operation>();

    public InterfaceVertex(Class type) {
        this(type, null);
    }


    public InterfaceVertex(Class type, JavaClass javaClass) {
    	super(type, javaClass);
		// Set before the methods are collected; subclass constructors may overwrite it afterwards.
		setUMLStereotype(INTERFACE_UML_STEREOTYPE);

		// getDeclaredMethods skips inherited methods and returns them in no guaranteed order.
		for (Method methodType : type.getDeclaredMethods()) {
			JavaMethod jMethod = null;
			if (javaClass != null) {
				ArrayList<JavaType> paramTypes = new ArrayList<JavaType>();
				for (Class t : methodType.getParameterTypes())
					paramTypes.add(new DefaultJavaType(t.getName()));
				jMethod = javaClass.getMethod(methodType.getName(),
						paramTypes, methodType.isVarArgs());
			}
			List<Parameter> parameters;
			if (jMethod != null) {
				parameters = makeParameters(methodType, jMethod);
			} else {
				parameters = makeParameters(methodType);
			}
			operations.add(new Operation(methodType, parameters));
		}
	}

	private List<Parameter> makeParameters(Method methodType) {
		ArrayList<Parameter> parameterList = new ArrayList<Parameter>();
		for (Class paramClass : methodType.getParameterTypes())
			parameterList.add(makeParameter(paramClass));
		return parameterList;
	}

	private List<Parameter> makeParameters(Method methodType,
    		JavaMethod jMethod) {

        ArrayList<Parameter> parameterList = new ArrayList<Parameter>();
        List<JavaParameter> jParameters = jMethod.getParameters();
		List<DocletTag> jTags = jMethod.getTagsByName("param");

		int i = 0;

		for (Class paramClass : methodType.getParameterTypes()) {
			if (jTags.size() > i)
				parameterList.add(makeParameter(paramClass, jParameters.get(i).getName(),
						jTags.get(i).getValue()));
			else
				parameterList.add(makeParameter(paramClass, jParameters.get(i).getName()));
			i++;
		}

		return parameterList;
    }

    /**
     * Fallback name, e.g. a String parameter becomes "string"; two parameters of the same type get
     * the same name.
     */
    Parameter makeParameter(Class parameterType) {
        return new Parameter(parameterType, parameterType.getSimpleName().toLowerCase());
    }

    Parameter makeParameter(Class parameterType, String parameterName) {
        return new Parameter(parameterType, parameterName);
    }

    Parameter makeParameter(Class parameterType, String parameterName, String tooltip) {
        return new Parameter(parameterType, parameterName, tooltip);
    }


    /**
     * Returns the live list, so changes made by callers change this vertex.
     */
    public List<Operation> getOperations() {
        return operations;
    }
    
    @Override    
    public String toString() {
        return "interface " + getName() + "\n";
    }
}
