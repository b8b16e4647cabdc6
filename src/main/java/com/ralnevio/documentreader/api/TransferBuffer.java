/*
 * Plain mutable holder that pairs a byte buffer with its capture header and three integer codes:
 * type, mode and status. It has only getters and setters, with no checks and no copying.
 */
package com.ralnevio.documentreader.api;

import java.nio.ByteBuffer;

import regula.json.ImageCaptureParams;

public class TransferBuffer {
    public int type;
    public int mode;
    public int status;
    public ImageCaptureParams header;
    /**
     * Stored by reference, so the getter returns the same buffer object, position and all, that
     * was set.
     */
    public ByteBuffer buffer;

    public int getType() {
        return type;
    }

    public int getMode() {
        return mode;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public ImageCaptureParams getHeader() {
        return header;
    }

    public int getStatus() {
        return status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public void setHeader(ImageCaptureParams header) {
        this.header = header;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
