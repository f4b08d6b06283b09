/*
 * A plain View whose drawing depends on two fields: recording picks a square or a circle, and
 * animationProgress scales its size. hide() animates from the current progress down to 0 over 200
 * ms, handing each update to RecordButtonAnimationListener, and then tells the callback.
 */
package group.flowbird.mobile.feedback.sdk.screenrecorder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The floating button that starts and stops the recording: a red dot, drawn as a square while
 * recording, that shrinks away when hidden.
 */
public class ScreenRecordButton extends View {

    public interface HideCallback {
        void onViewHidden();
    }

    private static final long HIDE_DURATION_MS = 200;

    /**
     * Scale of the button, from 1 (shown) to 0 (hidden).
     */
    float animationProgress = 1f;
    private boolean recording;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScreenRecordButton(Context context) {
        super(context);
        paint.setColor(Color.RED);
    }

    void setRecording(boolean recording) {
        this.recording = recording;
        // Redraws so the shape follows the new state.
        invalidate();
    }

    void hide(final HideCallback callback) {
        ValueAnimator animator = ValueAnimator.ofFloat(animationProgress, 0f);
        animator.setDuration(HIDE_DURATION_MS);
        animator.addUpdateListener(new RecordButtonAnimationListener(this));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so the callback is told either way.
                callback.onViewHidden();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the shorter side, scaled by progress: a 100×140 view at 0.5 gives 50 × 0.5 = 25.
        float radius = Math.min(cx, cy) * animationProgress;
        if (recording) {
            // 0.7 is close to 1/√2, so the square stays inside the circle: radius 50 gives a
            // 70-pixel square.
            float half = radius * 0.7f;
            canvas.drawRect(cx - half, cy - half, cx + half, cy + half, paint);
        } else {
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
