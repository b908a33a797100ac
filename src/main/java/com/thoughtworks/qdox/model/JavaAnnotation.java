/*
 * Exposes a parsed annotation's type and its named properties, both as expression values and as
 * plain objects.
 */
package com.thoughtworks.qdox.model;

import com.thoughtworks.qdox.model.expression.AnnotationValue;

import java.util.Map;

public interface JavaAnnotation {
    JavaClass getType();

    Map<String, AnnotationValue> getPropertyMap();

    AnnotationValue getProperty(String property);

    Map<String, Object> getNamedParameterMap();

    Object getNamedParameter(String parameter);
}
