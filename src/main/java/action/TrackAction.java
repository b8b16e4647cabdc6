/*
 * Extends a base action with three tracking strings, a name, a track type and a value, while the
 * type and payload come from the given action.
 */
package action;

import kotlin.jvm.internal.Intrinsics;

public final class TrackAction extends Action {
    public final String name;
    public final String trackType;
    public final String value;

    public final String getName() {
        return this.name;
    }

    public final String getTrackType() {
        return this.trackType;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Arguments come in the order trackType, value, name, and only value may be null because it
     * alone skips checkNotNull, in which case toString prints it unquoted as null.
     */
    public TrackAction(Action action, String trackType, String value, String name) {
        super(action);
        Intrinsics.checkNotNull(action, "action");
        Intrinsics.checkNotNull(trackType, "trackType");
        Intrinsics.checkNotNull(name, "name");
        this.trackType = trackType;
        this.value = value;
        this.name = name;
    }

    @Override
    public String toString() {
        return "TrackAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", trackType='" + this.trackType + "', value=" + this.value + ", name='" + this.name + "')";
    }
}
