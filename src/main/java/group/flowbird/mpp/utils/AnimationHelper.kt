/*
 * Runs short decelerating view animations of 230 ms: alpha fades through the view's property
 * animator and translations through a ValueAnimator. One process-wide flag, isAnimationRunning, is
 * shared between them. translation sets the flag before starting, and its end and cancel paths
 * clear it. fade only clears it when it finishes. Callbacks passed by the caller run on start, on
 * each frame update and on end.
 */
package group.flowbird.mpp.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

object AnimationHelper {
    const val DEFAULT_ANIMATION_DURATION_MS = 230L

    /**
     * There is a single flag for all animations, so when one of two overlapping animations ends,
     * the flag is false while the other is still moving.
     */
    var isAnimationRunning = false

    /**
     * The flag is cleared before the callback runs. A callback that starts a new translation
     * therefore leaves the flag true.
     */
    private fun resetAndInvoke(onAnimationEnd: (() -> Unit)?) {
        isAnimationRunning = false
        onAnimationEnd?.invoke()
    }

    private fun updateTranslationX(
        view: View,
        onValueUpdate: ((Float) -> Unit)?,
        valueAnimator: ValueAnimator,
    ) {
        // The cast holds because translation builds its animator with ofFloat.
        val animatedValue = valueAnimator.animatedValue as Float
        view.translationX = animatedValue
        onValueUpdate?.invoke(animatedValue)
    }

    private fun updateTranslationY(
        view: View,
        onValueUpdate: ((Float) -> Unit)?,
        valueAnimator: ValueAnimator,
    ) {
        val animatedValue = valueAnimator.animatedValue as Float
        view.translationY = animatedValue
        onValueUpdate?.invoke(animatedValue)
    }

    fun fade(
        view: View,
        toAlpha: Float,
        onAnimationEnd: (() -> Unit)? = null,
    ) {
        // fade never sets isAnimationRunning to true, but its end action still clears it through
        // resetAndInvoke.
        view.animate()
            .alpha(toAlpha)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(230)
            .withEndAction { resetAndInvoke(onAnimationEnd) }
            .start()
    }

    fun translation(
        view: View,
        isXDirected: Boolean,
        fromPosition: Float,
        toPosition: Float,
        onUpdate: ((Float) -> Unit)? = null,
        onEnd: (() -> Unit)? = null,
        onStart: (() -> Unit)? = null,
    ) {
        val fromToAnimator = ValueAnimator.ofFloat(fromPosition, toPosition)
        fromToAnimator.duration = 230
        fromToAnimator.interpolator = DecelerateInterpolator()
        // The animated value is written straight into translationX or translationY, so the
        // positions are offsets from the layout position. For example, 0 to -200 moves the view
        // 200 px left or up.
        when (isXDirected) {
            true -> fromToAnimator.addUpdateListener { updateTranslationX(view, onUpdate, it) }
            else -> fromToAnimator.addUpdateListener { updateTranslationY(view, onUpdate, it) }
        }
        fromToAnimator.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    onStart?.invoke()
                }

                override fun onAnimationEnd(animation: Animator) = resetAndInvoke(onEnd)

                // Cancelling an Animator also calls onAnimationEnd afterwards, so onEnd still runs
                // after this.
                override fun onAnimationCancel(animation: Animator) {
                    isAnimationRunning = false
                }

                override fun onAnimationRepeat(animation: Animator) {}
            },
        )
        // The flag is set before start, so it already reads true when onStart runs.
        isAnimationRunning = true
        fromToAnimator.start()
    }
}
