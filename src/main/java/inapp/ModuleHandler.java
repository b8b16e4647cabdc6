/*
 * Callback contract for an in-app module. Activity lifecycle hooks take only the Activity, while
 * app-level events such as start, open, close, SDK init, logout, push and notification arrival
 * take a Context plus the SdkInstance they belong to. parsePayload turns a campaign payload into a
 * CoreCodeResult. The interface imposes no ordering; callers decide when each hook fires.
 */
package inapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import storage.DatabaseVersion;

import app.core.SdkInstance;
import app.campaign.EnrichedEvent;
import app.inapp.payload.CampaignPayload;
import model.CoreCodeResult;

import org.json.JSONException;

public interface ModuleHandler {

  public void clearData (Context context, SdkInstance sdkInstance) ;

  public void initialiseModule (Context context) ;

  public void onActivityCreated (Activity activity) ;

  public void onActivityDestroy (Activity activity) ;

  public void onActivityPause (Activity activity) ;

  public void onActivityResume (Activity activity) ;

  public void onActivityStart (Activity activity) ;

  public void onActivityStop (Activity activity) ;

  public void onAppClose (Context context, SdkInstance sdkInstance) ;

  public void onAppOpen (Context context, SdkInstance sdkInstance) ;

  public void onAppStart (Context context, SdkInstance sdkInstance) ;

  /**
   * Here the versions are DatabaseVersion values, not the DbAdapter values DataModuleHandler
   * receives.
   */
  public void onDatabaseMigration (Context context, SdkInstance sdkInstance, SdkInstance otherSdkInstance, 
      DatabaseVersion oldVersion, DatabaseVersion newVersion) ;

  public void onLogout (Context context, SdkInstance sdkInstance) ;

  public void onNotificationReceived (Context context, SdkInstance sdkInstance, EnrichedEvent analyticsEvent) ;

  public void onPushReceived (Context context, SdkInstance sdkInstance, Bundle extras) ;

  public void onSdkInit (Context context, SdkInstance sdkInstance) ;

  /**
   * The only method returning a value or declaring a checked exception; JSON failures propagate to
   * the caller.
   */
  public CoreCodeResult parsePayload (CampaignPayload campaignPayload) throws JSONException ;
}
