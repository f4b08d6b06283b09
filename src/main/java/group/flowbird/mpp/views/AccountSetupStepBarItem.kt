/*
 * Renders one step of the setup bar: an icon inside a circle, a label and two divider lines. The
 * label, icon and divider visibility come from XML attributes read once during construction.
 * setUiParams must come before setSelection, because it stores the palette and builds the three
 * circle backgrounds. Until then, status changes are only recorded and no colours are applied.
 * setSelection stores the status, restyles the icon and then colours the dividers and label. The
 * bar may later override divider colours with setLineSelected or deSelectSecondLineColor.
 */
package group.flowbird.mpp.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView

class AccountSetupStepBarItem(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    private var lastStep = false
    private val textView: TextView
    private val iconView: ImageView
    private val divider1: View
    private val divider2: View
    /**
     * Keeps the XML icon so that Normal and Selected can restore it after Completed swapped in the
     * done icon.
     */
    private var iconResId = 0

    private var uiParams: UiParams? = null
    private var unselectedBackground: GradientDrawable? = null
    private var selectedBackground: GradientDrawable? = null
    private var completedBackground: GradientDrawable? = null
    private var itemStatus: ItemStatus = ItemStatus.Normal

    init {
        LayoutInflater.from(context).inflate(R.layout.item_account_setup_step_bar, this, true)
        textView = findViewById(R.id.itemText)
        iconView = findViewById(R.id.itemIcon)
        divider1 = findViewById(R.id.itemDivider1)
        divider2 = findViewById(R.id.itemDivider2)

        applyStyledAttributes(context, attrs)
    }

    /**
     * The stroke width of 3 is in pixels, so the border looks thinner on denser screens.
     */
    private fun createCircleDrawable(
        @ColorInt borderColor: Int,
        @ColorInt backgroundColor: Int
    ): GradientDrawable {

        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
            setStroke(3, borderColor)
            setColor(backgroundColor)
        }
    }

    private fun applyStyledAttributes(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.AccountSetupStepBarItem, 0, 0
        )
        try {
            // styleable indices: 0 icon, 1 text, 2 first line visible, 3 second line visible
            val resId = a.getResourceId(R.styleable.AccountSetupStepBarItem_stepBarItemText, 0)
            // The untranslated resource string is passed as the fallback text for the translation
            // lookup.
            if (resId != 0) {
                textView.text =
                    DynamicViewUtils.getTranslatedText(context, resId, context.getString(resId))
            }
            iconResId = a.getResourceId(R.styleable.AccountSetupStepBarItem_stepBarItemIcon, 0)
            if (iconResId != 0) {
                iconView.setImageResource(iconResId)
            }
            // Both dividers default to visible when the attribute is absent; hidden dividers use
            // INVISIBLE, so they still take up space.
            divider1.visibility =
                if (a.getBoolean(
                        R.styleable.AccountSetupStepBarItem_stepBarItemFirstLineVisible,
                        true
                    )
                ) View.VISIBLE else View.INVISIBLE
            divider2.visibility =
                if (!a.getBoolean(
                        R.styleable.AccountSetupStepBarItem_stepBarItemSecondLineVisible,
                        true
                    )
                ) View.INVISIBLE else View.VISIBLE
        } finally {
            a.recycle()
        }
    }

    /**
     * Does nothing while uiParams is null. Selected uses a filled circle with a light tint, while
     * Normal and Completed use outlined circles.
     */
    private fun applyStatusStyle(status: ItemStatus) {
        uiParams?.run {
            when (status) {
                ItemStatus.Normal -> {
                    iconView.background = unselectedBackground
                    iconView.setImageResource(iconResId)
                    iconView.applyTintColorOnImageView(secondary50)
                }

                ItemStatus.Selected -> {
                    iconView.setImageResource(iconResId)
                    iconView.background = selectedBackground
                    iconView.applyTintColorOnImageView(secondary20)
                }

                ItemStatus.Completed -> {

                    // The last step keeps its own icon when completed and only gets the completed
                    // circle and tint; every other step shows the done checkmark.
                    if (lastStep) {
                        iconView.background = completedBackground
                        iconView.applyTintColorOnImageView(secondary100)

                    } else {
                        iconView.background = completedBackground
                        iconView.setImageResource(R.drawable.ic_account_setup_done)
                        iconView.applyTintColorOnImageView(secondary100)
                    }
                }
            }
        }
    }

    private fun setDividerColor(@ColorInt color: Int) {
        divider1.setBackgroundColorForView(color)
        divider2.setBackgroundColorForView(color)
    }

    /**
     * Recolours only the second divider, so the line leading away from this step appears pending
     * while the first keeps its colour.
     */
    fun deSelectSecondLineColor() {
        uiParams?.run {
            divider2.setBackgroundColorForView(secondary50)
        }
    }

    fun setDividerSecondVisible(isLineVisible: Boolean) {
        divider2.visibility = if (isLineVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * A null colour changes nothing. The new unselected circle is only stored and shows on the
     * next Normal status, and a later setUiParams replaces it again.
     */
    fun setItemColor(@ColorInt color: Int?) {
        color?.let {
            setDividerColor(it)
            textView.applyTextColor(it)

            unselectedBackground = createCircleDrawable(it, Color.TRANSPARENT)
            iconView.applyTintColorOnImageView(it)
        }
    }

    fun setLineSelected() {
        uiParams?.run {
            setDividerColor(secondary100)
        }
    }

    /**
     * The status is stored even when uiParams is null, so later checks of currentItemStatus still
     * see it; divider and label colours are applied only when a palette is present.
     */
    fun setSelection(status: ItemStatus) {
        this.itemStatus = status
        applyStatusStyle(status)
        uiParams?.run {
            when (status) {
                ItemStatus.Normal -> {
                    setDividerColor(secondary50)
                    textView.applyTextColor(black50)
                }

                ItemStatus.Selected -> {
                    setDividerColor(secondary100)
                    textView.applyTextColor(accent100)
                }

                ItemStatus.Completed -> {
                    setDividerColor(secondary100)
                    textView.applyTextColor(accent100)
                }
            }
        }
    }

    /**
     * Builds the backgrounds without restyling the item, so the colours show from the next
     * setSelection. Unselected has a pale border, selected is filled, and completed has a strong
     * border with a transparent fill.
     */
    fun setUiParams(uiParams: UiParams) {
        this.uiParams = uiParams

        unselectedBackground = createCircleDrawable(uiParams.secondary50, Color.TRANSPARENT)
        selectedBackground =
            createCircleDrawable(uiParams.secondary100, uiParams.secondary100)
        completedBackground = createCircleDrawable(uiParams.secondary100, Color.TRANSPARENT)
    }

    /**
     * Unlike setSelection, assigning this only records the status and does not restyle the views.
     */
    var currentItemStatus: ItemStatus
        get() {
            return itemStatus
        }
        set(value) {
            itemStatus = value
        }

    /**
     * Read only when Completed is rendered, so it must be set before setSelection(Completed) for
     * the icon choice to take effect.
     */
    var isLastStep: Boolean
        get() {
            return lastStep
        }
        set(value) {
            lastStep = value
        }

    enum class ItemStatus {
        Normal, Selected, Completed
    }
}
