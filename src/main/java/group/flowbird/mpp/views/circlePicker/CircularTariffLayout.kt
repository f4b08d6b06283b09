/*
 * Arranges tariff labels around a circular seek control and draws the track, divider, tinted ring
 * and center disc behind its children. updateCircularViewData builds one clickable label per
 * entry, keys it by a mid-segment angle in degrees and hands the map to the progress child. That
 * child reports back through onRayUpdated, which recolors a label, and onStepChanged, whose tariff
 * is forwarded to the listener. onMeasure sizes the children and the inner content rectangle, then
 * onLayout refreshes the ring geometry and places labels on a circle of outerRadius. Geometry
 * reads the paints' stroke widths, so these stay zero until applyCircularSeekViewSettings runs.
 */
package group.flowbird.mpp.views.circlePicker

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes

import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.utils.ApplicationUtils

import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

class CircularTariffLayout : ViewGroup, OnProgressListener {

    /**
     * Receives the tariff of each newly selected step; while null, selections are not forwarded.
     */
    private var tariffListener: OnTariffChangeListener? = null

    /**
     * Distance from the view center to each label center; set in updateProgressGeometry during
     * layout and zero before the first layout.
     */
    private var outerRadius = 0f
    /**
     * Pixel width of the background track, converted from dp in applyCircularSeekViewSettings.
     */
    private var progressStrokeWidth = 0f
    private var labelTextSize = 0f

    /**
     * Configured in applyCircularSeekViewSettings; the divider and ring stroke widths also feed
     * the radius and inset calculations.
     */
    private val centerPaint =Paint()
    private val outOfCenterPaint = Paint()
    private val dividerPaint = Paint()
    private val progressBackgroundPaint = Paint()
    /**
     * Bounds of insideCircleView in this layout's coordinates, computed in onMeasure and applied
     * in onLayout.
     */
    private  val insideCircleRect = RectF()
    /**
     * System metrics rather than the context's; their density drives every dp-to-px conversion
     * below.
     */
    private val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics

    private val defaultRadius = 12f
    /**
     * At density 2.0 this is 80 px.
     */
    private val progressRadiusOffset = (40 * displayMetrics.density).roundToInt().toFloat() //Space between seek bar and out of center round used for labels.
    private val outerRingMargin = (18 * displayMetrics.density).roundToInt().toFloat()// Space out of outer circle that protect out of ring to became to thick.
    private val labelPadding = (3 * displayMetrics.density).roundToInt().toFloat()
    private val outOfCenterStrokeWidth = (20 * displayMetrics.density).roundToInt().toFloat() //Thickness of color ring around center
    private val dividerStrokeWidth = (2 * displayMetrics.density).roundToInt().toFloat()
    /**
     * Keys are label angles in degrees. Iteration order is insertion order, so the index in
     * onLayout matches the index used to build each key. Callbacks must pass the exact same float
     * value to find an entry.
     */
    private val viewDataByAngle = LinkedHashMap<Float, CircularViewData>()
    var insideCircleView : View? = null

    private val seekViewId = R.id.seekView
    /**
     * The progress child gets the seekView id only when it has no id of its own.
     */
    private val progressView = CircularProgressView(context).apply {
        if (id == View.NO_ID) id = seekViewId
    }

