/*
 * Builds and sends analytics events for four in-app campaign moments: shown, auto-dismissed,
 * clicked and dismissed. Each method fills a new Properties with the campaign id, name and context
 * through InAppUtils.addCampaignAttributes and adds any attributes specific to that event. It then
 * hands the event to SdkEventDispatcher with the SDK instance's id, so the event is routed to that
 * instance. Shown and auto-dismiss events are marked non-interactive, while click and dismiss
 * events are not.
 */
package app.inapp;

import app.core.SdkEventDispatcher;

import android.content.Context;

import campaign.CampaignData;

import meta.InAppConfigMeta;

import app.core.Properties;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.core.SdkInstance;

public final class InAppEventTracker {
	public static final void trackShown(Context context, SdkInstance sdkInstance, CampaignData data) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Intrinsics.checkNotNullParameter(data, "data");
		Properties properties = new Properties();
		InAppUtils.addCampaignAttributes(properties, data.getCampaignId(), data.getCampaignName(), data.getCampaignContext());
		properties.setNonInteractive();
		SdkEventDispatcher.instance.trackEvent(context, "MOE_IN_APP_SHOWN", properties, sdkInstance.getInstanceMeta().getInstanceId());
	}

	public static final void trackAutoDismiss(Context context, SdkInstance sdkInstance, InAppConfigMeta inAppConfigMeta, String dismissReason) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Intrinsics.checkNotNullParameter(inAppConfigMeta, "inAppConfigMeta");
		Intrinsics.checkNotNullParameter(dismissReason, "dismissReason");
		Properties properties = new Properties();
		InAppUtils.addCampaignAttributes(properties, inAppConfigMeta.getCampaignId(), inAppConfigMeta.getCampaignName(), inAppConfigMeta.getCampaignContext());
		// The dismiss reason is stored under the "source" key; the campaign attributes here come
		// from InAppConfigMeta rather than CampaignData.
		properties.addAttribute("source", dismissReason);
		properties.setNonInteractive();
		SdkEventDispatcher.instance.trackEvent(context, "MOE_IN_APP_AUTO_DISMISS", properties, sdkInstance.getInstanceMeta().getInstanceId());
	}

	public static final void trackClick(Context context, SdkInstance sdkInstance, CampaignData data, Object widgetId) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Intrinsics.checkNotNullParameter(data, "data");
		Properties properties = new Properties();
		InAppUtils.addCampaignAttributes(properties, data.getCampaignId(), data.getCampaignName(), data.getCampaignContext());
		// widget_id is added only for a positive Integer or a non-blank String; 0, -3, "  ", null
		// or a Long such as 5L are left out, and the click is still tracked without it.
		if (((widgetId instanceof Integer) && (((Number) widgetId).intValue() > 0)) || ((widgetId instanceof String) && !StringsKt.isBlank((CharSequence) widgetId))) {
			properties.addAttribute("widget_id", widgetId);
		}
		SdkEventDispatcher.instance.trackEvent(context, "MOE_IN_APP_CLICKED", properties, sdkInstance.getInstanceMeta().getInstanceId());
	}

	public static final void trackDismiss(Context context, SdkInstance sdkInstance, CampaignData data) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Intrinsics.checkNotNullParameter(data, "data");
		Properties properties = new Properties();
		InAppUtils.addCampaignAttributes(properties, data.getCampaignId(), data.getCampaignName(), data.getCampaignContext());
		SdkEventDispatcher.instance.trackEvent(context, "MOE_IN_APP_DISMISSED", properties, sdkInstance.getInstanceMeta().getInstanceId());
	}
}
