/*
 * Builds the HTML in-app view for one campaign. createInAppView first checks that a WebView can be
 * used, then downloads the campaign's assets. Only then does buildLayout return a device-wide
 * RelativeLayout below the status bar. The InAppWebView is created and added later on the current
 * activity's UI thread, so the returned layout may still be empty. The layout takes focus so that
 * a back key press dismisses the in-app through ActionHandler. A failure while setting up the web
 * view is logged and reported, and the repository marks the web view as disabled.
 */
package inapp.view;

import app.core.SdkSettings;
import app.inapp.ActionHandler;
import app.inapp.ActivityTracker;
import app.inapp.ModuleRegistry;
import app.inapp.InAppErrorHandler;
import app.inapp.mapper.AssetDownloader;
import app.inapp.payload.HtmlCampaignPayload;
import app.inapp.payload.ViewContext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import app.inapp.web.InAppWebView;
import app.inapp.web.InAppWebViewClient;
import app.inapp.web.JavascriptBridge;

import app.inapp.action.InAppAction;

import java.util.Map;

import logging.Logger;

import app.core.Dimensions;
import app.core.SdkInstance;

import app.core.DeviceInfoUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


import inapp.model.ActionType;

public final class HtmlInAppView extends BaseViewEngine {
    public final String logTag;

    public final SdkInstance sdkInstance;

    public final HtmlCampaignPayload payload;

    /**
     * This value becomes the layout's top margin, so the content starts below the status bar.
     */
    public final int statusBarHeight;

    /**
     * Only the width is read here; it sets the layout's fixed width.
     */
    public final Dimensions deviceDimensions;

    /**
     * Stays null until createInAppView builds a layout. While it is null, dismissInApp does
     * nothing.
     */
    public View view;

    public HtmlInAppView(Context context, SdkInstance sdkInstance, HtmlCampaignPayload payload, ViewContext viewCreationMeta) {
        // The payload goes to the parent as the generic campaignPayload, and is also kept here
        // with its HTML-specific type.
        super(context, payload, viewCreationMeta);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(payload, "payload");
        Intrinsics.checkNotNullParameter(viewCreationMeta, "viewCreationMeta");
        this.logTag = "InApp_8.2.0_HtmlViewEngine";
        this.sdkInstance = sdkInstance;
        this.payload = payload;
        this.statusBarHeight = viewCreationMeta.statusBarHeight;
        this.deviceDimensions = viewCreationMeta.deviceDimensions;
    }

    /**
     * Returns null when no WebView can be used. Otherwise it returns the view field, which is
     * still null if the asset download failed on a first call.
     */
    public View createInAppView() {
        final class CreateInAppLog extends Lambda<String> implements Function0<String> {
            @Override
            public final String invoke() {
                return getLogTag(HtmlInAppView.this) + " createInApp() : Will try to create in-app view for campaign-id: " + getPayload(HtmlInAppView.this).getCampaignId();
            }
            public CreateInAppLog() {
                super(0);
            }
        }
        Logger.log(sdkInstance.logger, 0, null, new CreateInAppLog(), 3, null);
        final class DeviceDimensionsLog extends Lambda<String> implements Function0<String> {
            @Override
            public final String invoke() {
                return getLogTag(HtmlInAppView.this) + " createInApp() : Device Dimensions: " + getDeviceDimensions(HtmlInAppView.this) + ", status bar height: " + getStatusBarHeight(HtmlInAppView.this);
            }
            public DeviceDimensionsLog() {
                super(0);
            }
        }
        Logger.log(sdkInstance.logger, 0, null, new DeviceDimensionsLog(), 3, null);
        // This check runs before any download, so no assets are fetched on a device without a
        // usable WebView. The failure is tracked with reason IMP_WEB_VIEW_DISABLED.
        if (!DeviceInfoUtils.isWebViewAvailable(getContext())) {
            final class WebViewDisabledLog extends Lambda<String> implements Function0<String> {
                @Override
                public final String invoke() {
                    return getLogTag(HtmlInAppView.this) + " createInApp() : Web-view cannot be used, either does not exist or is disabled.";
                }
                public WebViewDisabledLog() {
                    super(0);
                }
            }
            Logger.log(sdkInstance.logger, 0, null, new WebViewDisabledLog(), 3, null);
            trackFailure(payload, "IMP_WEB_VIEW_DISABLED", sdkInstance);
            return null;
        }
        // The layout is built only after every asset has downloaded.
        if (downloadAssets()) {
            view = buildLayout();
        }
        return view;
    }

