// Stand-in for the document core's request object (part of libAndroidSdk.so's Java side, not served).
package com.ralnevio.core;

/**
 * A request from the core to the app (command, JSON, buffer), or the app's reply.
 */
public class RequestResponse {
    public int command;
    public byte[] json;
    public byte[] buffer;
}
