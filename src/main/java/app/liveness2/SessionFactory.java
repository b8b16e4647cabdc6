/*
 * Chooses the detection transport: OFFLINE mode gets a DefaultCoreApiClient, while any other mode
 * or null settings gets a RequestBuilder2 for the session id.
 */
package app.liveness2;

import enums.ProcessingMode;
import app.style.BaseSettings;

import java.lang.ref.WeakReference;

public abstract class SessionFactory {
    public static DetectionCallback createSessionWithConnectivity(String sessionId, BaseSettings configSettings, WeakReference context) {
        return configSettings != null && configSettings.getConnectionType() == ProcessingMode.OFFLINE ? new DefaultCoreApiClient() : createSession(sessionId, context, null);
    }

    /**
     * configRef is passed through as is, and a null callbackRef leaves detectionCallback
     * untouched.
     */
    public static RequestBuilder2 createSession(String sessionId, WeakReference configRef, WeakReference callbackRef) {
        RequestBuilder2 client = new RequestBuilder2(sessionId);
        client.setConfigRef(configRef);
        if (callbackRef != null) {
            // The referent may already be cleared, which leaves detectionCallback null.
            client.detectionCallback = (ResultCallback) callbackRef.get();
        }

        return client;
    }
}
