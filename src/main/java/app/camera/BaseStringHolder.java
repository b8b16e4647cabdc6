package app.camera;

import android.content.Context;

import app.util.BaseLogger;

import java.lang.ref.WeakReference;

/**
 * Resolves a string resource, letting a session override it by the resource's entry name. Also
 * keeps a weak reference to a session.
 */
public abstract class BaseStringHolder {

    public BaseLogger helper = new BaseLogger();


    public String resolveString(Context context, ReaderSession aCustomStrings, int aResId) {

        // Fetch platform value
        String pValue = context.getString(aResId);

        // Check if custom string available
        if (aCustomStrings != null) {

            // Resolve entry name
            String pEntryName = context.getResources().getResourceEntryName(aResId);

            // Check if entry has a custom value
            String pCustomValue = aCustomStrings.lookup(pEntryName);
            // A null lookup keeps the platform string, so a session only overrides the entries it
            // defines.
            if (pCustomValue != null) {

                // Use custom value instead
                pValue = pCustomValue;
            }
        }

        // Return value
        return pValue;
    }

    public WeakReference<ReaderSession> listener;

    public WeakReference<ReaderSession> getListener() {
        return listener;
    }

    /**
     * A null argument is ignored, so an earlier listener stays in place and cannot be cleared
     * through this method.
     */
    public void setListener(ReaderSession listener) {

        // Validate
        if (listener == null)
            return;

        // Set
        this.listener = new WeakReference<>(listener);
    }


}
