/*
 * Common modifier queries for vertices and members, each meant to be answered from the list
 * getModifiers returns.
 */
package diagramModel;

import java.util.List;

public interface HasModifiers {
    boolean isStatic();
    boolean isAbstract();
    boolean isFinal();
    boolean isPrivate();
    boolean isProtected();
    boolean isPublic();
    List<Modifier> getModifiers();
}
