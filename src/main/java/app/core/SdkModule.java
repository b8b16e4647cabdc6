/*
 * A callback interface that ModuleRegistry calls for every registered module.
 */
package app.core;

import android.content.Context;

/** A marketing module that the core tells when the app goes to the background. */
public interface SdkModule {
    void onAppBackground(Context context);
}
