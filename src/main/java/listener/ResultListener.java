/*
 * A single callback in which the transaction id says which video the ok flag reports on.
 */
package listener;

/**
 * Told whether a liveness video reached the server.
 */
public interface ResultListener {
    void onComplete(String transactionId, boolean ok);
}
