/*
 * A settings-style row with a left icon, text, a right icon and a divider, configured from XML
 * attributes at inflation and restyled at runtime. Inflation binds the child views, then reads the
 * informationItemText, informationItemDivider and informationItemImage attributes unless the view
 * is in the layout preview. applyColor tints the icons, text and divider from UiParams, and clicks
 * are redirected to the inner container.
 */
package group.flowbird.mpp.views

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView

class InformationItemView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val itemContainer: View
    private val contentText: TextView
    private val divider: View
    private val rightIcon: ImageView
    private val leftIcon: ImageView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.information_item_view, this, true)

        contentText = view.findViewById(R.id.tvContent)
        divider = view.findViewById(R.id.divider)
        rightIcon = view.findViewById(R.id.icRight)
        leftIcon = view.findViewById(R.id.icLeft)
        itemContainer = view.findViewById(R.id.itemContainer)

        // Styled attributes are skipped in the layout preview, so the preview shows the layout's
        // own text, icon and divider.
        if (!isInEditMode) {
            applyStyledAttributes(context, attrs)
        }
    }

    private fun applyStyledAttributes(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.InformationItemView, 0, 0
        )

        // Recycling in finally returns the TypedArray even if a setter throws.
        try {
            // Apply the text content
            array.getString(R.styleable.InformationItemView_informationItemText)
                ?.let { contentText.text = it }
            // Show/hide divider
            divider.visibility =
                if (array.getBoolean(R.styleable.InformationItemView_informationItemDivider, true)
                ) View.VISIBLE else View.GONE
            // An absent image attribute yields id 0; if it cannot be resolved,
            // setLeftImageResource swallows the error and the left icon keeps its inflated
            // drawable.
            setLeftImageResource(array.getResourceId(R.styleable.InformationItemView_informationItemImage, 0))
        } finally {
            array.recycle()
        }
    }

    /**
     * Exposes the right icon so callers can change its image or visibility directly.
     */
    fun getIcRight(): ImageView {
        return rightIcon
    }

    fun setText(text: CharSequence?) {
        // A null value keeps the current text.
        text?.let {
            contentText.text = it
        }
    }

    /**
     * The left icon gets the primary icon color, the text full black, the right icon 50% black and
     * the divider 20% black.
     */
    fun applyColor(uiParams: UiParams) {
        applyColorForLeftImage(color = uiParams.primaryIcon100)
        contentText.applyTextColor(uiParams.black100)
        rightIcon.applyTintColorOnImageView(uiParams.black50)
        divider.setBackgroundColorForView(uiParams.black20)
    }

    fun applyColorForLeftImage(color: Int) {
        leftIcon.applyTintColorOnImageView(color)
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    fun setDividerVisibility(visibility: Int) {
        divider.visibility = visibility
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Listeners go to the inner container, so that child receives the touch and its bounds
        // form the clickable area rather than this frame.
        itemContainer.setOnClickListener(l)
    }

    fun setLeftImageResource(leftImageResId: Int) {
        try {
            // An unresolvable id is caught and ignored, keeping the previous left icon.
            leftIcon.setImageDrawable(AppCompatResources.getDrawable(context, leftImageResId))
        } catch (exception: Resources.NotFoundException) {
            //Nothing
        }
    }
}
