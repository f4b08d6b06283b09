/*
 * When the record button finishes hiding, removes the button from the window manager and then
 * tells the recorder that the button is gone.
 */
package group.flowbird.mobile.feedback.sdk.screenrecorder;

final class ScreenRecorderHideListener implements ScreenRecordButton.HideCallback {

    final ScreenRecorder recorder;

    ScreenRecorderHideListener(ScreenRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onViewHidden() {
        recorder.windowManager.removeView(recorder.recordButton);
        ScreenRecorder.onRecordButtonHidden(recorder);
    }
}
