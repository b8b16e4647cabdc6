/*
 * Card callbacks, where lookups answer via onResult and card adds answer via onSuccess or
 * onFailure.
 */
package pay.wallet;

public interface CardListener {
    void onResult(boolean status, String cardId);
    abstract void onSuccess(String message);
    abstract void onFailure(int code);
}
