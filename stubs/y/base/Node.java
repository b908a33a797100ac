package y.base;

/**
 * Stand-in for yFiles' node: a graph node known by its identity; Graph2D keeps its realizer.
 */
public class Node {
}
