/*
 * Implements the module callbacks by forwarding them to ModuleRegistry's per-instance controller,
 * to its triggered in-app handler or repository, and to ActivityTracker. Its only state is the
 * application context, which initialiseModule and onAppOpen set and which getInAppV2Message needs
 * because it has no context parameter. Clearing, resetting and logout all end in the same
 * deleteData call.
 */
package inapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import app.campaign.EnrichedEvent;
import app.core.SdkInstance;
import app.inapp.ActivityTracker;
import app.inapp.ConfigurationChangeHandler;
import app.inapp.ModuleRegistry;
import app.inapp.PushToInAppHandler;
import app.inapp.payload.CampaignEntity;
import app.schema.TriggeredCampaignPathContract;
import evaluator.DatabaseMigrationHandler;
import model.CoreCodeResult;
import model.InAppV2Meta;
import storage.DbAdapter;

/** The in-app module InAppManager loads: app open, events, pushes and activity changes reach the in-app classes here. */
public final class InAppHandlerImpl implements BitmapCachePolicy {
    /**
     * Stays null until initialiseModule or onAppOpen runs; the application context is stored
     * rather than the given one, so no activity is held here.
     */
    private Context appContext;

    @Override
    public void initialiseModule(Context context) {
        appContext = context.getApplicationContext();
        TriggeredCampaignPathContract.register();
    }

    @Override
    public void handlePushPayload(Context context, SdkInstance sdkInstance, Bundle pushPayload) {
        new PushToInAppHandler(sdkInstance).shownInApp(context, pushPayload);
    }

    @Override
    public void onDatabaseMigration(Context context, SdkInstance unencryptedSdkInstance, SdkInstance encryptedSdkInstance, DbAdapter unencryptedDbAdapter, DbAdapter encryptedDbAdapter) {
        new DatabaseMigrationHandler().onDatabaseMigration(context, unencryptedSdkInstance, encryptedSdkInstance, unencryptedDbAdapter, encryptedDbAdapter);
    }

    @Override
    public void clearData(Context context, SdkInstance sdkInstance) {
        ModuleRegistry.INSTANCE.getController(sdkInstance).getTriggeredInAppHandler(context).deleteData();
    }

    @Override
    public void onAppOpen(Context context, SdkInstance sdkInstance) {
        appContext = context.getApplicationContext();
        // The triggered handler hears of the app open before the controller does.
        ModuleRegistry.INSTANCE.getController(sdkInstance).getTriggeredInAppHandler(context).onAppOpen();
        ModuleRegistry.INSTANCE.getController(sdkInstance).onAppOpen(context);
    }

    @Override
    public void dispatchAction(Context context, SdkInstance sdkInstance, EnrichedEvent action) {
        ModuleRegistry.INSTANCE.getController(sdkInstance).getTriggeredInAppHandler(context).showTriggeredInAppIfPossible(action);
    }

    @Override
    public void resetData(Context context, SdkInstance sdkInstance) {
        // Does exactly what clearData does.
        clearData(context, sdkInstance);
    }

    /** The stored payload of the campaign a version 2 push names, when the module has it. */
    @Override
    public CoreCodeResult getInAppV2Message(InAppV2Meta inAppV2Meta) {
        // Checks every registered instance and returns the first stored campaign with that id;
        // without a stored context it returns null at once.
        for (SdkInstance sdkInstance : app.core.InstanceRegistry.INSTANCE.getAllInstances().values()) {
            if (appContext == null) return null;
            CampaignEntity entity = ModuleRegistry.INSTANCE.getRepository(appContext, sdkInstance).getCampaignById(inAppV2Meta.campaignId);
            if (entity != null) return new CoreCodeResult(entity.getPayload());
        }
        return null;
    }

    /**
     * The created, started, paused and stopped callbacks, and onSdkEnabled, do nothing in this
     * module.
     */
    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    /** The activity in front; after a rotation the in-app shown before is taken away or shown again. */
    @Override
    public void onActivityResumed(Activity activity) {
        // The current activity is recorded before the configuration handler runs, so that the
        // handler works against the activity now in front.
        ActivityTracker.INSTANCE.setCurrentActivity(activity);
        ConfigurationChangeHandler.Companion.getInstance().onConfigurationChanged(true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The destroyed activity is passed in, so the tracker is told which activity went away.
        ActivityTracker.INSTANCE.clearCurrentActivity(activity);
    }

    @Override
    public void onLogout(Context context, SdkInstance sdkInstance) {
        // Logout clears the same data as clearData.
        clearData(context, sdkInstance);
    }

    @Override
    public void onSdkInitialised(Context context, SdkInstance sdkInstance) {
        ModuleRegistry.INSTANCE.getController(sdkInstance).getTriggeredInAppHandler(context).onSdkInitialised();
    }

    @Override
    public void onSdkEnabled(Context context, SdkInstance sdkInstance) {
    }
}
