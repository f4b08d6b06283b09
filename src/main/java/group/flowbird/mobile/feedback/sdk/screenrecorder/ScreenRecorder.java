/*
 * Ties a ScreenProjector, a new ScreenFileEncoder per recording and a floating ScreenRecordButton
 * to one context. start() builds the projector and adds the button as an overlay window, so it
 * must run before any click. Clicks arrive through ScreenRecorderClickListener at
 * onRecordButtonClicked, which switches between starting a fresh encoder and stopping the
 * projector. After a stop, the button's hide animation leads through ScreenRecorderHideListener to
 * onRecordButtonHidden, which asks MediaScannerConnection to scan the file and hands the scan
 * result to ScreenRecorderScanListener.
 */
package group.flowbird.mobile.feedback.sdk.screenrecorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import java.io.File;

/**
 * Records the screen into a video for a feedback report. start() shows a floating button over the
 * app; its first click starts the recording, the second stops it, hides the button and hands the
 * video file to the listener once the media scanner knows it.
 */
public class ScreenRecorder {

    public interface RecordingListener {
        void onFinishedRecording(File file);
    }

    private static final int BUTTON_SIZE_DP = 56;

    final WindowManager windowManager;
    final Handler handler = new Handler(Looper.getMainLooper());
    final RecordingListener recordingListener;
    ScreenRecordButton recordButton;
    private final Context context;
    private ScreenProjector projector;
    private File outputFile;
    private boolean recording;

    public ScreenRecorder(Context context, RecordingListener recordingListener) {
        this.context = context;
        this.recordingListener = recordingListener;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * resultCode and resultData are the answer to the screen capture request of
     * MediaProjectionManager.createScreenCaptureIntent().
     */
    public void start(int resultCode, Intent resultData) {
        projector = new ScreenProjector.Builder(context).setResultCode(resultCode).setResultData(resultData).build();
        recordButton = new ScreenRecordButton(context);
        recordButton.setOnClickListener(new ScreenRecorderClickListener(this));
        // Converts dp to pixels: at density 2.0 the button is 112 px square, and the cast
        // truncates any fraction.
        int size = (int) (BUTTON_SIZE_DP * context.getResources().getDisplayMetrics().density);
        // TYPE_APPLICATION_OVERLAY is required from Android 8.0 (API 26), and TYPE_PHONE is used
        // below that; both overlay types need the draw-over-other-apps permission.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input and focus with the app underneath; TRANSLUCENT lets
        // the area around the round button show through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        windowManager.addView(recordButton, params);
    }

    static void onRecordButtonClicked(ScreenRecorder recorder) {
        if (!recorder.recording) {
            DisplayMetrics metrics = recorder.context.getResources().getDisplayMetrics();
            // Each recording gets its own file, feedback-<current millis>.mp4, in the app's
            // external files directory.
            recorder.outputFile = new File(recorder.context.getExternalFilesDir(null),
                    "feedback-" + System.currentTimeMillis() + ".mp4");
            // Full display size in pixels; the encoder rounds each side down to even.
            recorder.projector.setEncoder(new ScreenFileEncoder(metrics.widthPixels, metrics.heightPixels, recorder.outputFile));
            recorder.projector.start();
            recorder.recording = true;
            recorder.recordButton.setRecording(true);
        } else {
            recorder.projector.stop();
            recorder.recording = false;
            // The file is only handed on once the hide animation has ended.
            recorder.recordButton.hide(new ScreenRecorderHideListener(recorder));
        }
    }

    static void onRecordButtonHidden(ScreenRecorder recorder) {
        // Cleared so the finished button isn't reused; the next start creates a new one.
        recorder.recordButton = null;
        // Scans the new video as video/mp4; the scan result goes to ScreenRecorderScanListener.
        MediaScannerConnection.scanFile(recorder.context, new String[]{recorder.outputFile.getPath()},
                new String[]{"video/mp4"}, new ScreenRecorderScanListener(recorder));
    }
}
