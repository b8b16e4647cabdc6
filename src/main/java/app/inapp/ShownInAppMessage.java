package app.inapp;

import functions.Function0;

import runtime.LambdaBase;

/**
 * Message supplier used when logging exceptions caught in shownInApp2. It is a single shared
 * instance because it holds no state.
 */
public final class ShownInAppMessage extends LambdaBase<String> implements Function0<String> {
    public static final ShownInAppMessage INSTANCE = new ShownInAppMessage();

    public ShownInAppMessage() {
        super(0);
    }

    @Override  // functions.Function0
    public final String invoke() {
        return "shownInApp(): ";
    }
}
