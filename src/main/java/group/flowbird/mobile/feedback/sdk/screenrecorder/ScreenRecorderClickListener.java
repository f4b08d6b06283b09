/*
 * Passes each click on the record button view to the recorder's static handler, together with the
 * recorder given at construction.
 */
package group.flowbird.mobile.feedback.sdk.screenrecorder;

import android.view.View;

final class ScreenRecorderClickListener implements View.OnClickListener {

    final ScreenRecorder recorder;

    ScreenRecorderClickListener(ScreenRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onClick(View v) {
        ScreenRecorder.onRecordButtonClicked(recorder);
    }
}
