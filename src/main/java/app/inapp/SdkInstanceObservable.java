/*
 * Wraps java.util.Observable so that a single call marks it changed and pushes the SdkInstance to
 * its observers.
 */
package app.inapp;

import java.util.Observable;

import kotlin.jvm.internal.Intrinsics;

import app.core.SdkInstance;

public final class SdkInstanceObservable extends Observable {
	public final void notifyChanged(SdkInstance sdkInstance) {
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		setChanged();
		notifyObservers(sdkInstance);
	}
}
