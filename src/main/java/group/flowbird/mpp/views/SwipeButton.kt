/*
 * A swipe-to-confirm control built on MotionLayout that inflates its own child layout, styles it
 * from injected UI color parameters and reports a completed swipe to a listener. Construction
 * injects dependencies, inflates the layout and reads the parameters, in that order.
 * onFinishInflate then looks up the child views, applies the default colors and registers the view
 * as its own transition listener. The public setters write to those lateinit child views, so they
 * depend on onFinishInflate having run. When a transition settles in the end state, the stored
 * listener is called.
 */
package group.flowbird.mpp.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.utils.widget.MImageFilterView
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.getTranslatedText
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import java.lang.ref.WeakReference
import javax.inject.Inject

class SwipeButton : MotionLayout, MotionLayout.TransitionListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    interface SwipeCompleteListener {
        fun onSwipeComplete()
    }

    private lateinit var descriptionText: TextView
    private lateinit var background: MImageFilterView
    private lateinit var button: MImageFilterView
    /**
     * Assigned in init after injection and used as the fallback color source whenever a setter
     * receives a null color.
     */
    private var uiParams: UiParams
    @Inject lateinit var dynamicUiParamsManager: DynamicUiParamsManager
    /**
     * Read only in onTransitionCompleted and null until setOnSwipeCompleteListener is first
     * called.
     */
    private var swipeCompleteListenerRef: WeakReference<SwipeCompleteListener>? = null
    private var swipeCompleteListener: SwipeCompleteListener? = null

    init {
        // Injection has to come before the retrieveUiParams call below, because reading the
        // lateinit manager before it is set throws UninitializedPropertyAccessException.
        ApplicationParkeon.rootComponent?.inject(this)
        // attachToRoot is true, so the inflated views become direct children of this MotionLayout.
        LayoutInflater.from(context).inflate(R.layout.swipe_button, this, true)
        uiParams = dynamicUiParamsManager.retrieveUiParams()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        descriptionText = findViewById(R.id.description)
        background = findViewById(R.id.button_background)
        button = findViewById(R.id.button)

        // With the defaults, both images use the rounded white rectangle, and the colors run from
        // success20 to success100.
        setUpBackground()
        setUpButton()

        setBackgroundColor(uiParams.white100)
        setTextColor()
        
        // Without this registration, onTransitionCompleted is never called and no swipe is
        // reported.
        setTransitionListener(this)
    }

    override fun onTransitionCompleted(motion: MotionLayout, currentState: Int) {
        // A transition that settles anywhere other than the end state, such as back at the start
        // after reset, does not notify the listener.
        if (currentState == motion.endState) {
            // The listener is also held strongly by this view, so it stays reachable until replaced.
            swipeCompleteListenerRef?.get()?.onSwipeComplete()
        }
    }

    override fun onTransitionTrigger(
        motion: MotionLayout?,
        triggerId: Int,
        positive: Boolean,
        progress: Float
    ) {}

    override fun onTransitionStarted(motion: MotionLayout?, startId: Int, endId: Int) {}

    override fun onTransitionChange(
        motion: MotionLayout?,
        startId: Int,
        endId: Int,
        progress: Float
    ) {}

    fun reset() {
        // Move to the motion's beginning state
        progress = 0f
    }

    fun setDescriptionText(@StringRes stringId: Int) {
        descriptionText.text = context.getTranslatedText(stringId)
    }

    /**
     * Besides the view itself, this turns off MotionLayout touch interaction and passes the flag
     * to each child, so the swipe cannot start while the control is disabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setInteractionEnabled(enabled)
        background.isEnabled = enabled
        button.isEnabled = enabled
        descriptionText.isEnabled = enabled
    }

    /**
     * Passing null clears both the strong and the weak reference, so no further completions are
     * reported.
     */
    fun setOnSwipeCompleteListener(callback: SwipeCompleteListener?) {
        swipeCompleteListener = callback
        swipeCompleteListenerRef = WeakReference(callback)
    }

    fun setTextColor(color: Int? = null) {
        // A null color falls back to uiParams.success100. The value goes through
        // UiParamsSetter.getEnabledColorStateList before it reaches the text view.
        descriptionText.setTextColor(UiParamsSetter.getEnabledColorStateList(color ?: uiParams.success100))
    }

    fun setUpBackground(
        startColor: Int? = null,
        endColor: Int? = null,
        @DrawableRes backgroundId: Int = R.drawable.rounded_white_rectangle_radius_5,
        @DrawableRes altBackgroundId: Int = R.drawable.rounded_white_rectangle_radius_5
    ) {
        background.setAltImageResource(altBackgroundId)
        background.setImageResource(backgroundId)
        // A null startColor becomes success20 and a null endColor becomes success100.
        background.applyColors(startColor ?: uiParams.success20, endColor ?: uiParams.success100)
    }

    fun setUpButton(
        startColor: Int? = null,
        endColor: Int? = null,
        @DrawableRes mainButtonId: Int = R.drawable.swipe_button,
        @DrawableRes altButtonId: Int = R.drawable.swipe_button
    ) {
        button.setImageResource(mainButtonId)
        button.setAltImageResource(altButtonId)
        // A null startColor becomes success100 and a null endColor becomes white100, which inverts
        // the background's default end color.
        button.applyColors(startColor ?: uiParams.success100, endColor ?: uiParams.white100)
    }
}
