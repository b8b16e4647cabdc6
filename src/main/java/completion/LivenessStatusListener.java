/*
 * Listener contract that receives a ClientNotification at each liveness step.
 */
package completion;

import notification.ClientNotification;

/**
 * Told of each step of a liveness session.
 */
public interface LivenessStatusListener {
    void onResult(ClientNotification notification);
}
