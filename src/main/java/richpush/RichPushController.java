/*
 * Binds one SdkInstance to notification template building: each createPushHandler call makes a
 * fresh TemplateBuilder and passes it the context, template data and the bound instance.
 */
package richpush;

import android.content.Context;

import builder.TemplateBuilder;

import app.core.SdkInstance;

import app.garbeto.NotificationTemplate;
import app.garbeto.TemplateData;

public final class RichPushController {
  public final SdkInstance sdkInstance;

  public RichPushController(SdkInstance sdkInstance) {
    this.sdkInstance = sdkInstance;
  }

  public final NotificationTemplate createPushHandler(Context context,
      TemplateData metaData) {
    return new TemplateBuilder().build(context, metaData, this.sdkInstance);
  }

}
