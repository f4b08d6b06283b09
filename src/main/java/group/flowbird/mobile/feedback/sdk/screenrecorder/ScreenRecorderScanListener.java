/*
 * Reports a finished recording once the media scanner has indexed its file. The work is posted to
 * the recorder's handler, so logging and the listener call run on that handler's thread rather
 * than the scanner's callback thread. The listener gets the scanned path as a File, and the call
 * is skipped when none is registered.
 */
package group.flowbird.mobile.feedback.sdk.screenrecorder;

import android.media.MediaScannerConnection;
import android.net.Uri;

import group.flowbird.mobile.feedback.sdk.util.LogUtil;

import java.io.File;

final class ScreenRecorderScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final ScreenRecorder recorder;

    ScreenRecorderScanListener(ScreenRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
        recorder.handler.post(new Runnable() {
            @Override
            public final void run() {
                LogUtil.d("Recording complete: " + String.valueOf(uri));
                if (recorder.recordingListener != null) {
                    recorder.recordingListener.onFinishedRecording(new File(path));
                }
            }
        });
    }
}
