package diagramModel;

/**
 * Relationship between class diagram nodes
 */
public enum Relation {

    /**
     * Relation is UML association
     */
    ASSOCIATION,
    /**
     * Relation is UML generalization
     */
    GENERALIZATION,
    /**
     * Relation is UML realization
     */
    REALIZATION,
    /**
     * Relation is UML dependency
     */
    DEPENDENCY;
}
