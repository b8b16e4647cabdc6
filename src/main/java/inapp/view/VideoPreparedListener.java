/*
 * Defers video view setup until a MediaPlayer is prepared. The listener is given the host
 * ElementFactory and every value the setup needs when it is built. onPrepared passes them
 * unchanged, together with the prepared player, to ElementFactory.setUpVideoView.
 */
package inapp.view;

import android.media.MediaPlayer;
import android.widget.FrameLayout;

import app.inapp.payload.VideoPayload;
import styles.ContainerStyle;

import inapp.model.MediaData;

import app.core.Dimensions;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ElementFactory host;

    public final VideoPayload payload;

    public final FrameLayout container;

    public final ContainerStyle dataHandler;

    public final MediaData mediaData;

    /**
     * Both mediaLogger and sdkInstance hold Dimensions values. They are passed on in this order.
     */
    public final Dimensions mediaLogger;

    public final Dimensions sdkInstance;

    public VideoPreparedListener(ElementFactory host, VideoPayload payload, FrameLayout container, ContainerStyle dataHandler, MediaData mediaData, Dimensions mediaLogger, Dimensions sdkInstance) {
        this.host = host;
        this.payload = payload;
        this.container = container;
        this.dataHandler = dataHandler;
        this.mediaData = mediaData;
        this.mediaLogger = mediaLogger;
        this.sdkInstance = sdkInstance;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // The static call passes host as its first argument, so the setup runs against the same
        // factory that created this listener.
        ElementFactory.setUpVideoView(host, payload, container, dataHandler, mediaData, mediaLogger, sdkInstance, mp);
    }
}
