/*
 * Each animation frame's value becomes the record button's progress, and the button is then told
 * to redraw so its drawing follows the running animator.
 */
package group.flowbird.mobile.feedback.sdk.screenrecorder;

import android.animation.ValueAnimator;

final class RecordButtonAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final ScreenRecordButton button;

    RecordButtonAnimationListener(ScreenRecordButton button) {
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        this.button.animationProgress = value;
        this.button.invalidate();
    }
}
