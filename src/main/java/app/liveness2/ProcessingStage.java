/*
 * Two processing stages, normal and near, as enum constants.
 */
package app.liveness2;

public enum ProcessingStage {
    eFL_ProcessingStage_Normal,
    eFL_ProcessingStage_Near
}
