package push.fcm;

import dh.StringsKt;

import wg.Intrinsics;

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
        Intrinsics.e(token, "token");
        return !StringsKt.l(token) && StringsKt.q(token, "|ID|", false, 2, (Object) null) ? token.substring(7) : token;
    }
}
