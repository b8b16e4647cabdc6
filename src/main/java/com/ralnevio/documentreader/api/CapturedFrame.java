/*
 * Plain holder for one frame and its capture data. It does no checking or copying, so the values
 * are exactly those the caller set, and the ByteBuffer stays shared with whoever passed it in.
 */
package com.ralnevio.documentreader.api;

import java.nio.ByteBuffer;

import params.FrameParams;

/**
 * One camera frame kept for recognition: its bytes, capture parameters, exposure, page index and
 * rotation in quarter turns.
 */
public class CapturedFrame {
    /**
     * The buffer's position and limit stay as the caller left them, so readers should not assume
     * it starts at 0.
     */
    private ByteBuffer data;
    private FrameParams params;
    private int exposure;
    private int pageIndex;
    private int rotation;

    public ByteBuffer getData() {
        return data;
    }

    public void setData(ByteBuffer data) {
        this.data = data;
    }

    public FrameParams getParams() {
        return params;
    }

    public void setParams(FrameParams params) {
        this.params = params;
    }

    public int getExposure() {
        return exposure;
    }

    public void setExposure(int exposure) {
        this.exposure = exposure;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
