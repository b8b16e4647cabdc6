/*
 * Supplies, through its shared INSTANCE, the message logged when the advertising id lookup reports
 * that Google Play Services needs repair.
 */
package advertising;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdIdRepairingMessage extends Lambda<String> implements Function0<String> {

    public static final AdIdRepairingMessage INSTANCE = new AdIdRepairingMessage();

    public AdIdRepairingMessage() {
        super(0);
    }

    public final String invoke() {
        return "Core_AdIdHelper getAdvertisementInfo() : Google Play Services repairing.";
    }
}
