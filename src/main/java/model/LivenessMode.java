/*
 * Two values, LIVE and NOT_LIVE; code that switches on it has no third case to handle.
 */
package model;

public enum LivenessMode {
    LIVE, NOT_LIVE
}
