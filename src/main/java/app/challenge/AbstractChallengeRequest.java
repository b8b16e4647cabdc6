/*
 * Keeps one challenge request active at a time for a named challenge. Under the object's lock,
 * submit makes a request active when none is. If one is already active, submit queues the new
 * request and returns. A request whose config is disabled is neither queued nor made active. In
 * the active and disabled cases, process then runs with the data outside the lock. cancel sends a
 * canceled result to an active request that still reports isActive, and reset then drops both the
 * active request and the queue.
 */
package app.challenge;

import java.util.ArrayList;
import java.util.List;

import requests.PermissionUtils;

import results.ChallengeResult;
import results.ChallengeStatus;

public abstract class AbstractChallengeRequest<T> {
    public String name;

    /**
     * cancel() dispatches to activeRequest only when one exists.
     */
    public PermissionUtils activeRequest = null;
    public List<PermissionUtils> pendingRequests = new ArrayList<>();

    public AbstractChallengeRequest(String name) {
        this.name = name;
    }

    public void cancel() {
        if (activeRequest != null && activeRequest.isActive()) {
            activeRequest.dispatch(new ChallengeResult(ChallengeStatus.CHALLENGE_HANDLING_CANCELED,
                    ChallengeStatus.CHALLENGE_HANDLING_CANCELED.getMessage(),
                    activeRequest.getConfig()));
        }
        reset();
    }

    public void reset() {
        synchronized (this) {
            activeRequest = null;

            clearPending();
        }
    }

    public synchronized void clearPending() {
        pendingRequests.clear();
    }

    /**
     * Each queued request is failed with this challenge's name before the queue is emptied; the
     * active request is left untouched.
     */
    public synchronized void failAll() {
        for (PermissionUtils request : pendingRequests) {
            request.fail(name);
        }
        clearPending();
    }

    public abstract void process(T request);

    public void submit(PermissionUtils request, T data) {
        synchronized (this) {
            if (request.getConfig().isDisabled()) {
                // do not queue request if challenge is disabled
            } else if (activeRequest == null) {
                // activate request if no currently active ones exist
                activeRequest = request;
            } else {
                // otherwise - add to queue
                pendingRequests.add(request);
                return;
            }
        }

        // process active request
        process(data);
    }

    public String getName() {
        return name;
    }
}
