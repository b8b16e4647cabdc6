/*
 * Pairs each in-flight request, keyed by a hash string, with a one-shot latch and a response
 * object, so one thread can fill the response and release the latch while another waits on it and
 * then reads the result. Entries stay until removeLatch and removeResponse, or clearAll, drop
 * them.
 */
package com.ralnevio.documentreader.api;

import com.ralnevio.common.http.RequestResponseData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Process-wide store of per-request latches and responses keyed by hash. The lazy singleton and
 * the maps are synchronized, since they are accessed from both callback and worker
 * threads.
 */
public class RequestRegistry {

    public static RequestRegistry instance;

    public Map<String, CountDownLatch> latches = Collections.synchronizedMap(new HashMap<>());
    public Map<String, RequestResponseData> responses = Collections.synchronizedMap(new HashMap<>());

    public static synchronized RequestRegistry getInstance() {
        if (instance == null) {
            instance = new RequestRegistry();
        }
        return instance;
    }

    /**
     * Seeds the response with command 1 before any work starts, so a caller that times out or is
     * never answered still reads that default rather than null.
     */
    public void registerRequest(CountDownLatch latch, String hash) {
        latches.put(hash, latch);
        RequestResponseData response = new RequestResponseData();
        response.command = 1;
        responses.put(hash, response);
    }

    public void clearAll() {
        latches.clear();
        responses.clear();
    }

    public CountDownLatch getLatch(String hash) {
        return latches.get(hash);
    }

    public RequestResponseData getResponse(String hash) {
        return responses.get(hash);
    }

    public void removeLatch(String hash) {
        latches.remove(hash);
    }

    public void removeResponse(String hash) {
        responses.remove(hash);
    }

}
