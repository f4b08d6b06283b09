/*
 * Shows a small circular count badge, as a text view, over the corner or centre of another view.
 * When a target is given, the badge removes the target from its parent. A new FrameLayout takes
 * the target's place and layout params, and the target and the badge are placed inside it. The
 * badge starts hidden. show() applies the background, positions the badge from the stored position
 * and margins, and makes it visible. Colour, margin and position changes are stored until then.
 * onMeasure keeps the badge square so the oval background draws as a circle.
 */
package group.flowbird.mpp.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.utils.dpToPx

@SuppressLint("AppCompatCustomView")
class BadgeView(
    context: Context?,
    attrs: AttributeSet?,
    defStyle: Int,
    target: View?
) : MTextView(context, attrs, defStyle) {

    /**
     * Only initialize assigns this, from the constructor argument, so a badge built without a
     * target is never attached anywhere.
     */
    var target: View? = null
        private set
    private var horizontalMargin = 0
    private var verticalMargin = 0
    private var badgeColor = 0
    private  var visibleFlag: Boolean? = false
    private var badgeDrawable: GradientDrawable? = null
    private var position = 0

    init {
        initialize(target)
    }

    constructor(context: Context?) : this(context, null, android.R.attr.textViewStyle, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(
        context,
        attrs,
        android.R.attr.textViewStyle
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : this(
        context,
        attrs,
        defStyle,
        null
    )

    constructor(context: Context?, target: View?) : this(
        context, null,
        android.R.attr.textViewStyle, target
    )

    /**
     * Fresh params are built on each show. Margins apply only on the two edges nearest the chosen
     * corner, and the centre position has none. Any value other than the five constants sets no
     * gravity and no margins.
     */
    private fun applyLayoutParams() {
        val wrapperLp =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        when (position) {
            POSITION_TOP_LEFT -> {
                wrapperLp.gravity = Gravity.START or Gravity.TOP
                wrapperLp.setMargins(horizontalMargin, verticalMargin, 0, 0)
            }

            POSITION_TOP_RIGHT -> {
                wrapperLp.gravity = Gravity.END or Gravity.TOP
                wrapperLp.setMargins(0, verticalMargin, horizontalMargin, 0)
            }

            POSITION_BOTTOM_LEFT -> {
                wrapperLp.gravity = Gravity.START or Gravity.BOTTOM
                wrapperLp.setMargins(horizontalMargin, 0, 0, verticalMargin)
            }

            POSITION_BOTTOM_RIGHT -> {
                wrapperLp.gravity = Gravity.END or Gravity.BOTTOM
                wrapperLp.setMargins(0, 0, horizontalMargin, verticalMargin)
            }

            POSITION_CENTER -> {
                wrapperLp.gravity = Gravity.CENTER
                wrapperLp.setMargins(0, 0, 0, 0)
            }
        }
        layoutParams = wrapperLp
    }

    /**
     * Wrapping happens only when the target already has a ViewGroup parent; otherwise the new
     * FrameLayout is simply discarded and the badge stays detached.
     */
    private fun wrapTarget(target: View?) {
        val frameLayout = FrameLayout(context)
        val parent = target?.parent
        if (target != null && parent is ViewGroup) {
            val parentGroup = parent
            val lp = target.getLayoutParams()
            val index = parentGroup.indexOfChild(target)
            parentGroup.removeView(target)
            parentGroup.addView(frameLayout, index, lp)
            val layoutParams = frameLayout.getLayoutParams()
            // Negative widths mean match or wrap and are left as they are. A fixed width grows by
            // 8 dp; for example, 100 px at density 2 becomes 116 px.
            if (lp.width >= 0) {
                layoutParams.width = lp.width + dpToPx(context.resources, 8).toInt()
            }
            frameLayout.addView(target)
            // The badge stays hidden after wrapping until show is called.
            setVisibility(GONE)
            frameLayout.addView(this)
            parentGroup.invalidate()
        }
    }

    /**
     * The badge is an oval in the current badge colour with a white border whose width comes from
     * the bold_stroke_width dimension.
     */
    private fun createBadgeDrawable(): GradientDrawable {
        val mBadgeBackground = GradientDrawable()
        mBadgeBackground.shape = GradientDrawable.OVAL
        val resources = context.resources
        val dim = dpToPx(resources, 30)
        mBadgeBackground.cornerRadii = floatArrayOf(dim, dim, dim, dim, dim, dim, dim, dim)
        mBadgeBackground.setColor(badgeColor)
        mBadgeBackground.setStroke(
            this.resources.getDimensionPixelSize(R.dimen.bold_stroke_width),
            Color.WHITE
        )
        return mBadgeBackground
    }

    /**
     * Default settings are a red badge in the top-right corner with no margin, 5 dp of side
     * padding and white centred text; the badge wraps the target only after these are set.
     */
    private fun initialize(target: View?) {
        this.target = target
        position = POSITION_TOP_RIGHT
        horizontalMargin = dpToPx(resources, 0).toInt()
        verticalMargin = horizontalMargin
        badgeColor = Color.RED
        val paddingPxValue = dpToPx(resources, 5).toInt()
        setPadding(paddingPxValue, 0, paddingPxValue, 0)
        setTextColor(Color.WHITE)
        // The single-float overload takes scaled pixels, so this is 8 sp.
        setTextSize(8F)
        gravity = Gravity.CENTER
        visibleFlag = false
        if (this.target != null) {
            wrapTarget(this.target)
        }
    }

    fun hide() {
        visibility = GONE
        visibleFlag = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For example, content measured at 20 x 14 px becomes 20 x 20, keeping the oval background
        // circular.
        val max = Math.max(getMeasuredWidth(), getMeasuredHeight())
        this.setMeasuredDimension(max, max)
    }

    @ColorInt
    fun getBadgeBackgroundColor(): Int {
        return badgeColor
    }

    /**
     * The new drawable is applied at once only if a background is already showing; otherwise show
     * picks it up.
     */
    fun setBadgeBackgroundColor(@ColorInt badgeColor: Int) {
        this.badgeColor = badgeColor
        badgeDrawable  = createBadgeDrawable()
        if (background != null) {
            background = badgeDrawable
        }
    }

    /**
     * Stored only; the margin takes effect at the next show.
     */
    fun setBadgeMargin(badgeMargin: Int) {
        horizontalMargin = badgeMargin
        verticalMargin = badgeMargin
    }

    fun show() {
        // An existing background is never replaced here; a later setBadgeBackgroundColor
        // applies its new drawable itself.
        if (background == null) {
            if (badgeDrawable == null) {
                badgeDrawable = createBadgeDrawable()
            }
            background = badgeDrawable
        }
        applyLayoutParams()
        visibility = VISIBLE
        visibleFlag = true
    }

    fun setBadgeMargin(horizontal: Int, vertical: Int) {
        horizontalMargin = horizontal
        verticalMargin = vertical
    }

    /**
     * Takes one of the POSITION_ constants and, like the margins, applies at the next show.
     */
    var badgePosition: Int
        get() = position
        set(value) {
            position = value
        }

    companion object {
        /**
         * Values read by applyLayoutParams to choose the gravity and which edges receive margins.
         */
        const val POSITION_TOP_LEFT: Int = 1
        const val POSITION_TOP_RIGHT: Int = 2
        const val POSITION_BOTTOM_LEFT: Int = 3
        const val POSITION_BOTTOM_RIGHT: Int = 4
        const val POSITION_CENTER: Int = 5
    }
}
