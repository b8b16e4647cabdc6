/*
 * Immutable set of per-campaign flags and two values; every field is final, set once by the
 * constructor and readable both directly and through getters, so it cannot change after parsing.
 * autoDismissTime keeps the payload's seconds unchanged: 60 is one minute, and -1 must be tested
 * before any conversion.
 */
package app.push2;

/**
 * The payload's "moeFeatures" settings. autoDismissTime is in seconds, -1 for none.
 */
public final class AddOnFeatures {
    public final boolean richPush;
    public final boolean persistent;
    public final boolean dismissOnClick;
    public final boolean inboxOnly;
    public final boolean showMultiple;
    public final boolean hasHtmlContent;
    public final long autoDismissTime;
    public final String largeIconUrl;

    /**
     * Six booleans come first in a fixed order, then the time and the URL; swapping two boolean
     * arguments still compiles, so call sites must match this order.
     */
    public AddOnFeatures(boolean richPush, boolean persistent, boolean dismissOnClick, boolean inboxOnly,
            boolean showMultiple, boolean hasHtmlContent, long autoDismissTime, String largeIconUrl) {
        this.richPush = richPush;
        this.persistent = persistent;
        this.dismissOnClick = dismissOnClick;
        this.inboxOnly = inboxOnly;
        this.showMultiple = showMultiple;
        this.hasHtmlContent = hasHtmlContent;
        this.autoDismissTime = autoDismissTime;
        this.largeIconUrl = largeIconUrl;
    }

    public boolean isRichPush() { return richPush; }
    public boolean isPersistent() { return persistent; }
    public boolean shouldDismissOnClick() { return dismissOnClick; }
    public boolean isInboxOnly() { return inboxOnly; }
    public boolean isShowMultipleEnabled() { return showMultiple; }
    public boolean getHasHtmlContent() { return hasHtmlContent; }
    public long getAutoDismissTime() { return autoDismissTime; }
    public String getLargeIconUrl() { return largeIconUrl; }
}
