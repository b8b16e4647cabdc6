package app.inapp;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Message supplier used when logging exceptions caught in shownInApp. It is a single shared
 * instance because it holds no state.
 */
public final class ShownInAppMessage extends Lambda<String> implements Function0<String> {
    public static final ShownInAppMessage INSTANCE = new ShownInAppMessage();

    public ShownInAppMessage() {
        super(0);
    }

    @Override  // functions.Function0
    public final String invoke() {
        return "shownInApp(): ";
    }
}
