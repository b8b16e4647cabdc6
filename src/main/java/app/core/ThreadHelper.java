/*
 * Gives the SDK one shared background pool and one main-thread Handler. ExecutorSupplier creates
 * the pool through a Kotlin lazy on the first getExecutor call. The Handler is built at class load
 * and bound to the main looper, so posted work runs on the main thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;


import java.util.concurrent.ExecutorService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadHelper {
	public static final ThreadHelper INSTANCE = new ThreadHelper();

	public static final Lazy executor = LazyKt.lazy(ExecutorSupplier.INSTANCE);

	public static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public
	final ExecutorService getExecutor() {
		Object value = executor.getValue();
		// The lazy returns the same pool on every later call.
		Intrinsics.checkNotNullExpressionValue(value, "<get-executor>(...)");
		return (ExecutorService) value;
	}

	public
	final Handler getMainHandler() {
		return mainHandler;
	}


}
