package app.plugin.data;

import android.content.Context;

import storage.DatabaseVersion;

import model.SdkInstance;
import model.AnalyticsEvent;

/**
 * Narrower set of callbacks for data modules, without activity events.
 */
public interface DataModuleHandler {

  public void clearData (Context context, SdkInstance sdkInstance) ;

  public void initialiseModule (Context context) ;

  public void onAppOpen (Context context, SdkInstance sdkInstance) ;

  public void onDatabaseMigration (Context context, SdkInstance sdkInstance, SdkInstance otherSdkInstance, 
      DatabaseVersion oldVersion, DatabaseVersion newVersion) ;

  public void onLogout (Context context, SdkInstance sdkInstance) ;

  /**
   * The payload comes before the SdkInstance here, unlike the other callbacks.
   */
  public void onPayloadReceived (Context context, AnalyticsEvent pluginPayload, 
      SdkInstance sdkInstance) ;

}
