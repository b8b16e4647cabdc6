/*
 * Routes an incoming push payload to the callback registered for its app id: handlePushPayload
 * pulls the id from the bundle, then notifyPushCallback drops filtered ids and ids with no
 * callback in SdkRegistry before calling onPushReceived.
 */
package app.core;

import android.os.Bundle;


import kotlin.jvm.internal.Intrinsics;




public final class PushDispatcher {
	public
	static final void handlePushPayload(final Bundle bundle) {
		Intrinsics.checkNotNullParameter(bundle, "pushPayload");
		String str = CoreHelper.getAppIdFromPushPayload(bundle);
		// A payload without an app id is ignored.
		if (str == null) {

			return;
		}
		notifyPushCallback(str);
	}

	public static final void notifyPushCallback(final String str) {
		Intrinsics.checkNotNullParameter(str, "appId");
		if (PushAppFilter.isFiltered(str)) {
			return;
		}
		PushCallback sdkInstanceForApp = SdkRegistry.INSTANCE.getPushCallback(str);
		if (sdkInstanceForApp == null) {

			return;
		}
		sdkInstanceForApp.onPushReceived();
	}

}
