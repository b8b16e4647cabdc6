/*
 * A WebView subclass constructed from an Activity, adding nothing beyond what WebView itself
 * provides.
 */
package app.inapp.web;

import android.app.Activity;
import android.webkit.WebView;

/** The WebView an HTML in-app is shown in. */
public final class InAppWebView extends WebView {
    public InAppWebView(Activity activity) {
        super(activity);
    }
}
