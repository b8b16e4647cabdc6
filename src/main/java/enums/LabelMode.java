/*
 * ACTIVE has ordinal 0 and PASSIVE ordinal 1, so reordering them changes what is sent.
 */
package enums;

/**
 * Kind of liveness session; its ordinal is sent as "type".
 */
public enum LabelMode {
    ACTIVE, PASSIVE
}
