package push.fcm;

import java.util.LinkedHashSet;
import java.util.Set;

import x7.MessageListener;

import inapp.callback.ResultCallback;

/**
 * Central registry for push message and token listeners.
 * 
 * Holds the listeners that are notified about Firebase Cloud Messaging
 * push messages and token updates.
 */
public final class PushRegistry {
    
    /**
     * The single shared instance. Its getters return the static sets below, so every caller reads
     * and changes the same listeners.
     */
    public static final PushRegistry instance = new PushRegistry();
    
    // Collections of registered listeners for different push event types
    public static final Set<MessageListener> messageListeners = new LinkedHashSet<>();
    /**
     * LinkedHashSet keeps listeners in the order they were added and ignores a listener added a
     * second time.
     */
    public static final Set<ResultCallback> tokenListeners = new LinkedHashSet<>();
    
    /**
     * Gets the set of registered message listeners.
     * 
     * @return Set of message listeners
     */
    public final Set<MessageListener> getMessageListeners() {
        return messageListeners;
    }
    
    /**
     * Gets the set of registered token listeners.
     * 
     * @return Set of token listeners
     */
    public final Set<ResultCallback> getTokenListeners() {
        return tokenListeners;
    }
}
