/*
 * Says whether a node's event must have executed or must not.
 */
package app.campaign;

public enum EventType { HAS_EXECUTED, HAS_NOT_EXECUTED }
