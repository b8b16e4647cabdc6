/*
 * Fifteen plain constants with no fields or behaviour; only which constant is used tells the steps
 * apart.
 */
package enums;

/**
 * Steps of a capture or liveness session, as the screens and the host app are told of them.
 */
public enum ProcessingEvent {
    NEW_SESSION, PROGRESS, MOVE_CLOSER, MOVE_AWAY, TURN_HEAD, FIT_FACE, LOW_BRIGHTNESS, NEXT_STAGE, PROCESSING,
    FAILED, SECTOR_CHANGED, RETRY, PREPARING, SUCCESS, START
}
