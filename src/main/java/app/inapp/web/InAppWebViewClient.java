/*
 * A WebViewClient that lets the WebView follow only links with the file scheme and takes over
 * every other navigation.
 */
package app.inapp.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import app.inapp.payload.HtmlCampaignPayload;

/** Keeps the HTML in-app's links inside its page: only file URLs (its assets) load in the WebView. */
public final class InAppWebViewClient extends WebViewClient {
    public final HtmlCampaignPayload payload;

    public InAppWebViewClient(HtmlCampaignPayload payload) {
        this.payload = payload;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true stops the WebView from loading the URL, so an https link returns true and
        // is not opened, while a file URL returns false and loads; a URL without a scheme also
        // returns true.
        return !"file".equals(request.getUrl().getScheme());
    }
}
