/*
 * Extends the shared campaign fields with the page markup and an optional asset map. Both are
 * stored as given: the assets are null when the server sent no assets object, and `HtmlAssets`
 * hands back the very map it was built with, so changes to that map show through the getter.
 */
package app.inapp.payload;

import app.inapp2.ContentType;
import app.inapp2.ScreenOrientation;
import campaigncontext.CampaignContext;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;

/** An HTML campaign: its page and the assets (file name to URL) the page loads. */
public final class HtmlCampaignPayload extends CampaignPayload {
    private final HtmlAssets htmlAssets;
    private final String htmlContent;

    public HtmlCampaignPayload(String campaignId, String campaignName, String templateType, long dismissInterval, JSONObject payload, CampaignContext campaignContext, ContentType inAppType, Set<? extends ScreenOrientation> supportedOrientations, HtmlAssets htmlAssets, String htmlContent) {
        super(campaignId, campaignName, templateType, dismissInterval, payload, campaignContext, inAppType, supportedOrientations);
        this.htmlAssets = htmlAssets;
        this.htmlContent = htmlContent;
    }

    public HtmlAssets getHtmlAssets() {
        return htmlAssets;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    /**
     * Wraps the name-to-URL map; the parser fills it in the server's key order using a
     * `LinkedHashMap`.
     */
    public static final class HtmlAssets {
        private final Map<String, String> assets;

        public HtmlAssets(Map<String, String> assets) {
            this.assets = assets;
        }

        public Map<String, String> getAssets() {
            return assets;
        }
    }
}
