package diagramModel;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * A {@link Member class memeber}, which is a method is called an operation.
 * @see Member
 */
public class Operation extends Member
{
    /**
     * List of parameters of an method.
     */
    private List<Parameter> parameters;
    /**
     * Constructor for structural classes.
     *
     * @param member
     * @param parameters
     */
    public Operation(Method member, List<Parameter> parameters)
    {
        super(member);
        this.parameters = parameters;
    }
    /**
     * Constructor with a description of the operation.
     *
     * @param parameters
     * @param member
     * @param description
     */
    public Operation(List<Parameter> parameters, java.lang.reflect.Member member, String description)
    {
        super(member, description);
        this.parameters = parameters;
    }
    /**
     * Gets method object of the operation.
     *
     * @return
     */
    public Method getMethod()
    {
        return (Method) this.getMember();
    }
    /**
     * Gets parameters types of a methos (operation) to a list.
     *
     * @return
     */
    public List<Class<?>> getParametersTypes()
    {
        // The list is a fixed-size view over a new array from reflection.
        return Arrays.asList(((Method) this.getMember()).getParameterTypes());
    }
    /**
     * Gets return type of operation.
     *
     * @return
     */
    public Class getReturnType()
    {
        return ((Method) this.getMember()).getReturnType();
    }
    /**
     * Gets the parameters of the operation.
     *
     * @return
     */
    public List<Parameter> getParameters()
    {
        return this.parameters;
    }
    /**
     * Returns true if and only if operation is actually invokable whitin the app.
     *
     * @return
     */
    public boolean isInvokable()
    {
        for (Parameter p : getParameters())
        {
            // Object.class.isAssignableFrom is true for every reference type, so only primitives
            // and references pass. As the check is written, every parameter type passes.
            if (!(p.getParameterType().isPrimitive()
                            || p.getParameterType().equals(String.class)
                            || Object.class.isAssignableFrom(p.getParameterType())))
            {
                return false;
            }
        }
        return true;
    }
    /**
     * Returns operation as a string.
     *
     * @return
     */
    @Override
    public String toString()
    {
        Method m = (Method) getMember();
        StringBuilder sb = new StringBuilder();
        sb.append(java.lang.reflect.Modifier.toString(m.getModifiers())).
                        append(" ").
                        append(m.getReturnType().getSimpleName()).
                        append(" ").
                        append(m.getName()).
                        append(" (");
        
        // A null parameter list falls back to the reflected parameter types, which gives the
        // types' simple names only.
        if (parameters == null)
        {
            for (Iterator<Class<?>> it = getParametersTypes().iterator(); it.hasNext();)
            {
                sb.append(it.next().getSimpleName());
                if (it.hasNext())
                {
                    sb.append(", ");
                }
            }
        } else
        {
            for (Iterator<Parameter> it = parameters.iterator(); it.hasNext();)
            {
                Parameter p = it.next();
                sb.append(p.toString());
                if (it.hasNext())
                {
                    sb.append(", ");
                }
            }
        }
        sb.append(")");

        return sb.toString();
    }
    /**
     * Returns operation as string according to the UML specification.
     *
     * @return
     */
    @Override
    public String getUMLStringRepresentation()
    {
        StringBuilder sb = new StringBuilder();
        // Modifier notations are joined with no separator. For example, private static gives "-"
        // followed by the empty static notation, so "-".
        for (Iterator<Modifier> it = getModifiers().iterator(); it.hasNext();)
        {
            Modifier p = it.next();
            sb.append(p.getUMLNotation());
        }
        sb.append(" ").
                        append(this.getMember().getName()).
                        append("(");

        if (parameters == null)
        {
            for (Iterator<Class<?>> it = getParametersTypes().iterator(); it.hasNext();)
            {
                sb.append(it.next().getSimpleName());
                if (it.hasNext())
                {
                    sb.append(", ");
                }
            }
        } else
        {
            for (Iterator<Parameter> it = parameters.iterator(); it.hasNext();)
            {
                Parameter p = it.next();
                sb.append(p.toUMLString());
                if (it.hasNext())
                {
                    sb.append(", ");
                }
            }
        }

        // The UML form puts the return type last, after a colon, as in "+ size(): int".
        sb.append(")").append(": ").append(this.getReturnType().getSimpleName());
        return sb.toString();
    }
}
