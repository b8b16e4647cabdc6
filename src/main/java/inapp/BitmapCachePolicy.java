/*
 * Lists the callbacks an in-app module must accept: SDK lifecycle points, pushes, events, data
 * migration and clearing, and each activity lifecycle step. Most of them receive the Context and
 * the SdkInstance they concern, so one implementation serves several instances.
 */
package inapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import app.campaign.EnrichedEvent;
import app.core.SdkInstance;
import model.CoreCodeResult;
import model.InAppV2Meta;
import storage.DbAdapter;

/** What InAppManager hands on to the in-app module it loads. */
public interface BitmapCachePolicy {
    void handlePushPayload(Context context, SdkInstance sdkInstance, Bundle pushPayload);

    /**
     * Receives both the unencrypted and the encrypted SdkInstance, each with its own DbAdapter.
     */
    void onDatabaseMigration(Context context, SdkInstance unencryptedSdkInstance, SdkInstance encryptedSdkInstance, DbAdapter unencryptedDbAdapter, DbAdapter encryptedDbAdapter);

    void clearData(Context context, SdkInstance sdkInstance);

    void onAppOpen(Context context, SdkInstance sdkInstance);

    void dispatchAction(Context context, SdkInstance sdkInstance, EnrichedEvent action);

    void resetData(Context context, SdkInstance sdkInstance);

    /**
     * Gets only the meta and no instance or context, so an implementation must find those itself.
     */
    CoreCodeResult getInAppV2Message(InAppV2Meta inAppV2Meta);

    void initialiseModule(Context context);

    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onLogout(Context context, SdkInstance sdkInstance);

    void onSdkInitialised(Context context, SdkInstance sdkInstance);

    void onSdkEnabled(Context context, SdkInstance sdkInstance);
}
