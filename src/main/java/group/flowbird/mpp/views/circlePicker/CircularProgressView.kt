package group.flowbird.mpp.views.circlePicker

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Parcelable
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.annotation.ColorInt

import group.flowbird.mpp.R

import platform.api.helpers.VibrationEffectHelper

import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

@Suppress("TooManyFunctions")
class CircularProgressView : View {

    var radiusOfCenteredView: Float = 0f
    var rayLengthFromCenterPx: Float = 0f
    var outerRadius: Float = 0f
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    var progressRadius: Float = 0f
        private set
    var progressWidthPx: Float = 0f
    private var thumbRadius = 0f
    private var currentProgressAngle: Float = 0f // current angle of the progress
    private var touchActive = false // indicator if touch drawing is active
    private var lastNotifiedStep: Float = 0f // to prevent wrong execution onStepChanged

    private var wheelBlockMaxStep: Boolean = false

    private val progressCenter = PointF() // center of the thumb
    private var lastTouchX: Float? = null // last touched x to calculate the swipe direction
    private var fullRotations = 0 // number of full rotations to calculate the arch angle

    val progressRect = RectF() // bounds of the progress arc
    @ColorInt private var drawnColor = 0 // color last used to draw the progress arc
    @ColorInt private var progressColor = 0 // color for the progress & thumb
    @ColorInt private var freeColor = 0 // color for points up to current step
    @ColorInt private var fpsColor = 0 // color for points above max step
    @ColorInt private var rayColor = 0 // color of the ray lines
    @ColorInt private var textInactiveColor = 0 // color for rays above the current progress
    @ColorInt private var textActiveColor = 0 // color for selected rays

    private val rays = mutableListOf<Pair<Float, Path>>() // angle and path of rays to be drawn on for drawing

    private val minThumbSizePx = (56 * Resources.getSystem().displayMetrics.density).roundToInt().toFloat() // inset of the progress arc from the view bounds
    private val thumbStrokeWidth: Float = (6 * Resources.getSystem().displayMetrics.density).roundToInt().toFloat()
    private val rayOffset: Float = 18f

    private val centerPaint = Paint() // paint for the center of the thumb
    private val thumbStrokePaint = Paint() // paint for the thumb's ring
    private val progressPaint = Paint()
    private val rayPaint = Paint() // paint for rays
    private val textPaint = Paint() // paint for selected rays

    private val stepAngles = mutableListOf<Pair<Float, Float>>() // first the step angle, second the angle of its free part

    private val stepValues = mutableListOf<Float>() // step values

    private var soundPool: SoundPool? = null
    private var clickSoundId = 0
    private var clickSoundLoaded = false
    private var audioManager: AudioManager? = null
    private var vibrator: Vibrator? = null

    private val progressListeners = mutableListOf<OnProgressListener>()