    public final View buildLayout() {
        // The layout is created from the current activity rather than the stored context, so an
        // activity must be in front.
        RelativeLayout layout = new RelativeLayout(ActivityTracker.INSTANCE.getCurrentActivity());
        layout.setId(20001);
        // -1 is MATCH_PARENT, so the height fills the parent while the width is fixed. For
        // example, on a device 1080 px wide the layout is 1080 px wide and full height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(deviceDimensions.width, -1);
        // A top margin equal to the status bar height, for example 63 px, places the layout's top
        // edge 63 px down so it does not sit under the status bar.
        params.setMargins(0, statusBarHeight, 0, 0);
        layout.setLayoutParams(params);
        // The web view loads from the same per-campaign asset path that downloadAssets filled.
        String assetsPath = new AssetDownloader(getContext(), sdkInstance).getAssetsPath(payload.getCampaignId());
        // loadWebView only posts the setup to the UI thread, so the web view may not yet be a
        // child when the layout is returned. The focus and key listeners go on the layout, not on
        // the web view.
        loadWebView(layout, assetsPath);
        attachListeners(layout);
        return layout;
    }

    /**
     * Uses the stored layout as the target of the DISMISS action, with the current activity as the
     * ActionHandler's host.
     */
    public final void dismissInApp() {
        View view = this.view;
        if (view == null) {
            return;
        }
        new ActionHandler(ActivityTracker.INSTANCE.getCurrentActivity(), sdkInstance).performAction(view, new InAppAction(ActionType.DISMISS), payload);
    }

    /**
     * A payload without an asset bundle needs no download and counts as a success. Otherwise the
     * result depends on how many assets arrived.
     */
    public final boolean downloadAssets() {
        if (payload.getHtmlAssets() == null) {
            return true;
        }
        Map<String, String> map = payload.getHtmlAssets().getAssets();
        // Success requires the downloader's result to equal the asset count. For example, 3 of 3
        // passes, while 2 of 3 tracks IMP_FILE_DWNLD_FLR, logs at level 1 and blocks the layout.
        if (new AssetDownloader(getContext(), sdkInstance).downloadAssets(payload.getCampaignId(), map) != map.size()) {
            trackFailure(getCampaignPayload(), "IMP_FILE_DWNLD_FLR", sdkInstance);
            final class AssetsDownloadFailedLog extends Lambda<String> implements Function0<String> {
                @Override
                public final String invoke() {
                    return getLogTag(HtmlInAppView.this) + " downloadAssets() : Assets download failed, cannot show inapp.";
                }
                public AssetsDownloadFailedLog() {
                    super(0);
                }
            }
            Logger.log(sdkInstance.logger, 1, null, new AssetsDownloadFailedLog(), 2, null);
            return false;
        }
        return true;
    }

    public final void attachListeners(View view) {
        final class HandleBackPressLog extends Lambda<String> implements Function0<String> {
            @Override
            public final String invoke() {
                return getLogTag(HtmlInAppView.this) + " handleBackPress() : ";
            }
            public HandleBackPressLog() {
                super(0);
            }
        }
        Logger.log(sdkInstance.logger, 0, null, new HandleBackPressLog(), 3, null);
        // Being clickable, focusable in touch mode and holding focus lets the layout receive key
        // events such as back. Without focus the key listener would not be called.
        view.setClickable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Focus changes are only logged; they do not change any state.
        view.setOnFocusChangeListener((view1, z) -> onFocusChanged(HtmlInAppView.this, view1, z));
        view.setOnKeyListener((view1, i1, event) -> onKeyEvent(HtmlInAppView.this, view1, i1, event));
    }

