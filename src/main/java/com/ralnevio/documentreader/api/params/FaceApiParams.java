/*
 * Serialises the face matching options; with no fields it always yields an empty JSON object.
 */
package com.ralnevio.documentreader.api.params;

import org.json.JSONObject;

/**
 * Options of the face matching step, sent as processParam "faceApi".
 */
public class FaceApiParams {

    public JSONObject toJsonObject() {
        return new JSONObject();
    }
}
