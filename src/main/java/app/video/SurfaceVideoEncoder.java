/*
 * Encodes raw video frames to H.264 ("video/avc") with MediaCodec fed through input byte buffers,
 * and writes the stream into an MPEG-4 file with MediaMuxer. The constructor picks an encoder and
 * a YUV420 color format. start creates and configures the codec and the muxer, encodeFrame queues
 * one frame and then drains output until it catches up, and stop drains once more and releases
 * both. The running flag gates these steps: encodeFrame and stop return at once unless start
 * succeeded. frameCount and outputFrameCount pair submitted frames with drained samples.
 */
package app.video;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

import app.util.AppLogger;

public class SurfaceVideoEncoder extends VideoEncoder {
    public MediaCodec codec = null;
    public MediaMuxer muxer = null;
    public int trackIndex;
    public MediaCodecInfo codecInfo;
    public BufferInfo bufferInfo;
    /**
     * Number of output samples dequeued and released; encodeFrame loops until it reaches
     * frameCount.
     */
    public int outputFrameCount;
    public boolean muxerStarted = false;
    public boolean running = false;
    /**
     * Counts output format changes; the muxer is started only when this reaches 1, and stop resets
     * it.
     */
    public int startCount = 0;
    public boolean portrait = false;
    /**
     * Timestamp for the next queued input buffer in microseconds; it accumulates across
     * encodeFrame calls, and start does not reset it.
     */
    public long presentationTimeUs = 0;


    public SurfaceVideoEncoder(Context context, boolean inputSurface, String outputPath) {
        super(context, inputSurface, outputPath);
        // Is null when no encoder supports the type; chooseColorFormat then returns semi-planar,
        // and start asks MediaCodec for an encoder by type.
        codecInfo = findEncoder("video/avc");
        colorFormat = chooseColorFormat(codecInfo);
    }

