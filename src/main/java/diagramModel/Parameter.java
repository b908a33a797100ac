package diagramModel;

/**
 * Method parameter. Can be converted to string using {@link #toUMLString()}
 * method which prints out UML compliant representation of parameter. Can be
 * converted to GUI string using {@link #toString()} method which prints out
 * parameter type and name.
 */
public class Parameter {

    /**
     * parameter type
     */
    private final Class parameterType;
    /**
     * parameter name (can be null)
     */
    private final String parameterName;
    /**
     * parameter tooltip (can be null)
     */
    private final String tooltip;

    /**
     * Creates instance of parameter.
     *
     * @param parameterType parameter type
     * @param parameterName parameter name (can be null)
     * @param comment parameter comment (can be null)
     */
    public Parameter(Class parameterType, String parameterName,
            String comment) {
        this.parameterType = parameterType;
        this.parameterName = parameterName;
        this.tooltip = comment;
    }

    /**
     * Convenience form with no tooltip.
     */
    public Parameter(Class parameterType, String parameterName) {
        this(parameterType, parameterName, null);
    }

    public Class getParameterType() {
        return parameterType;
    }

    public String getTooltip() {
        return tooltip;
    }

    public String getParameterName() {
        return parameterName;
    }

    /**
     * Returns parameter as UML string representation.
     *
     * @return UML compatible string representation of parameter
     */
    public String toUMLString() {
        // Without a name only the type is given, for example "int".
        StringBuilder sb = new StringBuilder();
        if (parameterName != null) {
            sb.append(parameterName).append(": ");
        }
        return sb.append(parameterType.getSimpleName()).toString();
    }

    @Override
    public String toString() {
        // Without a name, the lower-cased type name stands in, so an unnamed String parameter
        // shows as "String string".
        return parameterName != null ? parameterType.getSimpleName() + " "
                + parameterName : parameterType.getSimpleName() + " "
                + getParameterType().getSimpleName().toLowerCase();
    }
}
