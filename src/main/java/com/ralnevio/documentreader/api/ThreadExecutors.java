/*
 * Supplies two executors: one runs tasks one at a time, in submission order, on a single
 * background thread, and the other posts tasks to the Android main looper so they run on the UI
 * thread.
 */
package com.ralnevio.documentreader.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadExecutors {

    public final Executor backgroundExecutor;
    public final Executor mainExecutor;

    public boolean enabled;

    public ThreadExecutors() {
        backgroundExecutor = Executors.newSingleThreadExecutor();
        mainExecutor = new MainThreadExecutor();
    }

    public static class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        public MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable r) {
            // Posting queues the runnable on the main thread's message queue and returns at once,
            // even when called from the main thread itself.
            handler.post(r);
        }
    }

    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
