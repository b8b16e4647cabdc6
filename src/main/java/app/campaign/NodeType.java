/*
 * Marks a path node as a primary or secondary condition.
 */
package app.campaign;

public enum NodeType {
  PRIMARY, SECONDARY
}
