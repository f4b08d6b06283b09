/*
 * Implements a draggable bottom sheet: a ConstraintLayout with a header, a scrollable main content
 * area, an optional top bar and a bottom controls container. Its measured height is sheetOffset,
 * which onMeasure clamps between minus the bottom container height and maxOffset, and onLayout
 * places the scroll view and bottom container from it. setContent installs the views and derives
 * collapsedOffset and expandedOffset; setState sends each state to an animate function that moves
 * sheetLayout through AnimationHelper and only afterwards stores currentState and notifies
 * stateListener. Touches on the scroll view go first to a fling detector, then to drag and snap
 * logic in handleTouch. Hiding runs resetViews, which clears the content and drops the listener,
 * so setContent must be called again before the sheet can show anything.
 */
package group.flowbird.mpp.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.google.zxing.common.detector.MathUtils

import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.CustomBottomSheetBinding
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.utils.AnimationHelper
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

import javax.inject.Inject

import kotlin.math.abs

class CustomBottomSheet(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Changes only when an animation's completion action runs in setState, or directly to
     * Collapsed when setContent plays the entrance animation, so it can lag behind what is on
     * screen while a move is running.
     */
    var currentState: BottomSheetState = BottomSheetState.Hidden
        private set

    /**
     * Height of the scroll content, header and top bar; it is not a place the sheet settles at,
     * but it bounds animateCollapse's early exit and is the base of expandedOffset.
     */
    private var collapsedOffset = 0f
    /**
     * collapsedOffset plus the bottom content height; animateCollapse settles here, and the height
     * tracker in setContent keeps it current.
     */
    internal var expandedOffset: Float = 0f
        private set
    /**
     * Tallest offset allowed; recomputed on every onMeasure from the parent height, so it is 0
     * until the first measure.
     */
    private var maxOffset: Float = 0f

    @SuppressLint("StaticFieldLeak")
    internal val binding: CustomBottomSheetBinding

    private val gestureDetector: GestureDetectorCompat

    /**
     * The views installed by setContent; resetViews sets them back to null, which is how
     * setContent tells a fresh sheet from one being replaced.
     */
    private var scrollContentView: View? = null
    private var headerView: View? = null
    private var bottomContentView: View? = null
    private var topBarView: View? = null

    // Close button that hides the sheet
    private var closeButton: View? = null

    /**
     * Filled in init from the activity window and read nowhere else in this class.
     */
    private val displayMetrics = DisplayMetrics()

    // Current visible height of the sheet, used for layout and animation
    private var sheetOffset = 0f
    /**
     * Renames the generated setter on the JVM, so it does not clash with the explicit
     * setStateListener function declared below.
     */
    @set:JvmName("stateListener")
    var stateListener: StateListener? = null

    fun setStateListener(listener: StateListener?) {
        stateListener = listener
    }


    @Inject
    lateinit var dynamicUiParamsManager: DynamicUiParamsManager

    private var uiParams: UiParams

    /**
     * Touch tracking state for handleTouch; all of it is reset on ACTION_DOWN, and activePointerId
     * changes on ACTION_POINTER_UP.
     */
    private var activePointerId = -1
    private var scrollYAtTouch = 0
    private var touchStartX = 0f
    private var touchStartY = 0f
    private var lastTouchY = 0f
    private var lastTouchTime = 0L
    private val actionBarHeight: Float

    /**
     * Set in setContent to the header's text_handle when the show/hide link option is on,
     * otherwise to the built-in header handle; the expand and collapse animations swap its text.
     */
    private var handleText: TextView? = null
    private var dynamicMarginBottom: View? = null


    init {
        // Injection has to come before the next line, which reads the lateinit
        // dynamicUiParamsManager.
        ApplicationParkeon.rootComponent?.inject(this)
        uiParams = dynamicUiParamsManager.retrieveUiParams()
        // This detector only reacts to flings; every other callback returns false, so slow drags
        // fall through to the manual logic in handleTouch.
        gestureDetector = GestureDetectorCompat(
            context,
            object : GestureDetector.OnGestureListener {
                override fun onDown(e: MotionEvent): Boolean = false
                override fun onShowPress(e: MotionEvent) {}
                override fun onSingleTapUp(e: MotionEvent) = false
                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float,
                ) = false

                override fun onLongPress(e: MotionEvent) {}

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float,
                ): Boolean {
                    if (e1 == null) {
                        return false
                    }
                    val yDiff: Float = e1.y - e2.y
                    // A fling covering less than 24 px vertically is ignored. For example, e1.y
                    // 500 and e2.y 490 give a yDiff of 10, so the event goes on to the drag
                    // handling.
                    if (abs(yDiff) < 24f) {
                        return false
                    }
                    when {
                        // The finger moved down: Expanded steps to Collapsed and Collapsed steps
                        // to Hidden. Moving up only turns Collapsed into Expanded.
                        e1.y < e2.y -> when (currentState) {
                            BottomSheetState.Expanded -> {
                                setState(BottomSheetState.Collapsed)
                            }

                            BottomSheetState.Collapsed -> {
                                setState(BottomSheetState.Hidden)
                            }

                            BottomSheetState.Hidden -> return false
                        }

                        else -> when (currentState) {
                            BottomSheetState.Collapsed -> {
                                setState(BottomSheetState.Expanded)
                            }

                            else -> return false
                        }
                    }
                    // Returning true makes handleTouch stop at once, so a fling never also drags
                    // or snaps the sheet.
                    return true
                }
            },
        )
        (context as FragmentActivity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Inflates with attachToParent set to true, so the sheet's children belong to this layout
        // from now on.
        binding = CustomBottomSheetBinding.inflate(LayoutInflater.from(context), this, true)
        // Drags that start on the scroll view are routed through this sheet's onTouchEvent. The
        // listener's result decides whether the scroll view also scrolls.
        binding.scrollLayout.scrollView.setOnTouchListener(createTouchListener())

        val styledAttributes = (context as? FragmentActivity)?.theme?.obtainStyledAttributes(
            intArrayOf(
                android.R.attr.actionBarSize,
            ),
        )
        // Falls back to 0 when the context is not a FragmentActivity or the theme does not define
        // the attribute.
        actionBarHeight = styledAttributes?.getDimension(0, 0f) ?: 0f
        // A TypedArray must be recycled once its values have been read.
        styledAttributes?.recycle()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createTouchListener(): OnTouchListener = OnTouchListener { v, event ->
        onTouchEvent(event)
    }

    /**
     * A zero offset is treated as unset by onMeasure, which sets it back to the scroll layout's
     * measured height on the next pass.
     */
    fun updateHeight() {
        sheetOffset = 0f
        requestLayout()
    }

    companion object {
        /** The close button's click, dispatched through app.clicks.MapFiltersClickListener. */
        @JvmStatic
        fun onHideClick(sheet: CustomBottomSheet, v: View) = hideSheetOnClick(sheet, v)

        private fun hideSheetOnClick(sheet: CustomBottomSheet, v: View) {
            sheet.hideSheet()
        }

        /**
         * Does nothing while Hidden, so tapping the handle link cannot reopen a hidden sheet.
         */
        private fun toggleStateOnClick(sheet: CustomBottomSheet, v: View) {
            when (sheet.currentState) {
                BottomSheetState.Expanded -> sheet.setState(BottomSheetState.Collapsed)
                BottomSheetState.Collapsed -> sheet.setState(BottomSheetState.Expanded)
                BottomSheetState.Hidden -> {}
            }
        }
    }

    /**
     * Has an effect only after a setContent call whose header contained a close button.
     */
    fun setEnableBtnCloseSticker() {
        closeButton?.visibility = View.VISIBLE
    }

    /**
     * Installs new content, measures everything at the current width, derives the collapsed and
     * expanded offsets, then shows the sheet. It either plays an entrance animation or becomes
     * visible at once. Before the first layout, width is 0.
     */
    fun setContent(mainContent: View, bottomBar: View?, header: View, topBar: View? = null) {
        // Kept invisible while views are swapped and measured. It becomes visible again at the
        // end, or in the entrance animation's onStart.
        binding.scrollLayout.root.apply {
            visibility = INVISIBLE
        }

        (this.bottomContentView as? BottomSheetControlsView)?.apply {
            removeAllViews()
            setBottomContent(null)
        }

        // If the new header has no close button, closeButton keeps the reference from an earlier
        // header.
        header.findViewById<AppCompatImageView>(group.flowbird.mpp.R.id.close_button)
            ?.let { closeBtn ->
                closeButton = closeBtn

                closeBtn.isVisible = true
                closeBtn.setOnClickListener { view -> hideSheetOnClick(this, view) }
            }

        // Must be read before the setters below replace the views. It is true on the first call
        // and after a hide in parking mode. A hide without parking mode keeps the bottom content,
        // so the next call skips the entrance animation.
        val justRestored = scrollContentView == null && bottomContentView == null
        binding.scrollLayout.header.root.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        handleText = binding.scrollLayout.header.textHandle
        // Spacer inside the main content; its height is set to the bottom content height here and
        // whenever that height changes.
        dynamicMarginBottom = mainContent.findViewById(R.id.dynamic_margin_bottom)

        // With the option on, the header's text_handle becomes an underlined link that toggles
        // between Expanded and Collapsed and starts with the swipe-up text.
        if (uiParams.isDetailsShowHideLinkEnabled) {
            header.findViewById<MTextView>(R.id.text_handle)?.apply {
                handleText = this
                this@CustomBottomSheet.visibility = VISIBLE
                applyTextColor(uiParams.primary100)
                text = (this@CustomBottomSheet.context as AbstractActivity).getTranslatedString(
                    R.string.reservation_garage_details_bottom_sheet_swipe_up_link_text,
                )
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                this@CustomBottomSheet.visibility = View.VISIBLE
                setOnClickListener { view -> toggleStateOnClick(this@CustomBottomSheet, view) }
            }
        }
        setScrollContent(mainContent)
        setHeaderContent(header)
        topBar?.let { view ->
            setTopBarContent(view)
            val buttonHeight =
                context.resources.getDimensionPixelSize(group.flowbird.mpp.R.dimen.map_bottom_button_height)
            topBarView?.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight)
                    .apply {
                        bottomMargin =
                            context.resources.getDimensionPixelSize(group.flowbird.mpp.R.dimen.default_margin)
                    }
        }
        // Measuring with an unbounded height gives each part's full content height, which the
        // offsets below are built from.
        binding.scrollLayout.root.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
        val scrollView: View? = mainContent.findViewById(R.id.main_content_sheet_layout)
        scrollView?.measure(MeasureSpec.EXACTLY, MeasureSpec.UNSPECIFIED)
        setBottomContent(bottomBar)
        binding.bottomContainer.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
        val dynamicMarginTop: View? = mainContent.findViewById(R.id.dynamic_margin_top)
        // The top spacer takes the header height, so the content's first rows start below the
        // header.
        dynamicMarginTop?.layoutParams?.height = binding.scrollLayout.header.root.measuredHeight
        measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
        // Falls back to the whole main content's height when it has no main_content_sheet_layout
        // view.
        val scrollViewHeight = scrollView?.measuredHeight ?: mainContent.measuredHeight

        // For example, content 600 + header 80 + no top bar gives 680. A 120 px bottom bar then
        // makes expandedOffset 800.
        collapsedOffset = (scrollViewHeight + binding.scrollLayout.header.root.measuredHeight
                + binding.scrollLayout.topBarContainer.measuredHeight).toFloat()

        expandedOffset = collapsedOffset + (bottomContentView?.measuredHeight?.toFloat() ?: 0f)

        dynamicMarginBottom?.apply {
            layoutParams = layoutParams?.also { layoutParmas ->
                layoutParmas.height = bottomContentView?.measuredHeight ?: 0
            }
        }
        (bottomContentView as? BottomSheetControlsView)?.subscribeToHeightTracking(context as LifecycleOwner) { height ->
            expandedOffset = collapsedOffset + height
            sheetOffset = expandedOffset

            dynamicMarginBottom?.apply {
                layoutParams = layoutParams?.also { layoutParam ->
                    layoutParam.height = height.toInt()
                }
            }
        }
        // Starts at expandedOffset; onMeasure later clamps it to maxOffset.
        sheetOffset = expandedOffset

        // Entrance: the bottom container slides up from its own height to 0, then the scroll
        // layout does the same. The layout is made visible as its slide starts, and the listener
        // hears Collapsed at the end.
        if (justRestored) {
            currentState = BottomSheetState.Collapsed
            AnimationHelper.translation(binding.bottomContainer, false,
                binding.bottomContainer.measuredHeight.toFloat(), 0f,
                onEnd = Unit@{
                    AnimationHelper.translation(sheetLayout, false,
                        sheetLayout.measuredHeight.toFloat(), 0f,
                        onStart = { binding.scrollLayout.root.visibility = View.VISIBLE },
                        onEnd = { stateListener?.onNewState(currentState) },
                    )
                })
        } else {
            binding.scrollLayout.root.visibility = View.VISIBLE
        }
    }

    /**
     * The completion action is the only place that stores the new state and notifies the listener.
     * If an animate function skips its work, the state and listener stay unchanged.
     */
    fun setState(state: BottomSheetState) {
        val afterAnimationAction: () -> Unit = {
            currentState = state
            stateListener?.onNewState(currentState)
        }

        when (state) {
            BottomSheetState.Expanded -> animateExpand(afterAnimationAction)

            BottomSheetState.Collapsed -> animateCollapse(afterAnimationAction)

            BottomSheetState.Hidden -> animateHide(afterAnimationAction)
        }
    }

    /**
     * Slides the scroll layout down out of view and then, unless the controls view is in
     * reservation mode, slides the bottom container down too. Only after that does it call
     * resetViews. It does not check AnimationHelper.isAnimationRunning.
     */
    private fun animateHide(afterAnimationAction: (() -> Unit)?) {
        val shouldAnimateBottom = (bottomContentView as? BottomSheetControlsView)?.isReservationMode != true
        // The travel distance covers the scroll layout, plus the bottom container when that is
        // also leaving.
        val endY = binding.scrollLayout.root.measuredHeight.let {
            if (shouldAnimateBottom) it + binding.bottomContainer.measuredHeight else it
        }

        AnimationHelper.translation(sheetLayout, false,
            binding.scrollLayout.root.y, endY.toFloat(),
            null,
            Unit@{
                // Parking mode in resetViews also removes the bottom content and zeroes the
                // offset. In reservation mode the bottom bar stays.
                if (shouldAnimateBottom) {
                    AnimationHelper.translation(binding.bottomContainer, false,
                        0f,
                        binding.bottomContainer.measuredHeight.toFloat(),
                        null,
                        Unit@{ resetViews(afterAnimationAction, isParkingMode = true) },
                    )
                } else {
                    resetViews(afterAnimationAction)
                }
            },
        )
    }

    private fun animateExpand(afterAnimationAction: (() -> Unit)?) {
        handleText?.text = DynamicViewUtils.getTranslatedText(
            context,
            R.string.reservation_garage_details_bottom_sheet_swipe_down_link_text,
        )

        // Skipped while another AnimationHelper animation runs, or when already Expanded at
        // maxOffset; in both cases the completion action does not run.
        if (!AnimationHelper.isAnimationRunning &&
            (currentState != BottomSheetState.Expanded || sheetOffset != maxOffset)
        ) {
            // While maxOffset is still 0 (no measure yet) there is no distance to cover.
            val sheetOffsetDiff: Float = when {
                maxOffset > 0f -> maxOffset - sheetOffset
                else -> 0f
            }

            // The height jumps to its final value at once, and the translation hides the jump. For
            // example, with max 900 and offset 680, the diff is 220. The layout starts 220 px
            // lower and slides up to 0.
            sheetOffset = maxOffset
            sheetLayout.y = 0f
            requestLayout()

            AnimationHelper.translation(sheetLayout, false,
                binding.scrollLayout.root.y + sheetOffsetDiff, 0f,
                null,
                Unit@{
                    afterAnimationAction?.invoke()
                },
            )
        }
    }

    private fun animateCollapse(afterAnimationAction: (() -> Unit)?) {
        handleText?.text = DynamicViewUtils.getTranslatedText(
            context,
            R.string.reservation_garage_details_bottom_sheet_swipe_up_link_text,
        )

        // Skipped while an animation runs, or when already Collapsed at or below collapsedOffset.
        if (!AnimationHelper.isAnimationRunning &&
            !(currentState == BottomSheetState.Collapsed && sheetOffset <= collapsedOffset)
        ) {
            when {
                // From a taller expanded sheet, slides down by the excess, then resets y and
                // shrinks to expandedOffset. For example, with offset 900 and expandedOffset 800,
                // it slides 100 px. The completion action runs before the offset is updated.
                currentState == BottomSheetState.Expanded && sheetOffset > expandedOffset -> {
                    val sheetOffsetDiff = sheetOffset - expandedOffset

                    if (0f == sheetOffsetDiff) {
                        return
                    }

                    AnimationHelper.translation(sheetLayout, false,
                        0f, sheetOffsetDiff,
                        null,
                        Unit@{
                            afterAnimationAction?.invoke()
                            sheetLayout.y = 0f
                            sheetOffset = expandedOffset
                            requestLayout()
                        })
                }

                // A zeroed offset, as left by resetViews in parking mode, jumps straight to
                // expandedOffset and slides up into place.
                sheetOffset == 0f -> {
                    val sheetOffsetFrom = sheetOffset

                    expandedOffset.also {
                        val sheetOffsetDiff = expandedOffset - sheetOffsetFrom

                        sheetOffset = expandedOffset
                        requestLayout()

                        if (0f == sheetOffsetDiff) {
                            return
                        }

                        AnimationHelper.translation(sheetLayout, false,
                            sheetOffsetDiff, 0f,
                            null,
                            Unit@{
                                afterAnimationAction?.invoke()
                            },
                        )
                    }
                }

                else -> {
                    // Any other offset grows the height frame by frame from 0 to expandedOffset
                    // over 230 ms. The view is hidden until the first update makes it visible
                    // again.
                    binding.root.visibility = GONE

                    ValueAnimator.ofFloat(
                        0f,
                        expandedOffset,
                    ).apply {
                        addUpdateListener(::updateAnimatedOffset)
                        duration = 230L
                        addListener(
                            object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}

                                override fun onAnimationEnd(animation: Animator) {
                                    sheetOffset = expandedOffset
                                    afterAnimationAction?.invoke()
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}
                            },
                        )
                        start()
                    }
                }
            }
        }
    }

    /**
     * Each frame sets the height directly and relayouts, instead of translating the view.
     */
    private fun updateAnimatedOffset(animation: ValueAnimator) {
        binding.root.visibility = VISIBLE
        sheetOffset = animation.animatedValue as Float
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The scroll view gets exactly sheetOffset pixels of height, so the visible part of the
        // content follows the offset.
        binding.scrollLayout.scrollView.layout(
            0, 0, binding.scrollLayout.scrollView.measuredWidth, sheetOffset.toInt(),
        )

        // When the offset is taller than the bottom bar, the bar sits at the sheet's bottom edge.
        // For example, offset 800 and bar 120 give top 680 and bottom 800. Otherwise its top is 0,
        // which handleTouch reads as dragged far enough to hide.
        if (sheetOffset > binding.bottomContainer.measuredHeight) {
            binding.bottomContainer.layout(
                0, sheetOffset.toInt() - binding.bottomContainer.measuredHeight,
                binding.bottomContainer.measuredWidth, measuredHeight,
            )
        } else {
            binding.bottomContainer.layout(
                0, 0,
                binding.bottomContainer.measuredWidth,
                binding.bottomContainer.measuredHeight + sheetOffset.toInt(),
            )
        }
    }

    /**
     * The requested height is ignored: after measuring the children, the sheet reports sheetOffset
     * as its height. The parent must be a View and the context a MainActivity, or the casts throw.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val parentHeight = (parent as View).height

        binding.scrollLayout.root.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
        binding.bottomContainer.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
        val bottomHeight = binding.bottomContainer.measuredHeight.toFloat()

        if (sheetOffset == 0f) {
            // Initiate offset if it has not yet been set
            sheetOffset = binding.scrollLayout.root.measuredHeight.toFloat()
        }

        // For example, parent 1600 minus bar 120 minus navigation 160 gives 1320. With a 900 px
        // scroll layout, the min caps maxOffset at 900. It never drops below 0.
        maxOffset = (parentHeight - bottomHeight - (context as MainActivity).bottomNavigationHeight)
            .coerceAtLeast(0f)
            .coerceAtMost(binding.scrollLayout.root.measuredHeight.toFloat())

        // Negative offsets down to minus the bar height are allowed, so drags and hides can push
        // the bar partly off the sheet.
        sheetOffset = sheetOffset.coerceIn(
            -bottomHeight,
            maxOffset,
        )

        val measuredHeight = sheetOffset.toInt()
        setMeasuredDimension(width, measuredHeight)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event is passed to the superclass.
        return event?.let {
            handleTouch(event)
        } ?: super.onTouchEvent(event)
    }

    enum class BottomSheetState {
        Expanded, Collapsed, Hidden
    }

    interface StateListener {
        fun onNewState(newState: BottomSheetState)
    }

    private fun setScrollContent(value: View?) {
        scrollContentView = value
        binding.scrollLayout.scrollView.removeAllViews()
        scrollContentView?.let(binding.scrollLayout.scrollView::addView)
    }

    private fun setHeaderContent(value: View?) {
        headerView = value
        binding.scrollLayout.header.root.removeAllViews()
        headerView?.let(binding.scrollLayout.header.root::addView)
    }

    private fun setTopBarContent(value: View?) {
        topBarView = value
        binding.scrollLayout.topBarContainer.removeAllViews()
        topBarView?.apply {
            binding.scrollLayout.topBarContainer.visibility = View.VISIBLE
            binding.scrollLayout.topBarContainer.addView(this)
        }
    }

    private fun setBottomContent(value: View?) {
        bottomContentView = value
        binding.bottomContainer.removeAllViews()
        bottomContentView?.let(binding.bottomContainer::addView)
    }

    private fun hideSheet() {
        setState(BottomSheetState.Hidden)
    }

    /**
     * Not clamped here; the next onMeasure keeps the offset between minus the bar height and
     * maxOffset.
     */
    private fun dragBy(dy: Float) {
        sheetOffset += dy
        requestLayout()
    }

    /**
     * If the space available is no more than expandedOffset, the sheet always expands. Otherwise
     * it collapses below half of maxOffset. For example, with max 1000, an offset of 400 collapses
     * and one of 600 expands.
     */
    private fun snapToNearestState() {
        (maxOffset / 2).let { threshold ->
            when {
                maxOffset <= expandedOffset -> setState(BottomSheetState.Expanded)
                sheetOffset < threshold -> setState(BottomSheetState.Collapsed)
                else -> setState(BottomSheetState.Expanded)
            }
        }
    }

    private fun handleTouch(ev: MotionEvent): Boolean {
        // A fling that the detector handled ends the event here, before any drag bookkeeping.
        val gestureHandled = gestureDetector.onTouchEvent(ev)
        if (gestureHandled) {
            return true
        }

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchTime = System.currentTimeMillis()
                scrollYAtTouch = binding.scrollLayout.scrollView.scrollY
                touchStartY = ev.y
                lastTouchY = ev.y
                touchStartX = ev.x
                activePointerId = ev.getPointerId(0)

                // Returning true on down keeps the rest of the gesture coming to this listener.
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Only the tracked pointer moves the sheet. Because repeat is inline, the return
                // inside exits handleTouch itself. Every move returns false, so the scroll view
                // also receives it.
                repeat(ev.pointerCount) { index ->
                    val pid = ev.getPointerId(index)
                    if (pid != activePointerId) {
                        return@repeat
                    }

                    val isExpanded = sheetOffset == maxOffset
                    val isScrolled = binding.scrollLayout.scrollView.scrollY != 0
                    // dy is positive when the finger moves up. It is measured from the previous
                    // move event.
                    val dy = lastTouchY - ev.getY(index)
                    lastTouchY = ev.getY(index)
                    val isUp = dy < 0

                    when {
                        // Once fully expanded, the sheet stops following the finger when dy is
                        // zero or positive, or when the content is scrolled. That leaves the
                        // movement to the scroll view.
                        isExpanded && (!isUp || isScrolled) -> return false

                        else -> {
                            // For example, with lastTouchY 500 and a new y of 480, dy is 20 and
                            // the sheet grows by 20 px.
                            dragBy(dy)
                        }
                    }
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                when {
                    // A short tap close to the start point is not treated as a drag
                    System.currentTimeMillis() - lastTouchTime < 500L &&
                        MathUtils.distance(touchStartX, touchStartY, ev.x, ev.y) < 15f -> return false

                    // The bar sits at y 0 once the offset is no taller than the bar. For example,
                    // a 120 px bar and a 100 px offset hide the sheet on release.
                    binding.bottomContainer.y == 0f -> setState(BottomSheetState.Hidden)

                    else -> snapToNearestState()
                }

                return false
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // Hand tracking over to the other pointer when the active one is lifted
                ev.getPointerId(ev.actionIndex).takeIf { it == activePointerId }?.let {
                    val newIndex = if (ev.actionIndex == 0) 1 else 0
                    activePointerId = ev.getPointerId(newIndex)
                    lastTouchY = ev.getY(newIndex)
                }

                return true
            }
        }

        return false
    }

    /**
     * Runs the completion action first, so the listener hears Hidden before it is cleared. In
     * parking mode the offset goes to 0, which onMeasure treats as unset. Otherwise the offset
     * keeps the bottom bar's height, so the bar stays visible.
     */
    private fun resetViews(afterAnimationAction: (() -> Unit)?, isParkingMode: Boolean = false) {
        afterAnimationAction?.invoke()
        setScrollContent(null)
        stateListener = null
        setTopBarContent(null)
        binding.scrollLayout.scrollView.removeAllViews()

        if (isParkingMode) {
            sheetOffset = 0f
            binding.bottomContainer.removeAllViews()
            setBottomContent(null)
        } else {
            sheetOffset = binding.bottomContainer.measuredHeight.toFloat()
        }
    }

    private val sheetLayout: LinearLayout
        get() = binding.scrollLayout.root
}
