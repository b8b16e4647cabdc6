/*
 * Moves a request between the app and the core by reflection, so the core's class is never
 * referenced directly. readFrom reads the core object's public command, json and buffer fields,
 * and toCoreObject builds a new core object and sets every public field of this object on it. A
 * missing or mismatched field surfaces as IllegalArgumentException.
 */
package com.ralnevio.common.http;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/**
 * A request the core sends to the app, or the app's reply: a command code, a JSON text and a
 * binary buffer. It is copied field by field from and to the core's own request object.
 */
public class RequestResponseData implements Serializable {
    public int command;
    public byte[] json;
    public byte[] buffer;

    public String getJsonString() {
        return json == null ? null : new String(json, StandardCharsets.UTF_8);
    }

    public void readFrom(Object coreObject) {
        try {
            Class<?> type = coreObject.getClass();
            command = type.getField("command").getInt(coreObject);
            json = (byte[]) type.getField("json").get(coreObject);
            buffer = (byte[]) type.getField("buffer").get(coreObject);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Object toCoreObject() {
        try {
            Class<?> type = Class.forName("com.ralnevio.core.RequestResponse");
            Object result = type.newInstance();
            // getFields returns every public field of the runtime class, so a field a subclass
            // adds must exist on the core class too.
            for (Field field : getClass().getFields()) {
                type.getField(field.getName()).set(result, field.get(this));
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
