/*
 * Bundles one instance's identity, init config and server config holder, and creates its logger
 * and task handler. The task handler shares the instance's logger, so failed background tasks are
 * logged under the instance id. Several getters are aliases that return the same objects.
 */
package app.core;

import java.util.Collections;
import logging.Logger;
import app.logging.LogPrinter;

/**
 * One initialised marketing instance: its identity, the app's init config, the config the server
 * sends (sdkContext) and the instance's logger and task handler.
 */
public final class SdkInstance {
    public final Logger logger;
    private final InstanceMeta instanceMeta;
    private final InitConfig initConfig;
    private final SdkConfig sdkContext;
    private final TaskHandler taskHandler;

    public SdkInstance(InstanceMeta instanceMeta, InitConfig initConfig, SdkConfig sdkContext) {
        this.instanceMeta = instanceMeta;
        this.initConfig = initConfig;
        this.sdkContext = sdkContext;
        // Tagged with the instance id and printing through a single LogPrinter.
        this.logger = Logger.create("Core", instanceMeta.getInstanceId(), Collections.singleton(new LogPrinter()));
        this.taskHandler = new TaskHandler(logger);
    }

    public InstanceMeta getInstanceMeta() {
        return instanceMeta;
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public InitConfig getCoreConfig() {
        return initConfig;
    }

    public SdkConfig getSdkContext() {
        return sdkContext;
    }

    public SdkConfig getConfig() {
        return sdkContext;
    }

    /**
     * Reads through the holder on every call, so it returns the config a sync swapped in rather
     * than the one present at construction.
     */
    public RemoteConfig getRemoteConfig() {
        return sdkContext.getRemoteConfig();
    }

    public TaskHandler getTaskHandler() {
        return taskHandler;
    }

    public TaskHandler getTaskManager() {
        return taskHandler;
    }
}
