/*
 * Mirrors the screen onto an encoder's input surface through a media projection. The builder
 * carries the result code and data returned by the screen-capture request, and the constructor
 * fetches the projection service and screen density. Before start, an encoder must be set. Start
 * runs the encoder, obtains the projection and, if one is granted, creates a virtual display that
 * renders onto the encoder's surface at the encoder's size. Stop releases everything and clears
 * the encoder, so one must be set again before any later start.
 */
package group.flowbird.mobile.feedback.sdk.screenrecorder;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenProjector {
    private ScreenFileEncoder encoder;

    private final Intent resultData;
    private final int resultCode;
    private final MediaProjectionManager projectionManager;
    private VirtualDisplay virtualDisplay;
    private MediaProjection projection;
    private int densityDpi = -1;

    public ScreenProjector(Builder builder) {
        Context context = builder.context;
        resultCode = builder.resultCode;
        resultData = builder.resultData;

        projectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    final void setEncoder(ScreenFileEncoder encoder) {
        this.encoder = encoder;
    }

    final void start() {

        if (encoder == null)
            throw new RuntimeException("Screen encoder must be set before calling start!");

        // The encoder starts first, and its width, height and surface are then read for the
        // virtual display.
        encoder.start();
        projection = projectionManager.getMediaProjection(resultCode, resultData);

        // getMediaProjection returns null when the result does not grant capture. In that case no
        // display is made and start returns quietly, leaving the encoder running.
        if (projection != null) {
            // The density comes from the constructor's context. No callback or handler is passed
            // for display events.
            virtualDisplay = projection.createVirtualDisplay("FeedBackSDK",
                    encoder.getWidth(),
                    encoder.getHeight(),
                    densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
                    encoder.getSurface(),
                    null, null);
        }
    }

    /**
     * Each resource is released only when present and is then nulled, so a repeated stop, or one
     * before start, skips whatever is already gone.
     */
    final void stop() {
        if (encoder != null) {
            encoder.stop();
            encoder = null;
        }

        if (projection != null) {
            projection.stop();
            projection = null;
        }

        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
    }

    public static class Builder {
        private final Context context;
        private int resultCode;
        private Intent resultData;

        public Builder(Context context) {
            this.context = context;
        }

        public ScreenProjector build() {
            return new ScreenProjector(this);
        }

        public Builder setResultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Builder setResultData(Intent resultData) {
            this.resultData = resultData;
            return this;
        }
    }
}