    /**
     * Consumes only the ACTION_DOWN of the back key, dismissing the in-app and returning true. The
     * matching ACTION_UP and all other keys return false.
     */
    public static final boolean onKeyEvent(final HtmlInAppView inApp, View v, int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(inApp, "this$0");
        try {
            final class OnKeyLog extends Lambda<String> implements Function0<String> {
                @Override
                public final String invoke() {
                    return getLogTag(inApp) + " inAppView() : onKey() : " + keyCode + " " + event.getAction();
                }
                public OnKeyLog() {
                    super(0);
                }
            }
            Logger.log(inApp.sdkInstance.logger, 0, null, new OnKeyLog(), 3, null);
            // Checking for ACTION_DOWN makes one back press dismiss once, not once each for the
            // down and up events.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                final class BackPressLog extends Lambda<String> implements Function0<String> {
                    @Override
                    public final String invoke() {
                        return getLogTag(inApp) + " handleBackPress() : on back button pressed";
                    }
                    public BackPressLog() {
                        super(0);
                    }
                }
                Logger.log(inApp.sdkInstance.logger, 0, null, new BackPressLog(), 3, null);
                inApp.dismissInApp();
                return true;
            }
        } catch (Exception e) {
            final class OnKeyErrorLog extends Lambda<String> implements Function0<String> {
                @Override
                public final String invoke() {
                    return getLogTag(inApp) + " onKey() : ";
                }
                public OnKeyErrorLog() {
                    super(0);
                }
            }
            inApp.sdkInstance.logger.printLog(1, e, new OnKeyErrorLog());
        }
        return false;
    }

    /**
     * Only logs. The message holds the view id, the focus flag, and the id of the focused view
     * found by findFocus, or null if there is none.
     */
    public static final void onFocusChanged(final HtmlInAppView inApp, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(inApp, "this$0");
        final class FocusChangedLog extends Lambda<String> implements Function0<String> {
            @Override
            public final String invoke() {
                StringBuilder builder = new StringBuilder().append(getLogTag(inApp)).append(" onFocusChanged() : ")
                        .append(view.getId()).append(" : ").append(hasFocus).append(' ');
                View focused = view.findFocus();
                return builder.append(focused != null ? Integer.valueOf(focused.getId()) : null).toString();
            }
            public FocusChangedLog() {
                super(0);
            }
        }
        Logger.log(inApp.sdkInstance.logger, 0, null, new FocusChangedLog(), 3, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public final void loadWebView(final ViewGroup containerLayout, final String assetsPath) {
        HtmlInAppView htmlInAppView = this;
        ActivityTracker.INSTANCE.getCurrentActivity().runOnUiThread(() -> setUpWebViewOnUiThread(htmlInAppView, assetsPath, containerLayout));
    }

    /**
     * A static bridge called by the posted lambda, which passes the captured view, path and layout
     * to setUpWebView.
     */
    public static final void setUpWebViewOnUiThread(HtmlInAppView inApp, String assetsPath, ViewGroup containerLayout) {
        Intrinsics.checkNotNullParameter(inApp, "this$0");
        Intrinsics.checkNotNullParameter(assetsPath, "$assetsPath");
        Intrinsics.checkNotNullParameter(containerLayout, "$containerLayout");
        inApp.setUpWebView(assetsPath, containerLayout);
    }

    public final void setUpWebView(String assetsPath, ViewGroup containerLayout) {
        try {
            final class SetUpWebViewLog extends Lambda<String> implements Function0<String> {
                @Override
                public final String invoke() {
                    return getLogTag(HtmlInAppView.this) + " setUpWebView() : will create web view.";
                }
                public SetUpWebViewLog() {
                    super(0);
                }
            }
            Logger.log(sdkInstance.logger, 0, null, new SetUpWebViewLog(), 3, null);
            InAppWebView webView = new InAppWebView(ActivityTracker.INSTANCE.getCurrentActivity());
            webView.setId(View.generateViewId());
            WebSettings webSettings = webView.getSettings();
            // JavaScript follows the SDK's default settings flag. DOM storage and file access are
            // switched on so that the page can use storage and read the downloaded files through
            // the file base URL.
            webSettings.setJavaScriptEnabled(SdkSettings.Companion.getDefault().isJavaScriptEnabled());
            // A wide viewport together with overview mode fits the page to the web view's width.
            // Zoom controls are hidden.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            webView.setWebViewClient(new InAppWebViewClient(payload));
            // The bridge receives the in-app's root layout, the view a dismiss removes.
            webView.addJavascriptInterface(new JavascriptBridge(ActivityTracker.INSTANCE.getCurrentActivity(), payload, containerLayout, sdkInstance), "moengageInternal");
            // The base URL is the campaign's asset folder, so relative references in the payload's
            // HTML resolve to the downloaded files.
            webView.loadDataWithBaseURL(buildFileUrl(assetsPath), payload.getHtmlContent(), "text/html", "utf-8", null);
            webView.setLayoutParams(params);
            // A color of 0 is fully transparent, so only the page's own content is visible.
            webView.setBackgroundColor(0);
            containerLayout.addView(webView);
        } catch (Throwable th) {
            final class CreateWebViewErrorLog extends Lambda<String> implements Function0<String> {
                @Override
                public final String invoke() {
                    return getLogTag(HtmlInAppView.this) + " createWebView() : ";
                }
                public CreateWebViewErrorLog() {
                    super(0);
                }
            }
            Logger.errorLogger.log(1, th, new CreateWebViewErrorLog());
            InAppErrorHandler.handle(th, payload, sdkInstance);
            ModuleRegistry.INSTANCE.getRepository(sdkInstance).setWebViewDisabled(true);
        }
    }

    public final String buildFileUrl(String assetsPath) {
        return "file://" + assetsPath + "/";
    }

    /**
     * Static accessors like this one let the local log classes read the instance's fields when
     * their messages are built.
     */
    public static final Dimensions getDeviceDimensions(HtmlInAppView inApp) {
        return inApp.deviceDimensions;
    }

    public static final HtmlCampaignPayload getPayload(HtmlInAppView inApp) {
        return inApp.payload;
    }

    public static final int getStatusBarHeight(HtmlInAppView inApp) {
        return inApp.statusBarHeight;
    }

    public static final String getLogTag(HtmlInAppView inApp) {
        return inApp.logTag;
    }

}
