/*
 * Supplies, through its shared INSTANCE, the message logged together with an unexpected exception
 * while reading the advertising id.
 */
package advertising;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdIdErrorMessage extends Lambda<String> implements Function0<String> {

    public static final AdIdErrorMessage INSTANCE = new AdIdErrorMessage();

    public AdIdErrorMessage() {
        super(0);
    }

    public final String invoke() {
        return "Core_AdIdHelper getAdvertisementInfo() : ";
    }
}
