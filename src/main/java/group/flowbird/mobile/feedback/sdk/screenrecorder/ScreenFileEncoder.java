/*
 * Feeds an H.264 encoder from an input Surface and copies its output into an MP4 muxer. start()
 * configures the codec, creates the surface and muxer, and launches a drain thread; whatever
 * renders into getSurface() supplies the frames. stop() signals the end of input, waits for the
 * drain thread to finish the file, then releases the codec and surface. After start, only the
 * drain thread touches the muxer, and it releases it itself. start must come before getSurface and
 * stop.
 */
package group.flowbird.mobile.feedback.sdk.screenrecorder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import java.io.File;
import java.io.IOException;

/**
 * Encodes what is drawn on its surface to an H.264 video in an MP4 file.
 */
final class ScreenFileEncoder {
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_RATE = 30;
    private static final int BIT_RATE = 4_000_000;
    /**
     * Each dequeue waits at most 10 ms, so an idle loop rechecks stopping about a hundred times a
     * second.
     */
    private static final long TIMEOUT_US = 10_000;

    private final int width;
    private final int height;
    private final File outputFile;
    private MediaCodec codec;
    private MediaMuxer muxer;
    private Surface surface;
    private Thread drainThread;
    private volatile boolean stopping;

    ScreenFileEncoder(int width, int height, File outputFile) {
        // H.264 encoders need even dimensions.
        this.width = width & ~1;
        // Clearing the lowest bit rounds down to even: 1081 becomes 1080, while 1080 stays.
        this.height = height & ~1;
        this.outputFile = outputFile;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    Surface getSurface() {
        return surface;
    }

    void start() {
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            // Surface colour format means frames come from the input surface, not from queued
            // input buffers.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            // One key frame per second of video.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MIME_TYPE);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            surface = codec.createInputSurface();
            // The muxer is only started in drain, once the codec reports its output format.
            muxer = new MediaMuxer(outputFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            codec.start();
        } catch (IOException e) {
            // Whatever was already created is released before the failure is rethrown unchecked.
            if (surface != null) {
                surface.release();
            }
            if (codec != null) {
                codec.release();
            }
            throw new RuntimeException("Screen encoder could not start", e);
        }
        // Reset so a start after an earlier stop doesn't see the old flag.
        stopping = false;
        drainThread = new Thread(this::drain, "ScreenFileEncoder");
        drainThread.start();
    }

    void stop() {
        stopping = true;
        // The encoder answers with a buffer flagged END_OF_STREAM, which ends the drain loop.
        codec.signalEndOfInputStream();
        try {
            // Blocks until drain has finished and released the muxer; on interruption the thread's
            // interrupt flag is restored.
            drainThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        codec.stop();
        codec.release();
        surface.release();
    }

    /**
     * Moves encoded frames into the file until the end of the stream.
     */
    private void drain() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int track = -1;
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The format arrives once, before the first data; the track must exist and the
                // muxer be started before any sample is written.
                track = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
            } else if (index >= 0) {
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                // Codec config data travels in the track format, so those buffers are skipped, as
                // are empty ones and any that arrive before the track exists.
                if (track >= 0 && info.size > 0 && !config) {
                    muxer.writeSampleData(track, codec.getOutputBuffer(index), info);
                }
                // Every dequeued buffer goes back to the codec, written or not.
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            } else if (stopping && index == MediaCodec.INFO_TRY_AGAIN_LATER && track < 0) {
                break;
            }
        }
        // A muxer that never started can't be stopped, as MediaMuxer.stop throws
        // IllegalStateException then; it is only released.
        if (track >= 0) {
            muxer.stop();
        }
        muxer.release();
    }
}
