/*
 * A product-order row in the history list: it inflates its layout, keeps the icon, label and fares
 * views, and starts with a default order-history icon. Callers then fill text with the
 * null-ignoring setters and tint the row with applyColor or applyColorForLeftImage.
 */
package group.flowbird.mpp.views

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

class HistoryProductOrderItemView : FrameLayout {

    private val leftImage: ImageView
    private val label: TextView
    private val fares: TextView

    /**
     * Code-created rows chain to the two-argument constructor with no attributes.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.history_product_order_item_layout, this, true)
        leftImage = view.findViewById(R.id.history_element_product_order_icon)
        label = view.findViewById(R.id.history_element_product_order_label)
        fares = view.findViewById(R.id.history_element_product_order_fares)
        // Every row starts with this icon until setLeftImageResource replaces it.
        setLeftImageResource(R.drawable.ic_order_history_mask)
    }

    fun applyColor(uiParams: UiParams) {
        label.applyTextColor(uiParams.black100)
        // Only the label and icon are recolored; the fares text keeps its layout color.
        leftImage.applyTintColorOnImageView(uiParams.secondaryIcon100)
    }

    fun applyColorForLeftImage(color: Int) {
        leftImage.applyTintColorOnImageView(color)
    }

    fun setFares(text: CharSequence?) {
        // A null value leaves the previous fares text in place instead of clearing it.
        text?.let {
            fares.text = it
        }
    }

    fun setLeftImageResource(leftImageResId: Int) {
        // If the id cannot be resolved, the exception is swallowed and the current drawable stays.
        try {
            leftImage.setImageDrawable(AppCompatResources.getDrawable(context, leftImageResId))
        } catch (exception: Resources.NotFoundException) {
            //Nothing
        }
    }

    fun setText(text: CharSequence?) {
        // A null value keeps the existing label rather than blanking it.
        text?.let {
            label.text = it
        }
    }
}
