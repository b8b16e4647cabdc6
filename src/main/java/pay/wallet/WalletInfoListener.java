/*
 * Receives wallet and device ids from getWalletInformation, or a bare failure.
 */
package pay.wallet;

public interface WalletInfoListener {
    void onSuccess(String walletId, String walletDeviceId);
    void onFailure();
}
