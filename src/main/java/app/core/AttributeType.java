/*
 * The kinds an Attribute can carry in its type field.
 */
package app.core;

public enum AttributeType {
    DEVICE, TIMESTAMP, LOCATION, GENERAL
}
