/*
 * Wraps a reflected constructor with its prepared parameter list and renders it as readable text
 * or UML text. When no parameter list was supplied, both renderings fall back to the simple names
 * of the reflected parameter types.
 */
package diagramModel;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class Constructor extends Member {
    private List<Parameter> parameters;
    
    public Constructor(java.lang.reflect.Constructor constructor, List<Parameter> parameters) {
        super(constructor);
        this.parameters = parameters;
    }
    
    public java.lang.reflect.Constructor getConstructor() {
        return (java.lang.reflect.Constructor) getMember();
    }
    
    /**
     * Reads the types from reflection on each call, independent of the stored parameter list; the
     * returned list is fixed-size.
     */
    public List<Class> getParametersTypes() {
        return Arrays.asList(((java.lang.reflect.Constructor) getMember()).getParameterTypes());
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    /**
     * Produces e.g. "new Point (int, int)" when no parameter list is stored, otherwise joins each
     * parameter's own text with commas.
     */
    @Override
    public String toString() {
        java.lang.reflect.Constructor c = (java.lang.reflect.Constructor) getMember();
        StringBuilder sb = new StringBuilder();
        sb.append("new ").append(c.getDeclaringClass().getSimpleName()).append(" (");

        if (parameters == null) {
            for (Iterator<Class> it = getParametersTypes().iterator(); it.hasNext();) {
                sb.append(it.next().getSimpleName());
                if (it.hasNext())
                    sb.append(", ");
            }
        } else {
            for (Iterator<Parameter> it = parameters.iterator(); it.hasNext();) {
                Parameter p = it.next();
                sb.append(p.toString());
                if (it.hasNext())
                    sb.append(", ");
            }
        }

        sb.append(")");
        return sb.toString();
    }
    
    /**
     * The name comes from the reflected constructor, which is the binary class name including the
     * package, not the simple name used by toString.
     */
    public String getUMLStringRepresentation() {
		Iterator it;
		StringBuilder sb = new StringBuilder("<<contructor>> ");
		for (it = getModifiers().iterator(); it.hasNext();) {
			Modifier p = (Modifier) it.next();
			sb.append(p.getUMLNotation());
		}
		sb.append(" ").append(getConstructor().getName()).append("(");

		// Same fallback as toString, but stored parameters render through their UML form.
		if (parameters == null) {
			for (it = getParametersTypes().iterator(); it.hasNext();) {
				sb.append(((Class) it.next()).getSimpleName());
				if (it.hasNext())
					sb.append(", ");
			}
		} else {
			for (it = parameters.iterator(); it.hasNext();) {
				Parameter parameter = (Parameter) it.next();
				sb.append(parameter.toUMLString());
				if (it.hasNext())
					sb.append(", ");
			}
		}
		sb.append(")");
		return sb.toString();
	}
}
