/*
 * Builds a reusable row view: a vertical LinearLayout holding a value text, a second line, left
 * and right images, a slot for one action view and a divider. Constructors that get attributes
 * first copy the XML values into private fields in readAttributes. initViews then injects
 * dependencies, inflates and binds the children, applies colors from the dynamic UI parameters,
 * and pushes the stored values onto the children. That order matters, since initViews reads the
 * fields readAttributes fills.
 */
package group.flowbird.mpp.views.viewFields

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TextView.BufferType
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.RequiresApi
import androidx.appcompat.content.res.AppCompatResources
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import javax.inject.Inject

class DetailField : LinearLayout {
    /**
     * Filled only by the inject call at the start of initViews. If the root component is null, it
     * stays unset and the read in initViews throws, so the component must exist before this view
     * is built.
     */
    @Inject lateinit var dynamicUiParamsManager: DynamicUiParamsManager

    /**
     * Bound once in initViews right after inflation. Every constructor calls initViews, so these
     * are set before any public method runs.
     */
    lateinit var value_text_view: TextView
    lateinit var second_line_text_view: TextView
    lateinit var left_image_view: ImageView
    lateinit var right_image_view: ImageView
    lateinit var additionsLayout: ViewGroup
    lateinit var divider: View

    /**
     * These hold XML values until initViews applies them. A resource id of 0 means no image was
     * given.
     */
    private var leftImageRes: Int = 0
    private var rightImageRes: Int = 0
    private var attributeText: CharSequence? = null
    private var dividerVisible = true
    /**
     * Set only by setActionInclude, and null when no action view is present. The JvmName keeps
     * this getter from clashing on the JVM with the explicit getActionView at the end.
     */
    @get:JvmName("actionView")
    var actionView: View? = null
        private set

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs)
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(context, attrs)
        initViews(context)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        readAttributes(context, attrs)
        initViews(context)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        // Both default-style arguments are 0, so only attrs and the theme supply these values. The
        // constructor's defStyleAttr is not used here.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DetailField,
            0, 0
        )
        leftImageRes = typedArray.getResourceId(R.styleable.DetailField_detailFieldLeftImage, 0)
        rightImageRes = typedArray.getResourceId(R.styleable.DetailField_detailFieldRightImage, 0)
        dividerVisible = typedArray.getBoolean(R.styleable.DetailField_detailFieldDividerVisible, true)
        attributeText = typedArray.getText(R.styleable.DetailField_detailFieldText)
        typedArray.recycle()
    }

    private fun initViews(context: Context) {
        ApplicationParkeon.rootComponent?.inject(this)
        orientation = VERTICAL
        // Passing this as root attaches the layout's children directly to this view, which is why
        // findViewById below can find them.
        inflate(context, R.layout.details_field, this)
        value_text_view = findViewById(R.id.value_text_view)
        second_line_text_view = findViewById(R.id.second_line_text_view)
        left_image_view = findViewById(R.id.left_image_view)
        right_image_view = findViewById(R.id.right_image_view)
        additionsLayout = findViewById(R.id.additions_layout)
        divider = findViewById(R.id.divider)

        val uiParams = dynamicUiParamsManager.retrieveUiParams()
        applyTextColor(value_text_view, uiParams.black100)
        applyTextColor(second_line_text_view, uiParams.black50)
        // Only the right image is tinted. The left image keeps its drawable's own colors.
        applyTintColorOnImageView(right_image_view, uiParams.black50)
        setBackgroundColor(uiParams.white100)
        divider.setBackgroundColor(uiParams.black20)

        attributeText?.let {
            setText(it)
        }

        // Zero skips the call, so the layout's own drawable stays in place.
        if (leftImageRes != 0) {
            setLeftImage(leftImageRes)
        }
        // Skipping 0 matters here: setRightImage(0) would hide the right image, while skipping
        // keeps the layout's initial visibility.
        if (rightImageRes != 0) {
            setRightImage(rightImageRes)
        }

        setDividerVisibility(dividerVisible)
    }

    /**
     * The JvmName gives this property a JVM getter named leftImageView, so it does not clash with
     * the explicit getLeftImageView below. Both return the same view.
     */
    @get:JvmName("leftImageView")
    val leftImageView: ImageView
        get() = left_image_view

    fun getLeftImageView(): ImageView {
        return left_image_view
    }

    @get:JvmName("rightImageView")
    val rightImageView: ImageView
        get() = right_image_view

    fun getRightImageView(): ImageView {
        return right_image_view
    }

    fun getSecondLineText(): CharSequence {
        return second_line_text_view.text ?: ""
    }

    // Callers read and write the value text as a property too
    @get:JvmName("text") @set:JvmName("text")
    var text: CharSequence?
        get() = getText()
        set(value) = setText(value)

    fun getText(): CharSequence {
        return value_text_view.text ?: ""
    }

    /**
     * Removes the previous action view before adding a new one, so repeated calls leave at most
     * one in additionsLayout. Passing null or 0 only clears it. Inflating with attachToRoot false
     * builds layout params from additionsLayout, and addView then attaches the view.
     */
    fun setActionInclude(@LayoutRes layoutId: Int?) {
        actionView?.let { additionsLayout.removeView(it) }
        actionView = null
        layoutId?.let { id ->
            if (id != 0) {
                val view =
                    LayoutInflater.from(additionsLayout.context)
                        .inflate(id, additionsLayout, false)
                view?.let {
                    additionsLayout.addView(it)
                    actionView = it
                }
            }
        }
    }

    fun setDividerVisibility(visible: Boolean) {
        divider.visibility = if (visible) VISIBLE else GONE
    }

    fun setHint(hint: CharSequence?) {
        value_text_view.hint = hint
    }

    /**
     * Leaves the left image's visibility unchanged, unlike setRightImage.
     */
    fun setLeftImage(@DrawableRes leftDrawableRes: Int) {
        left_image_view.setImageDrawable(
            AppCompatResources.getDrawable(
                context,
                leftDrawableRes
            )
        )
    }

    fun setLinkTextColor(@ColorInt color: Int) {
        value_text_view.setLinkTextColor(color)
    }

    /**
     * A nonzero id sets and shows the image. Passing 0 hides it but keeps the previous drawable in
     * the view.
     */
    fun setRightImage(@DrawableRes rightDrawableRes: Int) {
        if (rightDrawableRes != 0) {
            right_image_view.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    rightDrawableRes
                )
            )
        }
        right_image_view.visibility = if (rightDrawableRes != 0) VISIBLE else GONE
    }

    fun setSecondLineText(text: CharSequence?) {
        // Any call, even with null text, makes the second line visible. Nothing in this class
        // hides it again.
        second_line_text_view.visibility = VISIBLE
        second_line_text_view.text = text
    }

    fun setSecondLineTextColor(@ColorInt color: Int) {
        second_line_text_view.setTextColor(color)
    }

    fun setText(text: CharSequence?) {
        value_text_view.text = text
    }

    fun setTextColor(@ColorInt color: Int) {
        value_text_view.setTextColor(color)
    }

    fun setTextSize(unit: Int, size: Float) {
        value_text_view.setTextSize(unit, size)
    }

    /**
     * Lifts the line limit and ellipsis so long text wraps in full. It adds default_margin_smaller
     * above and below, and sets left and right padding to 0.
     */
    fun showFullPrimaryText() {
        val padding = resources.getDimensionPixelSize(R.dimen.default_margin_smaller)
        value_text_view.maxLines = Int.MAX_VALUE
        value_text_view.ellipsize = null
        value_text_view.setPadding(0, padding, 0, padding)
    }

    fun setLeftImage(leftDrawableRes: Drawable?) {
        left_image_view.setImageDrawable(leftDrawableRes)
    }

    fun setText(text: CharSequence, bufferType: BufferType) {
        value_text_view.setText(text, bufferType)
    }

    /**
     * Unlike the one-argument overload, this does not make the second line visible.
     */
    fun setSecondLineText(text: CharSequence, bufferType: BufferType) {
        second_line_text_view.setText(text, bufferType)
    }

    fun getActionView() = actionView
}
