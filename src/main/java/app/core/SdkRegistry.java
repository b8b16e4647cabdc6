/*
 * Process-wide static registry of per-app push and app callbacks keyed by app id, plus the
 * settings, the current app id and two objects built from a Context. The instance state is created
 * once under a class lock. Platform info is created on the first getPlatformInfo call and can be
 * replaced through setPlatformInfo.
 */
package app.core;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import app.user.PlatformInfo;



import kotlin.jvm.internal.Intrinsics;



public final class SdkRegistry {
	public static final SdkRegistry INSTANCE = new SdkRegistry();

	/**
	 * Lookups return null for an app id with no entry, which PushDispatcher treats as nothing to
	 * notify.
	 */
	public static final Map<String, PushCallback> pushCallbacks = new LinkedHashMap();
	public static
	final Map<String, AppCallback> appCallbacks = new LinkedHashMap();

	public static SdkSettings sdkSettings = SdkSettings.Companion.getDefault();

	public static PlatformInfo storageHandler;

	public static volatile InstanceState sdkInstance;

	public static String currentAppId;

	public
	final InstanceState getInstanceState(final Context context) {
		Intrinsics.checkNotNullParameter(context, "context");

		InstanceState state = sdkInstance;
		// Double-checked locking: the volatile read skips the lock once the state is set, and the
		// second read inside the lock stops two threads that both saw null from each creating an
		// instance.
		if (state == null) {
			synchronized (SdkRegistry.class) {
				state = sdkInstance;
				if (state == null) {
					state = SplitActivity.createInstanceState(context);
					SdkRegistry.sdkInstance = state;
				}
			}
		}
		return state;
	}

	public
	final String getCurrentAppId() {
		return currentAppId;
	}

	public
	final PushCallback getPushCallback(final String str) {
		Intrinsics.checkNotNullParameter(str, "appId");
		return pushCallbacks.get(str);
	}

	public
	final PlatformInfo getPlatformInfo(final Context context) {
		Intrinsics.checkNotNullParameter(context, "context");

		PlatformInfo info = storageHandler;
		if (info == null) {
			info = SplitActivity.createPlatformInfo(context);
			SdkRegistry.storageHandler = info;
		}
		return info;
	}

	public
	final SdkSettings getSdkSettings() {
		return sdkSettings;
	}

	/**
	 * Returns the cached value without creating it, so this is null until getPlatformInfo or
	 * setPlatformInfo has run.
	 */
	public
	final PlatformInfo getCachedPlatformInfo() {
		return storageHandler;
	}

	public
	final AppCallback getAppCallback(final String str) {
		Intrinsics.checkNotNullParameter(str, "appId");
		return appCallbacks.get(str);
	}

	public
	final void setCurrentAppId(final String str) {
		currentAppId = str;
	}

	public
	final void setPlatformInfo(final PlatformInfo info) {
		storageHandler = info;
	}

}
