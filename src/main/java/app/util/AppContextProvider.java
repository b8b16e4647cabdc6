package app.util;

import android.app.ActivityThread;
import android.content.Context;

/**
 * The application's context, for code that is handed none.
 */
public final class AppContextProvider {
    private AppContextProvider() {}

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
