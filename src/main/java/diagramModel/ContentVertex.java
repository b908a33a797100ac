/*
 * Base vertex for a reflected type in the diagram, holding the class, its optional parsed source,
 * its modifiers, a UML stereotype and a highlight flag. Identity is the wrapped class plus the
 * concrete vertex subclass. One vertex at a time is marked selected through shared static state,
 * which isSelected checks with equals. Instanceability and inspectability ask the model singleton
 * about annotations and only hold for class vertices.
 */
package diagramModel;

import annotations.Inspectable;
import annotations.Instanceable;

import com.thoughtworks.qdox.model.JavaClass;

import java.io.Serializable;
import java.util.List;

public abstract class ContentVertex extends Vertex implements Serializable, HasModifiers {
	static final String INTERFACE_UML_STEREOTYPE = "interface";
	static final String ENUM_UML_STEREOTYPE = "enumeration";
	static final String INSTANCE_UML_STEREOTYPE = "instance";
	static final String EMPTY_UML_STEREOTYPE = "";
	/**
	 * Starts empty; subclass constructors replace it.
	 */
	private String stereotype;
	private final Class type;
	private final List<Modifier> modifiers;
	private final JavaClass javaType;
	private boolean highlighted = false;

	public ContentVertex(Class type) {
		this(type, null);
	}

	public ContentVertex(Class type, JavaClass javaClass) {
		this.type = type;
		this.javaType = javaClass;
		this.stereotype = EMPTY_UML_STEREOTYPE;
		this.modifiers = Modifier.getModifiers(type);
	}

	// returns fully qualified name
	public String getName() {
		return type.getName();
	}

	public String getSimpleName() {
		return type.getSimpleName();
	}

	public Class getType() {
		return type;
	}

	public JavaClass getJavaType() {
		return javaType;
	}

	/**
	 * Null when no parsed source was supplied.
	 */
	public String getTooltip() {
		return javaType != null ? javaType.getComment() : null;
	}

	/**
	 * Shared by all vertices; since isSelected uses equals, a freshly built vertex for the same
	 * class also counts as selected.
	 */
	private static ContentVertex selectedVertex = null;

	public static ContentVertex getSelectedVertex() {
		return selectedVertex;
	}

	public boolean isSelected() {
		return this.equals(selectedVertex);
	}

	public static void selectVertex(ContentVertex vertex) {
		selectedVertex = vertex;
	}

	public String getUMLStereotype() {
		return stereotype;
	}

	public void setUMLStereotype(String stereotype) {
		this.stereotype = stereotype;
	}

	public boolean isStatic() {
		return modifiers.contains(Modifier.STATIC);
	}

	public boolean isAbstract() {
		return modifiers.contains(Modifier.ABSTRACT);
	}

	public boolean isFinal() {
		return modifiers.contains(Modifier.FINAL);
	}

	public boolean isPrivate() {
		return modifiers.contains(Modifier.PRIVATE);
	}

	public boolean isProtected() {
		return modifiers.contains(Modifier.PROTECTED);
	}

	public boolean isPublic() {
		return modifiers.contains(Modifier.PUBLIC);
	}

	public List<Modifier> getModifiers() {
		return modifiers;
	}

	/**
	 * True only for a class vertex that is not abstract and that the model reports as carrying the
	 * marker annotation.
	 */
	public boolean isInstanceable() {
		return (this instanceof ClassVertex) && !isAbstract()
				&& Model.getInstance().isAnnotatedWith(this, Instanceable.class);
	}

	public boolean isInspectable() {
		return (this instanceof ClassVertex)
				&& Model.getInstance().isAnnotatedWith(this, Inspectable.class);
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	/**
	 * Hashes only the wrapped class, matching equals; vertices of different subclasses for the
	 * same class hash alike but are not equal.
	 */
	@Override
	public int hashCode() {
		int hash = 3;
		hash = 31 * hash + (this.type != null ? this.type.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Comparing exact runtime classes keeps a class vertex from equalling an interface vertex
		// of the same type.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final ContentVertex other = (ContentVertex) obj;
		if (this.type == other.type || (this.type != null && this.type.equals(other.type))) {
			return true;
		}
		return false;
	}


}
