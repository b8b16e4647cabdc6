/*
 * Immutable description of one channel, with public final fields and no getters; it shares its
 * simple name with the platform class, so code using both must import one and fully qualify the
 * other.
 */
package app.push2;

/**
 * Settings of a notification channel the app wants (not android.app.NotificationChannel).
 */
public final class NotificationChannel {
    public final String id;
    public final boolean vibrate;
    public final boolean silent;
    public final boolean lights;
    public final boolean bypassDnd;
    public final boolean showBadge;
    public final long createdAt;
    public final int smallIcon;
    public final String soundUri;
    public final boolean custom;

    /**
     * Five booleans in a row are easy to swap without a compile error, so keep call sites in this
     * order.
     */
    public NotificationChannel(String id, boolean vibrate, boolean silent, boolean lights, boolean bypassDnd,
            boolean showBadge, long createdAt, int smallIcon, String soundUri, boolean custom) {
        this.id = id;
        this.vibrate = vibrate;
        this.silent = silent;
        this.lights = lights;
        this.bypassDnd = bypassDnd;
        this.showBadge = showBadge;
        this.createdAt = createdAt;
        this.smallIcon = smallIcon;
        this.soundUri = soundUri;
        this.custom = custom;
    }
}
