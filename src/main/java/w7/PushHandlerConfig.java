/*
 * Pairs a context with the SDK instance whose preferences and feature config a PushHandler reads;
 * both fields are fixed at construction.
 */
package w7;

import android.content.Context;

import app.core.SdkInstance;

/**
 * What a PushHandler works with: the application context and its SDK instance.
 */
public final class PushHandlerConfig {
    public final Context context;
    public final SdkInstance sdkInstance;

    public PushHandlerConfig(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
    }
}