    /**
     * One params instance is shared by every label.
     */
    private val childLayoutParams = LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT
    )
    init {
        // childCount is 0 here, so the index is -1 and the view is appended.
        addViewInLayout(progressView, childCount - 1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        progressView.addProgressListener(this)
    }

    private fun updateProgressGeometry() {
        // Example at density 2 with progressRadius 300 and progressWidthPx 20: r = 380,
        // outerRadius = 390, and the child's outerRadius = 390 - 36 = 354.
        val r = progressView.progressRadius + progressRadiusOffset // ray to Seek Thumb
        outerRadius = r + progressView.progressWidthPx / 2f
        progressView.outerRadius = outerRadius - outerRingMargin
        progressView.radiusOfCenteredView =  getCenterViewRadius()
        // The ray spans the divider plus the tinted ring.
        progressView.rayLengthFromCenterPx  = dividerPaint.strokeWidth + outOfCenterPaint.strokeWidth
    }

    /**
     * Builds a clickable label with the theme's borderless ripple. Its text is HTML-formatted,
     * then trimmed of leading and trailing characters at or below a space. labelTextSize is read
     * now, so later settings changes don't reach existing labels.
     */
    private fun createLabelView(text: String): MTextView {
        return MTextView(context).apply {
            setPadding(labelPadding.toInt(), labelPadding.toInt(), labelPadding.toInt(), labelPadding.toInt())
            val value = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true)
            layoutParams = childLayoutParams
            setBackgroundResource(value.resourceId)
            isClickable = true
            isFocusable = true
            this.text = ApplicationUtils.formatHtmlString(text).toString().trim { it <= ' ' }
            textSize = labelTextSize
            gravity = Gravity.CENTER
            setOnClickListener { v -> selectTariffForView(v) }
        }
    }


    /**
     * Radius of the center disc, e.g. 300 - 4 - 40 = 256 px at density 2.
     */
    private fun getCenterViewRadius(): Float = progressView.progressRadius -
            dividerPaint.strokeWidth - outOfCenterPaint.strokeWidth

    /**
     * Inset from the progress rectangle to the square inscribed in the center disc. For radius 256
     * the segment is 256 - 256/√2 ≈ 75. With a 20 px track the inset is 10 + 40 + 4 + 75 = 129.
     */
    private fun getInsideCircleInset() = getCenterViewRadius().let {radius ->
        // Gap between the circle and the half side of its inscribed square
        val segment =  (radius) - ((sqrt(radius.pow(2)*2)/2))
        val libicator = dividerPaint.strokeWidth
        val colorRing = outOfCenterPaint.strokeWidth
        val offsetSeekBar = progressStrokeWidth / 2f

        return@let offsetSeekBar + colorRing + libicator + segment
    }

    /**
     * Places each label in the middle of its segment: with 4 labels the step is 90, giving 45,
     * 135, 225 and 315.
     */
    private fun getLabelAngle(index: Int, degreesAngleStep: Float) =  degreesAngleStep / 2 + index * degreesAngleStep


    /**
     * Centers the label on the circle of outerRadius. The radian angle mirrors getLabelAngle but
     * is shifted by -π/2, so 0° points up. For 4 labels, index 0 gives -π/4, the upper right. The
     * right edge gets 10 extra px.
     */
    private fun computeLabelBounds(
        textViewCoordinates: RectF,
        textView: TextView,
        index: Int,
        sizeOfList: Int,
    ) {


        val step = 2 * Math.PI / sizeOfList

        val labelAngle = index * step + (step / 2 - Math.PI / 2)

        val left = (this.measuredWidth / 2f + outerRadius * cos(labelAngle).toFloat() - textView.measuredWidth / 2f)
        val top = (this.measuredHeight / 2f + outerRadius * sin(labelAngle).toFloat() - textView.measuredHeight / 2f)
        textViewCoordinates.set(left, top, left + textView.measuredWidth +10, top + textView.measuredHeight)

    }
    /**
     * Looks up the clicked label's angle key; views that aren't labels are ignored.
     */
    private fun selectTariffForView(view:View){
        val key = viewDataByAngle.entries.firstOrNull { it.value.textView==view }?.key
        key?.let{updateProgressAngle(it) }
    }

    private fun updateProgressAngle(angle: Float) = progressView.updateProgressDegrees(angle)

    /**
     * Replaces any previous inner view. Inflation uses this layout only for layout params before
     * the view is attached with addView.
     */
    fun addViewInsideCircle(@LayoutRes viewId : Int){
        insideCircleView?.let { removeView(it) }
        insideCircleView = LayoutInflater.from(context).inflate(viewId,this,false)
        insideCircleView?.let { addView(it) }
    }
    /**
     * The stroke width uses system density, while labelTextSize is kept as-is and applied as sp.
     * Labels only pick up the size when they are created, so call this before
     * updateCircularViewData.
     */
    fun applyCircularSeekViewSettings(circularViewParams: CircularViewParams) {
        this.progressStrokeWidth  = (circularViewParams.progressStrokeWidthDP * displayMetrics.density).roundToInt().toFloat()
        this.labelTextSize   = circularViewParams.labelTextSizeSP

        val fill = Paint.Style.FILL
        val stroke = Paint.Style.STROKE

        centerPaint.apply {
            isAntiAlias =  true
            style = fill
            color = circularViewParams.centerBackgroundColor
            setShadowLayer(19f,0f,0f, Color.LTGRAY)
            // Inside apply this resolves to the layout's own setLayerType, switching the whole
            // view to software rendering so the shadow layers draw.
            setLayerType(LAYER_TYPE_SOFTWARE, centerPaint)
        }

         outOfCenterPaint.apply {
            isAntiAlias =  true
            style = stroke
            strokeWidth = outOfCenterStrokeWidth
            color = circularViewParams.outOfCenterColor
            // Setting alpha after color overrides the color's own alpha, leaving the ring 16/255
            // opaque.
            alpha = 0x10
        }

        dividerPaint.apply {
            isAntiAlias =  true
            style = fill
            strokeWidth = dividerStrokeWidth
            color = circularViewParams.dividerColor
            setShadowLayer(8f,0f,0f, Color.LTGRAY)
            setLayerType(LAYER_TYPE_SOFTWARE, dividerPaint)
        }

        progressBackgroundPaint. apply {
            isAntiAlias =  true
            style = stroke
            color = circularViewParams.progressBackgroundColor
            strokeWidth = progressStrokeWidth
        }
        progressView.applyColorsAndFeatures(circularViewParams)
        invalidate()
    }
    /**
     * Backgrounds are drawn only once labels exist, so an empty list shows only the children.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (viewDataByAngle.isNotEmpty()) {
            // Full background track, starting at the top and sweeping 360°.
            canvas.drawArc(progressView.progressRect, -90f, 360f, false, progressBackgroundPaint)
            canvas.save()
            // Circles below are drawn around the view center.
            canvas.translate (measuredWidth / 2f, measuredHeight / 2f)

            val seekRadius = progressView.progressRadius

                val inset = if (progressStrokeWidth % 2 == 0f || seekRadius%2==0f)  0.6f else 0f
                canvas.drawCircle(0f, 0f, seekRadius + inset, dividerPaint)
                // A stroke is centered on its radius, so subtracting half the ring width makes the
                // ring span from seekRadius - divider - ring to seekRadius - divider.
                canvas.drawCircle(
                    0f,
                    0f,
                    seekRadius - dividerPaint.strokeWidth - outOfCenterPaint.strokeWidth / 2,
                    outOfCenterPaint
                )
                canvas.drawCircle(0f, 0f, progressView.radiusOfCenteredView, centerPaint)


            canvas.restore()
        }
        // Children are drawn last, so labels and the progress view sit above the rings.
        super.dispatchDraw(canvas)
    }

    fun moveToMaxTariff() {
        progressView.moveToMaxStep()
    }

    fun moveToNextTariff() {
        progressView.moveToNextStep()
    }

    fun moveToPrevTariff() = progressView.moveToPrevStep()

    /**
     * The progress child fills the layout. Geometry is refreshed before labels because
     * computeLabelBounds reads outerRadius.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = this.measuredWidth
        val height = this.measuredHeight


        progressView.layout(0, 0, width, height)
        updateProgressGeometry()

        val size = viewDataByAngle.size
        for ((index, entry) in viewDataByAngle.entries.withIndex()) {
            val dataView = entry.value
            val textView = dataView.textView
            if(textView == null) continue
            val coordinates = dataView.textViewCoordinates
            // Bounds are computed once per data item; later layout passes reuse the cached
            // rectangle.
            if (coordinates.isEmpty)
                computeLabelBounds(coordinates, textView, index, size)

            textView.layout(
                coordinates.left.roundToInt(), coordinates.top.roundToInt(),
                coordinates.right.roundToInt(), coordinates.bottom.roundToInt()
            )
        }
        insideCircleView?.layout(insideCircleRect.left.roundToInt(), insideCircleRect.top.roundToInt(),
            insideCircleRect.right.roundToInt(), insideCircleRect.bottom.roundToInt()
        )
    }


    /**
     * getDefaultSize falls back to the smaller screen dimension only for an UNSPECIFIED spec;
     * otherwise the spec size is used.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val screenMinDimension = min(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val width = getDefaultSize(screenMinDimension, widthMeasureSpec)
        val height = getDefaultSize(screenMinDimension, heightMeasureSpec)
        measureChild(progressView, widthMeasureSpec, heightMeasureSpec)
        viewDataByAngle.entries.forEach { measureChild(it.value.textView, widthMeasureSpec, heightMeasureSpec) }
        // The inner view is measured exactly to the progress rectangle shrunk by the inset on
        // every side.
        insideCircleView?.let{
            val inset = getInsideCircleInset()
            val seekRect = progressView.progressRect
            insideCircleRect.apply {
                left = seekRect.left + inset
                top = seekRect.top + inset
                right = seekRect.right - inset
                bottom = seekRect.bottom - inset
            }

            measureChild(it,
                MeasureSpec.makeMeasureSpec(insideCircleRect.width().roundToInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(insideCircleRect.height().roundToInt(), MeasureSpec.EXACTLY)
            )
        }

        setMeasuredDimension(width, height)
    }

    /**
     * Only recolors the label whose key matches the reported angle exactly.
     */
    override fun onRayUpdated(angle: Float, @ColorInt textColor: Int) {
        viewDataByAngle[angle]?.textView?.setTextColor(textColor)
    }

    /**
     * Forwards the tariff stored at the reported angle; unknown angles are ignored.
     */
    override fun onStepChanged(angle: Float) {
        viewDataByAngle[angle]?.run {
            tariffListener?.onTariffSelected(this.tariff)
        }
    }

    /**
     * Rebuilds every label from the list. If several entries match preselectValue, the last one
     * wins. An empty list leaves the map empty.
     */
    fun updateCircularViewData(list: List<CircularViewData>, preselectValue: String? = null) {

        viewDataByAngle.entries.forEach {  removeViewInLayout(it.value.textView) }
        viewDataByAngle.clear()

        val step = 360f / list.size
        var preselect: Float? = null

        list.forEachIndexed { index, circularViewData ->
            val angle = getLabelAngle(index, step)
            if(circularViewData.tariff.paidAndFreeDuration == preselectValue) preselect = angle
            val view = createLabelView(circularViewData.label)
            // Index childCount - 1 inserts each label just before the current last child.
            addViewInLayout(view,  childCount - 1, view.layoutParams)
            // Stores the created view on the caller's data item, which later callbacks and layout
            // read.
            circularViewData.textView = view
            viewDataByAngle[angle] = circularViewData
        }

        progressView.updateCircularProgressViewData(viewDataByAngle, preselect)
        requestLayout()
        invalidate()
    }

    /**
     * Mirrored to the progress child on every assignment.
     */
    var isForfaitWarningMode : Boolean = false
        set(status){
            field = status
            progressView.isForfaitWarningMode = status
        }

    fun setTariffChangeListener(tariffChangeListener: OnTariffChangeListener) {
        tariffListener = tariffChangeListener
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    companion object {
        /** A tariff label's click, dispatched through app.clicks.FragmentSettingsClickListener. */
        @JvmStatic
        fun onLabelClick(layout: CircularTariffLayout, view: View) = layout.selectTariffForView(view)
    }
}
