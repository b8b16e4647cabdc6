/*
 * Stores both token strings as passed, with no null or empty check, so the "" convention depends
 * on whoever constructs it.
 */
package app.user;

/** The device's push tokens; "" when there is none. */
public final class PushTokens {
    private final String pushId;
    private final String miPushId;

    public PushTokens(String pushId, String miPushId) {
        this.pushId = pushId;
        this.miPushId = miPushId;
    }

    public String getPushId() { return pushId; }
    public String getMiPushId() { return miPushId; }
}
