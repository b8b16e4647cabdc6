/*
 * Callback contract a data module implements to react to lifecycle, logout, payload and migration
 * events for a given SDK instance; the interface fixes no call order.
 */
package app.plugin.data;

import android.content.Context;

import storage.DbAdapter;
import app.core.SdkInstance;
import app.campaign.EnrichedEvent;
public interface DataModuleHandler {

  public void clearData (Context context, SdkInstance sdkInstance) ;

  public void initialiseModule (Context context) ;

  public void onAppOpen (Context context, SdkInstance sdkInstance) ;

  /**
   * Both database adapters arrive together with two SDK instances.
   */
  public void onDatabaseMigration (Context context, SdkInstance sdkInstance, SdkInstance otherSdkInstance, 
      DbAdapter oldVersion, DbAdapter newVersion) ;

  public void onLogout (Context context, SdkInstance sdkInstance) ;

  public void onPayloadReceived (Context context, EnrichedEvent pluginPayload, 
      SdkInstance sdkInstance) ;

}