    /**
     * Returns the first encoder in MediaCodecList order whose supported types match mimeType
     * ignoring case, or null if none does.
     */
    public static MediaCodecInfo findEncoder(String mimeType) {
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo currentCodec = MediaCodecList.getCodecInfoAt(i);
            if (!currentCodec.isEncoder()) {
                continue;
            }

            for (String type : currentCodec.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return currentCodec;
                }
            }
        }
        return null;
    }

    @Override
    public void encodeFrame(VideoFrame videoFrame) throws OutOfMemoryError {
        if (!running) {
            AppLogger.info("already finished. can't add Frame");
            return;
        }
        if (videoFrame == null) {
            AppLogger.info("frame is null");
            return;
        }
        // Waits up to 10 ms for a free input buffer. On timeout the frame is not queued and
        // frameCount stays the same.
        int encoderStatus = codec.dequeueInputBuffer(10_000); // microseconds
        // A negative status skips queuing, but execution still reaches the drain loop.
        if (encoderStatus >= 0) {
            ByteBuffer inputBuffer = null;
            // A null conversion result returns without queuing or draining.
            byte[] convertedData = videoFrame.getConvertedData();
            if (convertedData == null){
                return;
            }
            try {
                inputBuffer = getInputBuffer(encoderStatus);
            } catch (IllegalStateException e) {
                AppLogger.error(e);
            }
            if (inputBuffer != null) {
                inputBuffer.clear();
                inputBuffer.put(convertedData);

                // The frame gets the current presentationTimeUs, and the step computed from this
                // frame's timestamp applies to the next one: three frames with timestamp 0 get 0,
                // 33333 and 66666 µs.
                codec.queueInputBuffer(encoderStatus, 0 /* offset */, convertedData.length, presentationTimeUs, 0);
                presentationTimeUs += computePresentationTimeUs(videoFrame.getTimestamp());
                frameCount++;
            }
        }
        // Drain encoder output until it has caught up with the submitted frames
        while (frameCount > outputFrameCount) {
            // Each pass waits up to 10 ms. Only a drained sample raises outputFrameCount, so
            // format changes and timeouts keep the loop going until every counted frame has a
            // sample.
            drainOutput();
        }
    }

    @Override
    public void start() {
        running = true;
        frameCount = 0;
        outputFrameCount = 0;

        try {
            bufferInfo = new BufferInfo();
            if (codecInfo != null) {
                codec = MediaCodec.createByCodecName(codecInfo.getName());
            } else {
                codec = MediaCodec.createEncoderByType("video/avc");
            }

            // Portrait swaps the axes: with a long side of 1280 and a short side of 720, the
            // format is 720×1280 instead of 1280×720.
            MediaFormat outputFormat;
            if (portrait) {
                outputFormat = MediaFormat.createVideoFormat("video/avc", getShortSide(), getLongSide());
            } else {
                outputFormat = MediaFormat.createVideoFormat("video/avc", getLongSide(), getShortSide());
            }
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, 3600000); //bits per second
            outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30); //FPS
            outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5); //Seconds between I-frames
            outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);

            // No surface is passed, so input arrives only through the byte buffers filled in
            // encodeFrame.
            codec.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            codec.start();

            // The muxer is created after the codec starts but is started later in drainOutput,
            // once the first output format is known, because addTrack needs that format.
            muxer = new MediaMuxer(getOutputPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception ex) {
            RuntimeException runtimeException = new RuntimeException("MediaMuxer creation failed", ex);
            AppLogger.error(runtimeException);
            // Leaving running false makes later encodeFrame and stop calls return immediately.
            running = false;
        }
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }

        try {
            // A single drain call: output not ready within its 10 ms wait is not written before
            // the codec is stopped.
            drainOutput();

            // With zero frames, the codec is stopped and released and the muxer is released
            // without being stopped.
            if (frameCount > 0) {
                AppLogger.info(String.format("Total frame count = %s", frameCount));

                if (codec != null) {
                    codec.stop();
                    codec.release();
                    codec = null;
                    AppLogger.info("Release video codec");
                }

                if (muxer != null) {
                    muxer.stop();
                    muxer.release();
                    muxer = null;
                    AppLogger.info("Release media muxer");
                }
            } else {
                AppLogger.info("ot added any frame");
                if (codec != null) {
                    codec.stop();
                    codec.release();
                    codec = null;
                }
                if (muxer != null) {
                    muxer.release();
                    muxer = null;
                }
            }

            running = false;
            // Resetting startCount lets a later cycle start a new muxer on its first format
            // change.
            startCount = 0;

        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Handles one dequeue result per call. A format change adds the track and starts the muxer on
     * the first change, a timeout does nothing, and any other status is treated as an encoded
     * sample index.
     */
    public final void drainOutput() {
        int encoderStatus = codec.dequeueOutputBuffer(bufferInfo, 10_000); // microseconds
        AppLogger.info("Video encoderStatus = " + encoderStatus + ", presentationTimeUs = " + bufferInfo.presentationTimeUs);
        if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat newFormat = codec.getOutputFormat();
            AppLogger.info(String.format("output format changed. video format: %s", newFormat.toString()));
            trackIndex = muxer.addTrack(newFormat);
            startCount++;
            if (startCount == 1) {
                AppLogger.info("started media muxer.");
                muxer.start();
                muxerStarted = true;
            }
        } else if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
            AppLogger.info("no output from video encoder available");
        } else {
            ByteBuffer encoderOutputBuffer = getOutputBuffer(encoderStatus);
            if (encoderOutputBuffer != null) {
                // Position and limit restrict the muxer to the valid bytes; offset 0 and size 5000
                // expose bytes 0 to 4999.
                encoderOutputBuffer.position(bufferInfo.offset);
                encoderOutputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                // Samples dequeued before the muxer starts are released and counted but not
                // written.
                if (muxerStarted) {
                    muxer.writeSampleData(trackIndex, encoderOutputBuffer, bufferInfo);
                }
                codec.releaseOutputBuffer(encoderStatus, false);
                outputFrameCount++;

                return;
            }
            AppLogger.info("encoderOutputBuffer " + encoderStatus + " was null");
        }
    }

    /**
     * Returns the first color format the codec lists for video/avc that lies in the numeric range
     * from COLOR_FormatYUV420Planar to COLOR_FormatYUV420PackedSemiPlanar, or 0 if none does.
     */
    public final int chooseColorFormat(MediaCodecInfo codecInfo) {
        if (codecInfo == null) {
            return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        }
        int colorFormat = 0;
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType("video/avc");
        for (int i = 0; i < capabilities.colorFormats.length && colorFormat == 0; i++) {
            int format = capabilities.colorFormats[i];
            if (format >= MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar && format <= MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar) {
                if (format >= 0) {
                    colorFormat = format;
                    logColorFormat(format);
                }
            }
        }

        return colorFormat;
    }

    public final void logColorFormat(int colorFormat) {
        switch (colorFormat) {
            case CodecCapabilities.COLOR_FormatYUV420Planar:
                AppLogger.info("COLOR_FormatYUV420Planar");
                break;
            case CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                AppLogger.info("COLOR_FormatYUV420SemiPlanar");
                break;
            case CodecCapabilities.COLOR_FormatYUV420Flexible:
                AppLogger.info("COLOR_FormatYUV420Flexible");
                break;
            case CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                AppLogger.info("COLOR_FormatYUV420PackedPlanar");
                break;
            case CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                AppLogger.info("COLOR_FormatYUV420PackedSemiPlanar");
                break;
            default:
                break;
        }
    }

    /**
     * Per-frame step in microseconds: 0 maps to 33333, about one frame at 30 FPS, and any other
     * value is multiplied by 1000, so 40 becomes 40000.
     */
    public static long computePresentationTimeUs(long timestamp) {
        if (timestamp == 0){
            return 33333;
        }
        else {
            return timestamp * 1000;
        }
    }

    public final ByteBuffer getInputBuffer(int inputBufferIndex) {
        return codec.getInputBuffer(inputBufferIndex);
    }

    public final ByteBuffer getOutputBuffer(int outputBufferIndex) {
        return codec.getOutputBuffer(outputBufferIndex);
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }
}
