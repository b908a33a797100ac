/*
 * Base for diagram members built on a reflected field, method or constructor, caching its
 * modifiers at construction and holding an optional source comment as tooltip. Subclasses supply
 * the UML text, and members order by name ignoring case.
 */
package diagramModel;

import java.io.Serializable;
import java.util.List;

public abstract class Member implements Serializable, Comparable<Member>, HasModifiers {
	private final List<Modifier> modifiers;
	private final java.lang.reflect.Member member;
	private String tooltip;

	/**
	 * The tooltip stays null when the one-argument constructor is used.
	 */
	public Member(java.lang.reflect.Member member, String tooltip) {
		this(member);
		this.tooltip = tooltip;
	}

	public Member(java.lang.reflect.Member member) {
		this.member = member;
		this.modifiers = Modifier.getModifiers(member);
	}

	public List<Modifier> getModifiers() {
		return modifiers;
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

	public java.lang.reflect.Member getMember() {
		return member;
	}

	public String getTooltip() {
		return tooltip;
	}

	public String getName() {
		return member.getName();
	}

	public abstract String getUMLStringRepresentation();

	/**
	 * Ignores case, so "Count" and "count" compare as 0; a null name on either side also yields 0.
	 */
	public int compareTo(Member anotherMember) {
		return (getName() != null && anotherMember.getName() != null) ? getName().compareToIgnoreCase(anotherMember.getName()) : 0;
	}
}
