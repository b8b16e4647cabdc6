/*
 * Creates views of a native in-app from one campaign payload and the screen size held in
 * viewContext. A video widget's file is downloaded first and wrapped in a FrameLayout. The frame
 * is sized in two steps: its width when it is created, and its height in setUpVideoView once a
 * prepared MediaPlayer reports the video's size. Nudge layouts get margins scaled from percentages
 * of the device size, and full-screen sizes leave out the status bar.
 */
package inapp.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;
import app.error3.VideoException;
import app.inapp.mapper.AssetDownloader;
import app.inapp.payload.InAppWidget;
import app.inapp.payload.NativeCampaignPayload;
import app.inapp.payload.Padding;
import app.inapp.payload.VideoPayload;
import app.inapp.payload.ViewContext;
import app.inapp2.Axis;
import app.inapp2.DisplayMode;
import app.core.Dimensions;
import inapp.model.MediaData;
import inapp.model.NudgePosition;
import java.io.File;
import app.core.SdkInstance;
import styles.ContainerStyle;

/** Builds the video element and the full-screen and nudge layouts of a native in-app. */
public final class ElementFactory {
    public final Context context;
    public final SdkInstance sdkInstance;
    public final ViewContext viewContext;
    public final NativeCampaignPayload payload;
    public final AssetDownloader assetDownloader;
    public final float density;

    public ElementFactory(Context context, SdkInstance sdkInstance, ViewContext viewContext, NativeCampaignPayload payload, AssetDownloader assetDownloader, float density) {
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.viewContext = viewContext;
        this.payload = payload;
        this.assetDownloader = assetDownloader;
        this.density = density;
    }

    public View createVideoView(InAppWidget widget, Axis axis, RelativeLayout parent, Dimensions toExclude) throws VideoException {
        // The call returns the file itself, so the download has finished before any view is built.
        // A null or missing file ends the build with VideoException.
        File file = assetDownloader.downloadFile(widget.getPayload().text, payload.getCampaignId());
        if (file == null || !file.exists()) throw new VideoException("Video Download failure");
        FrameLayout container = new FrameLayout(context);
        Dimensions dimensions = ViewUtils.calculateDimensions(viewContext.deviceDimensions, widget.getPayload().style);
        // The width is the style's percentage of the device width minus the excluded width. For
        // example, 50 percent of 1080 is 540, and less 40 excluded gives 500.
        dimensions.width -= toExclude.width;
        // The height wraps its content until the video size is known.
        container.setLayoutParams(new LinearLayout.LayoutParams(dimensions.width, ViewGroup.LayoutParams.WRAP_CONTENT));
        VideoView videoView = new VideoView(context);
        videoView.setLayoutParams(new FrameLayout.LayoutParams(dimensions.width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // This cast throws ClassCastException if the primary container's style is any other style
        // type.
        ContainerStyle primaryStyle = (ContainerStyle) payload.getPrimaryContainer().style;
        // The listener is given everything needed to finish sizing, since the frame's final height
        // depends on the prepared video.
        videoView.setOnPreparedListener(new VideoPreparedListener(this, new VideoPayload(widget.getPayload().text, widget.getPayload().style), container, primaryStyle, new MediaData(file), dimensions, toExclude));
        // The URI is set after the listener, so the prepared callback is already in place when
        // preparation begins.
        videoView.setVideoURI(Uri.fromFile(file));
        container.addView(videoView);
        return container;
    }

    /** Once the video is known, its frame takes the video's aspect ratio at the available width, and it starts. */
    public static void setUpVideoView(ElementFactory factory, VideoPayload payload, FrameLayout container, ContainerStyle primaryStyle, MediaData mediaData, Dimensions dimensions, Dimensions toExclude, MediaPlayer mediaPlayer) {
        // Full-screen uses the whole device width; otherwise the already reduced width from
        // createVideoView is used.
        int width = primaryStyle.getDisplayMode() == DisplayMode.FULLSCREEN ? factory.getFullscreenDimensions(primaryStyle).width : dimensions.width;
        // Integer maths truncates: a width of 500 with a 1920 by 1080 video gives 500*1080/1920 =
        // 281. A reported video width of 0 keeps the height from dimensions and avoids dividing by
        // zero.
        int height = mediaPlayer.getVideoWidth() == 0 ? dimensions.height : width * mediaPlayer.getVideoHeight() / mediaPlayer.getVideoWidth();
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = width;
        params.height = height;
        container.setLayoutParams(params);
        // Playback begins only after the frame has its final size.
        mediaPlayer.start();
    }

    public Dimensions getFullscreenDimensions(ContainerStyle style) {
        Dimensions device = viewContext.deviceDimensions;
        // The height leaves out the status bar: a 2340 pixel screen with an 80 pixel bar gives
        // 2260.
        return new Dimensions(device.width, device.height - viewContext.statusBarHeight);
    }

    public View wrapFullscreen(RelativeLayout parent, ImageView imageView, DisplayMode displayMode) {
        FrameLayout frame = new FrameLayout(context);
        // The frame fills its parent in both directions and holds the image as its only child.
        frame.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(imageView);
        return frame;
    }

    public void applyFullScreenImage(ContainerStyle style, ImageView imageView) {
        // Centre-crop fills the view while keeping the image's aspect ratio, and crops whatever
        // overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /** A nudge takes its size and margins, and sits at the top of the screen for a top nudge, else at the bottom. */
    public void applyNonIntrusiveMargins(RelativeLayout layout, ContainerStyle style, Dimensions dimensions) {
        // Margins are percentages: left and right are taken of the device width, top and bottom of
        // the device height.
        Padding margins = ViewUtils.convertMargins(sdkInstance, viewContext.deviceDimensions, style.getMargins());
        // These are FrameLayout params, so the gravity takes effect only when the layout's parent
        // is a FrameLayout; the height wraps its content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dimensions.width, ViewGroup.LayoutParams.WRAP_CONTENT,
                payload.getPosition() == NudgePosition.TOP ? Gravity.TOP : Gravity.BOTTOM);
        params.setMargins(margins.left, margins.top, margins.right, margins.bottom);
        layout.setLayoutParams(params);
    }
}
