package push.fcm;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Utility functions for FCM token processing.
 */

public final class TokenUtilsKt {
   
     /**
     * Strips the leading prefix from a token that starts with "|ID|".
     * Other tokens are returned unchanged.
     * 
     * @param token FCM token with potential "|ID|" prefix
     * @return Token without the prefix
     */
    public static final String removeIdPrefix(String token) {
        // processPushToken passes every incoming token through here before any listener or
        // controller sees it.
        Intrinsics.checkNotNullParameter(token, "token");
        return !StringsKt.isBlank(token) && StringsKt.startsWith(token, "|ID|", false) ? token.substring(4) : token;
    }
}
