/*
 * Start settings for the camera scanner, all public and mutable, with getters that return the
 * fields directly. Only scenario is set by the constructor; listener and the portraits stay null
 * and cameraId stays 0 until assigned.
 */
package params;

import android.graphics.Bitmap;

import docreader.config.ProcessRequest;

/**
 * What the camera scanner is started with: scenario, optional processing server, portraits and the
 * camera to open.
 */
public class ScannerConfig {
    public String scenario;
    public ProcessRequest listener;
    public Bitmap livePortrait;
    public Bitmap extPortrait;
    public int cameraId;

    public ScannerConfig(String scenario) {
        this.scenario = scenario;
    }

    public String getScenario() {
        return scenario;
    }

    public ProcessRequest getListener() {
        return listener;
    }

    public Bitmap getLivePortrait() {
        return livePortrait;
    }

    public Bitmap getExtPortrait() {
        return extPortrait;
    }

    public int getCameraId() {
        return cameraId;
    }
}