    var isForfaitWarningMode = false
    private val displayMetrics = Resources.getSystem().displayMetrics

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        initSoundPool()
        audioManager = context.getSystemService(Context.AUDIO_SERVICE)?.run { this as AudioManager }
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE)?.run { this as Vibrator }
        isClickable = true
        isFocusable = true
    }

    fun updateCircularProgressViewData(
        map: Map<Float, CircularViewData>,
        initialAngle: Float? = null,
    ) {
        stepAngles.clear()
        stepValues.clear()
        // Clearing the cache makes drawRays rebuild the paths for the new steps.
        rays.clear()
        // Steps keep the map's iteration order. findStepAtOrBelow and the next/previous lookups
        // assume that order ascends.
        map.forEach { stepData ->
            val fullStepSize = stepData.value.let { if (it.fullStepSize == 0L) 1f else it.fullStepSize.toFloat() }
            stepValues.add(stepData.key) // add raw step value to list of step values
            val stepDegrees = stepData.key * stepData.value.freeStepSize //  angle size of the step
            // The second value is the free part in degrees. Example: key 120, freeStepSize 30,
            // fullStepSize 60 gives 120 * 30 / 60 = 60.
            stepAngles += stepData.key to (stepDegrees / fullStepSize)
        }
        // Setting 0 also resets lastNotifiedStep, so listeners hear the step at or below 0 again.
        setCurrentProgress(0f)
        updateProgressByValue(initialAngle ?: currentProgressAngle)
    }

    /**
     * updating the progress view's angle by passing any angle,
     * snap progress to present ray
     */
    fun updateProgressDegrees(angle: Float) = updateProgressByValue(angle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The smaller screen side is only the fallback used when the measure spec gives no size,
        // making a square.
        val minDimension = min(displayMetrics.widthPixels, displayMetrics.heightPixels)
        setMeasuredDimension(
            View.getDefaultSize(minDimension, widthMeasureSpec),
            View.getDefaultSize(minDimension, heightMeasureSpec),
        )
        // The rect is recomputed on every measure. onSizeChanged requests layout, so a size change
        // reaches here.
        updateProgressRect()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        requestLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (soundPool == null) initSoundPool()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        soundPool?.release()
        soundPool = null
        clickSoundId = 0
        clickSoundLoaded = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (stepAngles.isNotEmpty()) {
            drawRays(canvas)
            drawProgress(canvas)
            drawThumb(canvas)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.run {
            when (action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    val thumbCenter = PointF(event.x, event.y)
                    // Once a drag has started, moves keep tracking even off the thumb.
                    if (touchActive || isTouchOnThumb(thumbCenter)) {
                        var angleDegrees = calculateAngle(thumbCenter, centerX, centerY)

                        // we detected that we are on the left half of circle
                        if (event.x <= centerX) {
                            // Mirror the left half so the angle runs 0..360 clockwise from the
                            // top. Example: a touch straight left gives 90, which becomes 270.
                            angleDegrees = 360 - angleDegrees
                        }

                        touchActive = true

                        val accumulatedAngle = accumulateRotation(angleDegrees, thumbCenter)
                        // when the max step blocks the wheel, progress past it is held at the last step
                        val progress = angleDegrees.takeIf {
                            // Only this check uses the accumulated angle. The stored progress
                            // stays within 0..360.
                            !wheelBlockMaxStep || accumulatedAngle <= stepValues.last()
                        }

                        setCurrentProgress(progress ?: stepValues.last())
                        lastTouchX = event.x // update last touched x
                        return true
                    }
                }
                else -> {
                    // Up, cancel and every other action land here. A finished drag snaps to the
                    // step at or below where it ended.
                    if (touchActive) { // adjust thumb / progress on touch end/cancel
                        touchActive = false
                        updateProgressByValue(currentProgressAngle)
                    }
                    lastTouchX = null // if we release finger lastTouchX is reset
                    // The turn count lasts only for one drag.
                    fullRotations = 0
                }
            }
        }
        // Returning false on a DOWN that misses the thumb means the rest of that gesture is not
        // delivered here.
        return false
    }

    private fun initSoundPool() {
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_GAME)
            .build()
        soundPool = SoundPool.Builder()
            .setMaxStreams(5)
            .setAudioAttributes(audioAttributes)
            .build()
    }

    /**
    updateProgressByValue is used to adjust the progress angle and draw it on the canvas with listener call
     */
    private fun updateProgressByValue(value: Float) {
        if (stepValues.isNotEmpty()) { // if there are no values we exit to prevent crashes
            // The click sounds only in normal ringer mode and once the sample has loaded.
            audioManager?.let { am ->
                if (am.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    loadClickSound()
                }
            }

            // progress is aligned to one of the rays
            val snappedValue = findStepAtOrBelow(value)
            setCurrentProgress(snappedValue)
            if (isForfaitWarningMode) {
                // we check if we passed the last step
                if (audioManager?.ringerMode != AudioManager.RINGER_MODE_SILENT &&
                    stepValues.size >= 2 && currentProgressAngle >= stepValues[stepValues.lastIndex]
                ) {
                    vibrateOnStep() // vibrate
                }
            }
        }
    }

    private fun findStepAtOrBelow(angle: Float): Float {
        // Angles below the first step fall back to the first. Example: with steps 30, 60, 90, an
        // angle of 45 gives 30 and an angle of 10 gives 30.
        return stepValues.lastOrNull { it <= angle } ?: stepValues.first()
    }

    private fun setCurrentProgress(value: Float) {
        currentProgressAngle = value
        notifyStepChanged(value)
        invalidate()
    }

    /**
    notifyStepChanged notify listener each time we detect we moved one step
     */
    private fun notifyStepChanged(value: Float) {
        // A step equal to 0 is never reported, since it matches this reset value.
        if (value == 0f) {
            lastNotifiedStep = 0f
        }
        if (stepValues.isEmpty()) return
        val step = findStepAtOrBelow(value)
        if (step != lastNotifiedStep) {
            lastNotifiedStep = step
            progressListeners.forEach { it.onStepChanged(step) }
        }
    }

    /**
    Vibrate on step if needed!
     */
    private fun vibrateOnStep() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffectHelper.createShortVibration())
        }
    }

    /**
    Snap to the next greatest angle from the current degrees, in which a ray exists
     */
    fun moveToNextStep() {
        if (stepValues.isNotEmpty()) {
            // Past the last step this wraps to the first.
            val nextStep = stepValues.firstOrNull { it > currentProgressAngle } ?: stepValues.first()
            updateProgressByValue(nextStep)
        }
    }

    /**
    Snap to the next lower angle from the current degrees, in which a ray exists
     */
    fun moveToPrevStep() {
        if (stepValues.isNotEmpty()) {
            // At or below the first step this wraps to the last.
            val prevStep = stepValues.lastOrNull { it < currentProgressAngle } ?: stepValues.last()
            updateProgressByValue(prevStep)
        }
    }

    /**
    Snap to the max angle, in which a ray exists
     */
    fun moveToMaxStep() {
        if (stepValues.isNotEmpty()) {
            updateProgressByValue(stepValues.last())
        }
    }

    /**
     * Law of cosines on the vectors centre→top and centre→touch. acos only gives 0..180, measured
     * from the top on either side. Example: a touch straight right of the centre gives 90,
     * straight below gives 180.
     */
    private fun calculateAngle(movePoint: PointF, centerX: Float, centerY: Float): Float {
        val upPoint = PointF(centerX, centerY - progressRadius)
        val centerPoint = PointF(centerX, centerY)
        val c0 = squaredDistance(centerPoint, upPoint)
        val c = squaredDistance(centerPoint, movePoint)
        val div = 2 * sqrt(c0) * sqrt(c)
        val a = acos((c0 + c - squaredDistance(upPoint, movePoint)) / div)
        return Math.toDegrees(a.toDouble()).toFloat()
    }

    private fun updateProgressRect() {
        val width = measuredWidth
        val height = measuredHeight

        centerX = width / 2f
        centerY = height / 2f
        val radius = min(height, width) / 2f

        val thumbSize = getThumbSizePx()
        progressRect.set(
            centerX - radius + thumbSize,
            centerY - radius + thumbSize,
            centerX + radius - thumbSize,
            centerY + radius - thumbSize,
        )
        // Half the stroke is subtracted so the thumb, drawn at progressRadius + progressWidthPx /
        // 2, sits on the arc's centre line. Example: a 1080 px view at density 3 gives a 744 px
        // rect, and a 30 px stroke makes progressRadius 357.
        progressRadius = progressRect.height() / 2f - progressWidthPx / 2f
    }

    /**
     * Method to accumulate the number of full rotations made by the progress view
     * When the finger crosses the top of the circle from left to right, accumulate a full rotation, when it
     * crosses from right to left, reset the rotation count
     * @param resultProgress the angle of the progress arc
     * @param angleDegrees the current touch position
     * @return [Float] the result progress (360 * number of full rotations) + resultProgress
     */
    private fun accumulateRotation(resultProgress: Float, angleDegrees: PointF): Float {
        // resultProgress holds the touch angle in degrees and angleDegrees holds the touch point.
        var progressAngleValue: Float = resultProgress
        val newX = angleDegrees.x
        val newY = angleDegrees.y
        val oldX = lastTouchX

        oldX?.let {
            // Crossing the upper half from left to right adds a turn. Crossing it from right to
            // left resets the count to 0 rather than subtracting one. Example: 350 with one turn
            // returns 710.
            if (oldX <= centerX && centerX <= newX && newY < centerY && newX > it) {
                fullRotations += 1
            }
            if (newX <= centerX && centerX <= oldX && newY < centerY && newX < it) {
                fullRotations = 0
            }
        }
        progressAngleValue += fullRotations * 360

        return progressAngleValue
    }

    private fun squaredDistance(p1: PointF, p2: PointF): Float {
        return (p1.x - p2.x).toDouble().pow(2).toFloat() + (p1.y - p2.y).toDouble().pow(2).toFloat()
    }

    private fun drawProgress(canvas: Canvas) {
        if (isWheelModeActive()) {
            // Wheel mode needs at least two steps, so lastIndex - 1 is valid. Progress beyond the
            // second-to-last step is drawn in fpsColor. Example: steps ending 300, 360 at progress
            // 360 draw a 60-degree segment from the 300 mark.
            val cutOff = stepValues[stepValues.lastIndex - 1]
            drawProgressArcs(canvas, cutOff)
            if (currentProgressAngle > cutOff) {
                drawArcSegment(canvas, -90f + cutOff, currentProgressAngle - cutOff, fpsColor)
            }
        } else {
            drawProgressArcs(canvas, 360f)
        }
    }

    private fun drawProgressArcs(canvas: Canvas, totalSize: Float) {
        val progress = if (currentProgressAngle < totalSize) {
            currentProgressAngle
        } else {
            totalSize
        }
        // we have the step size at which we stopped instead, from this we will calculate the break point
        val stepAngle = getCurrentStepAngle()
        // Up to the current step's free part the arc is freeColor, and the rest is progressColor.
        // Example: progress 120 with a free part of 60 draws 0..60 in freeColor and 60..120 in
        // progressColor.
        if (stepAngle >= progress) { // we know the breakpoint so we decide which direction we go first
            drawArcSegment(canvas, -90f, progress, freeColor)
        } else {
            if (stepAngle != 0f) drawArcSegment(canvas, -90f, stepAngle, freeColor)
            drawArcSegment(canvas, -90f + stepAngle, progress - stepAngle, progressColor)
        }

    }

    /**
     * Canvas arcs start at three o'clock, so callers add -90 to start at the top like
     * pointOnCircle.
     */
    private fun drawArcSegment(canvas: Canvas, startAngle: Float, angle: Float, @ColorInt color: Int) {
        drawnColor = color // set the current color we draw with
        progressPaint.color = drawnColor
        canvas.drawArc(progressRect, startAngle, angle, false, progressPaint)
    }

    // draw rays for progress rays
    private fun drawRays(canvas: Canvas) {
        // The rays are built once and kept until updateCircularProgressViewData clears them. They
        // use the centre and radii current at that draw.
        if (rays.isEmpty()) {
            // Intervals alternate drawn and skipped along the ray from the centre: a gap over the
            // centred view, rayLengthFromCenterPx drawn, a gap the width of the arc, then the part
            // out to outerRadius drawn.
            rayPaint.pathEffect = DashPathEffect(
                floatArrayOf(
                    0f,
                    radiusOfCenteredView,
                    rayLengthFromCenterPx,
                    progressWidthPx,
                    outerRadius - progressRadius,
                    0f,
                ),
                0f,
            )

            rays.addAll(
                stepAngles.map { step ->
                    val angle = step.first
                    val rayEnd = pointOnCircle(outerRadius, angle)

                    Path().apply {
                        moveTo(centerX, centerY)
                        lineTo(rayEnd.x, rayEnd.y)
                    } to angle
                }.map { it.second to it.first },
            )
        }

        // Only the outer part is drawn, starting past the arc plus a further rayOffset pixels.
        textPaint.pathEffect = DashPathEffect(
            floatArrayOf(
                0f,
                radiusOfCenteredView,
                0f,
                progressWidthPx + rayOffset,
                outerRadius - progressRadius,
                0f,
            ),
            0f,
        )

        val cutOff = if (isWheelModeActive()) {
            stepValues.last()
        } else {
            Float.NaN
        }
        val displayAtStep = getCurrentStepAngle()
        rays.forEach {
            val angle = it.first
            val path = it.second

            var shouldDrawThick = false
            // Order matters: rays past the progress count as inactive before the cut-off or
            // free-part rules are checked.
            val stateColor = when {
                angle > currentProgressAngle -> textInactiveColor
                !cutOff.isNaN() && angle >= cutOff -> fpsColor
                displayAtStep != 0f && angle <= displayAtStep -> freeColor
                else -> {
                    shouldDrawThick = true
                    textActiveColor
                }
            }

            // This runs on every draw, so listeners are called for each ray on every invalidate.
            progressListeners.forEach { listener -> listener.onRayUpdated(angle, stateColor) }

            canvas.drawPath(path, rayPaint)
            if (shouldDrawThick) {
                canvas.drawPath(path, textPaint)
            }
        }
    }

    private fun drawThumb(canvas: Canvas) {
        canvas.apply {
            save()

            // isTouchOnThumb also reads this value, so it is 0 before the first draw. Example: at
            // density 3 with a 30 px stroke, 15 + (18 - 3) / 2 = 22.5.
            thumbRadius = progressWidthPx / 2f +
                (thumbStrokeWidth - (1 * Resources.getSystem().displayMetrics.density).roundToInt()) / 2f
            progressCenter.set(pointOnCircle(progressWidthPx / 2f + progressRadius, currentProgressAngle))
            translate(progressCenter.x, progressCenter.y)
            drawCircle(0f, 0f, thumbRadius, thumbStrokePaint)
            centerPaint.color = progressColor
            drawCircle(0f, 0f, progressWidthPx / 2f, centerPaint)

            restore()
        }
    }

    private fun getCurrentStepAngle(): Float {
        // This takes the first step at or above the progress, else the last. It is only reached
        // while stepAngles is non-empty.
        val nextStep = stepAngles.firstOrNull { it.first >= currentProgressAngle }
        return nextStep?.second ?: stepAngles.last().second
    }

    private fun getThumbSizePx(): Float {
        return minThumbSizePx
    }

    /**
     * Angle 0 is at the top and grows clockwise, matching calculateAngle. Example: angle 90 at
     * radius r gives (centerX + r, centerY).
     */
    private fun pointOnCircle(radius: Float, angle: Float): PointF {
        val angleRadian = Math.toRadians(angle.toDouble())
        val x = centerX + radius * sin(angleRadian)
        val y = centerY - radius * cos(angleRadian)
        return PointF(x.toFloat(), y.toFloat())
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is CircularViewSaveState) {
            super.onRestoreInstanceState(state)
            return
        }
        // If no steps are set yet, updateProgressByValue does nothing and the saved angle is not
        // applied.
        super.onRestoreInstanceState(state.superState)
        // restore progress on saved angle
        updateProgressByValue(state.currentProgressAngle)
    }

    override fun onSaveInstanceState(): Parcelable {
        val savedState = CircularViewSaveState(super.onSaveInstanceState())
        savedState.currentProgressAngle = currentProgressAngle
        return savedState
    }

    /**
     * Method to apply the stroke width, the colors and the wheel features of the progress view
     * @param circularSettings the settings to apply
     */
    fun applyColorsAndFeatures(circularSettings: CircularViewParams) {
        // progressRadius only picks up this width at the next measure pass.
        progressWidthPx = (circularSettings.progressStrokeWidthDP * Resources.getSystem().displayMetrics.density)
            .roundToInt().toFloat()
        drawnColor = circularSettings.progressPrimaryColor
        progressColor = circularSettings.progressPrimaryColor
        freeColor = circularSettings.freeColor
        fpsColor = circularSettings.fpsColor
        rayColor = circularSettings.rayColor
        textInactiveColor = circularSettings.textInactiveColor
        textActiveColor = circularSettings.textActiveColor
        wheelBlockMaxStep = circularSettings.isWheelBlockMaxStep

        progressPaint.apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = drawnColor
            strokeWidth = progressWidthPx
        }

        rayPaint.apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = (1 * Resources.getSystem().displayMetrics.density).roundToInt().toFloat()
            color = rayColor
        }

        textPaint.apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = (1 * Resources.getSystem().displayMetrics.density).roundToInt().toFloat()
            color = textActiveColor
        }

        centerPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = drawnColor
        }

        thumbStrokePaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = circularSettings.thumbStrokeColor
            strokeWidth = this@CircularProgressView.thumbStrokeWidth
        }
        invalidate()
    }

    /**
     * Method to add a progress listener
     * @param listener the listener to add
     */
    fun addProgressListener(listener: OnProgressListener) {
        progressListeners.add(listener)
    }

    private fun isWheelModeActive(): Boolean = isForfaitWarningMode && stepValues.size >= 2

    private fun isTouchOnThumb(touchCoordinates: PointF): Boolean =
        squaredDistance(touchCoordinates, progressCenter) <= (thumbRadius * 3).toDouble().pow(2).toFloat()

    private fun loadClickSound() {
        soundPool?.let { soundPool ->
            if (clickSoundId == 0) {
                soundPool.setOnLoadCompleteListener { soundPool, sampleId, status ->
                    clickSoundLoaded = status == 0
                    playSound(soundPool, sampleId)
                }
                clickSoundId = soundPool.load(context, R.raw.wheel, 1)
            } else if (clickSoundLoaded) {
                playSound(soundPool, clickSoundId)
            }
        }
    }

    private fun playSound(soundPool: SoundPool, soundId: Int) {
        // play sound
        soundPool.play(soundId, 1f, 1f, 0, 0, 1f)
    }
}
