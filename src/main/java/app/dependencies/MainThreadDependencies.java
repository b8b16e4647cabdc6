/*
 * Bundles app configuration, repository and client with a Handler bound to the main looper, so
 * work posted through mainHandler runs on the UI thread whichever thread built the bundle.
 */
package app.dependencies;

import android.os.Handler;
import android.os.Looper;

import client.Client;

import config.AppConfig;

import data.Repository;

public final class MainThreadDependencies {

    public final AppConfig appConfig;

    public final Repository repository;

    public final Client client;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadDependencies(
            AppConfig appConfig,
            Repository repository,
            Client client
    ) {
        this.appConfig = appConfig;
        this.repository = repository;
        this.client = client;
    }

}
