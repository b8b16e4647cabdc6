/*
 * Stand-in for Google's TapAndPay client (play-services-tapandpay, which no registry serves here):
 * only the members pay.wallet.TapAndPayManager calls. It keeps the tokens pushed to it on this
 * device's wallet and answers wallet id, hardware id and token status from that state; pushTokenize hands
 * the activity the result for its request code, as the wallet's screen would.
 */
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Build;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public interface TapAndPay {
    int CARD_NETWORK_VISA = 3;
    int CARD_NETWORK_MASTERCARD = 2;
    int TOKEN_PROVIDER_VISA = 4;
    int TOKEN_PROVIDER_MASTERCARD = 3;
    int TOKEN_STATE_ACTIVE = 5;
    String EXTRA_ISSUER_TOKEN_ID = "extra_issuer_token_id";

    Api<Api.ApiOptions.NoOptions> TAP_AND_PAY_API = new Api<>("TapAndPay.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
                @Override
                public Api.Client buildClient(android.content.Context context, Looper looper,
                        com.google.android.gms.common.internal.ClientSettings settings, Api.ApiOptions.NoOptions options,
                        GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
                    // Every call on this client gives false, 0 or null, so it never connects to
                    // anything, unlike the library's client, which binds to Google Play services.
                    return (Api.Client) Proxy.newProxyInstance(Api.Client.class.getClassLoader(),
                            new Class<?>[] {Api.Client.class}, (proxy, method, args) -> Wallet.none(method));
                }
            },
            new Api.ClientKey<>());

    TapAndPay TapAndPay = new Wallet();

    PendingResult<ActiveWalletIdResult> getActiveWalletId(GoogleApiClient client);

    PendingResult<StableHardwareIdResult> getStableHardwareId(GoogleApiClient client);

    PendingResult<TokenStatusResult> getTokenStatus(GoogleApiClient client, int network, String tokenReferenceId);

    void pushTokenize(GoogleApiClient client, Activity activity, PushTokenizeRequest request, int requestCode);

    interface ActiveWalletIdResult extends Result {
        String getActiveWalletId();
    }

    interface StableHardwareIdResult extends Result {
        String getStableHardwareId();
    }

    interface TokenStatusResult extends Result {
        TokenStatus getTokenStatus();
    }

    final class TokenStatus {
        private final int tokenState;
        private final boolean selected;

        TokenStatus(int tokenState, boolean selected) {
            this.tokenState = tokenState;
            this.selected = selected;
        }

        public int getTokenState() {
            return tokenState;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    /** The device's wallet: the states of the tokens pushed to it, by token reference id. */
    final class Wallet implements TapAndPay {
        private final Map<String, Integer> tokens = new HashMap<>();
        private final String walletId = UUID.nameUUIDFromBytes(("wallet:" + Build.FINGERPRINT).getBytes()).toString();

        static Object none(Method method) {
            Class<?> type = method.getReturnType();
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            return null;
        }

        @Override
        public PendingResult<ActiveWalletIdResult> getActiveWalletId(GoogleApiClient client) {
            // Always succeeds, with an id derived from the build fingerprint, where the library
            // fails with a no-active-wallet status on a device without a wallet.
            return PendingResults.immediatePendingResult(new ActiveWalletIdResult() {
                public String getActiveWalletId() { return walletId; }
                public Status getStatus() { return Status.RESULT_SUCCESS; }
            });
        }

        @Override
        public PendingResult<StableHardwareIdResult> getStableHardwareId(GoogleApiClient client) {
            String hardwareId = UUID.nameUUIDFromBytes(("device:" + Build.FINGERPRINT).getBytes()).toString();
            return PendingResults.immediatePendingResult(new StableHardwareIdResult() {
                public String getStableHardwareId() { return hardwareId; }
                public Status getStatus() { return Status.RESULT_SUCCESS; }
            });
        }

        @Override
        public PendingResult<TokenStatusResult> getTokenStatus(GoogleApiClient client, int network, String tokenReferenceId) {
            Integer state;
            synchronized (tokens) {
                // The network argument is ignored: tokens are looked up by reference id alone, in
                // a wallet held only in this process's memory.
                state = tokens.get(tokenReferenceId);
            }
            Status status = state != null ? Status.RESULT_SUCCESS
                    : new Status(TapAndPayStatusCodes.TAP_AND_PAY_TOKEN_NOT_FOUND, "token not found");
            TokenStatus tokenStatus = new TokenStatus(state != null ? state : 0, state != null);
            return PendingResults.immediatePendingResult(new TokenStatusResult() {
                public TokenStatus getTokenStatus() { return tokenStatus; }
                public Status getStatus() { return status; }
            });
        }

        /** Adds the card's token to the wallet, its id computed from the card data. */
        @Override
        public void pushTokenize(GoogleApiClient client, Activity activity, PushTokenizeRequest request, int requestCode) {
            // No wallet screen is shown and the token is active at once, whereas the library opens
            // the wallet's own flow and onActivityResult comes after the user finishes it.
            String tokenId = UUID.nameUUIDFromBytes(request.getOpaquePaymentCard()).toString();
            synchronized (tokens) {
                tokens.put(tokenId, TOKEN_STATE_ACTIVE);
            }
            Intent data = new Intent().putExtra(EXTRA_ISSUER_TOKEN_ID, tokenId);
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    result.setAccessible(true);
                    result.invoke(activity, requestCode, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }
}
