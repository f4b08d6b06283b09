/*
 * Shows a list of DetailDataModel entries in a RecyclerView, one DetailField row per entry, with
 * rows built in code. The adapter keeps one list, which update swaps out as a whole before
 * rebinding every row; getItem and getFullPrimaryItem read the same list. Binding resets some row
 * properties each time, such as the background, icon tint, second line, click listener and
 * typeface, so recycled rows show the new item's values. Other properties are applied only when
 * the item sets them. The data class's extra constructors map other parameter names onto its
 * primary properties.
 */
package group.flowbird.mpp.adapters

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.text.HtmlCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.views.viewFields.DetailField
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

class NestedDetailsAdapter(items: ArrayList<DetailDataModel>, val uiParams: UiParams? = null) :
    RecyclerView.Adapter<NestedDetailsAdapter.ViewHolder>() {

    var items: ArrayList<DetailDataModel> = items
        private set

    /**
     * Returns null rather than throwing for out-of-range positions, such as -1 or itemCount.
     */
    fun getItem(position: Int): DetailDataModel? {
        return if (position < 0 || position >= itemCount) {
            null
        } else {
            items[position]
        }
    }

    /**
     * Returns the first item flagged for full primary text, or null when no item has the flag.
     */
    fun getFullPrimaryItem() = items.firstOrNull { it.isShowFullPrimary }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Stores the given list reference and signals a full data change, so every visible row is
     * rebound from the new list.
     */
    fun update(items: ArrayList<DetailDataModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position < 0 || position >= itemCount) return

        val curItem = items[position]
        // The cast holds because onCreateViewHolder only ever creates DetailField rows.
        val field = holder.itemView as DetailField

        val bgResId = curItem.backgroundResId
        // A null id removes any background. Because the data class defaults backgroundResId to 0,
        // items that never set it fall through to the white fill.
        when {
            bgResId == null -> field.background = null
            bgResId != 0 -> field.setBackgroundResource(bgResId)
            // A resource id of 0 means a plain background in the theme's white
            else -> field.setBackgroundColor(uiParams?.white100 ?: Color.WHITE)
        }

        // Only the last row hides its divider. With 3 items, positions 0 and 1 show one and
        // position 2 does not.
        field.setDividerVisibility(position != itemCount - 1)

        // Primary text is parsed as legacy-mode HTML only in full-primary mode. Otherwise the raw
        // string is set as is.
        if (curItem.isShowFullPrimary) {
            field.showFullPrimaryText()
            curItem.primaryText?.let {
                field.setText(HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY))
            }
        } else {
            field.setText(curItem.primaryText)
        }

        field.setLeftImage(curItem.iconDrawable)

        val leftIconImageView = field.getLeftImageView()
        // Clearing the tint list when no colour is given stops a recycled row from keeping the
        // previous item's tint.
        curItem.iconColor?.let {
            leftIconImageView.applyTintColorOnImageView(it)
        } ?: run {
            ImageViewCompat.setImageTintList(leftIconImageView, null)
        }

        // An empty string clears a second line left over from an earlier bind.
        curItem.secondaryText?.let {
            field.setSecondLineText(it)
        } ?: field.setSecondLineText("")

        curItem.actionLayoutId?.let {
            field.setActionInclude(it)
        }

        // The lambda captures the position at bind time. A null action removes any earlier
        // listener from the recycled row.
        curItem.onClickAction?.let { action ->
            field.setOnClickListener {
                action.invoke(position)
            }
        } ?: field.setOnClickListener(null)

        curItem.rightImageId?.let { field.setRightImage(it) }
        curItem.secondaryTextColor?.let { field.setSecondLineTextColor(it) }
        // Optional text and its colour are applied only when the action view is a TextView.
        curItem.optionalText?.let { (field.getActionView() as? TextView)?.text = it }
        curItem.optionalTextColor?.let { (field.getActionView() as? TextView)?.applyTextColor(it) }
        curItem.primaryTextColor?.let { field.setTextColor(it) }
        // The typeface is set on every bind, so a row reused after a bold item goes back to normal
        // weight.
        field.value_text_view.setTypeface(null, if (curItem.isBold) Typeface.BOLD else Typeface.NORMAL)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NestedDetailsAdapter.ViewHolder {
        val field = DetailField(parent.context)
        field.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        return ViewHolder(field)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Describes one row. backgroundResId defaults to 0, not null, which selects the white
     * background when bound.
     */
    data class DetailDataModel(
        var primaryText: String? = null,
        @ColorInt
        val primaryTextColor: Int? = null,
        val secondaryText: String? = null,
        @ColorInt
        val secondaryTextColor: Int? = null,
        var iconDrawable: Drawable? = null,
        @LayoutRes
        val actionLayoutId: Int? = null,
        @DrawableRes
        val rightImageId: Int? = null,
        val onClickAction: ((position: Int) -> Unit)? = null,
        @DrawableRes
        val backgroundResId: Int? = 0,
        @ColorInt
        var iconColor: Int? = null,
        var optionalText: String? = null,
        @ColorInt
        val optionalTextColor: Int? = null,
        val isShowFullPrimary: Boolean = false
    ) {
        var isBold: Boolean = false

        /**
         * Arguments map by position: the icon goes to iconDrawable, layoutRes to actionLayoutId
         * and actionEndRes to rightImageId. A click returning Any? is wrapped into a
         * Unit-returning lambda. isBold is assigned afterwards because it is not a primary
         * constructor property.
         */
        constructor(
            title: String?,
            @ColorInt textColor: Int? = null,
            subtitle: String? = null,
            @ColorInt subTitleColor: Int? = null,
            iconStartRes: Drawable? = null,
            @ColorInt iconStartTintColor: Int? = null,
            @DrawableRes actionEndRes: Int? = null,
            onItemClick: ((position: Int) -> Any?)? = null,
            @LayoutRes layoutRes: Int? = null,
            @ColorInt actionTextColor: Int? = null,
            isBold: Boolean = false
        ) : this(
            title, textColor, subtitle, subTitleColor, iconStartRes, layoutRes, actionEndRes,
            onItemClick?.let { click -> { position: Int -> click(position) } },
            iconColor = iconStartTintColor, optionalTextColor = actionTextColor
        ) {
            this.isBold = isBold
        }

        /**
         * The right-icon click becomes onClickAction, which the adapter sets on the whole row.
         */
        constructor(
            title: String?,
            secondTitle: String? = null,
            leftIcon: Drawable?,
            @ColorInt leftIconTintColor: Int? = null,
            @DrawableRes rightIcon: Int? = null,
            rightIconClick: ((position: Int) -> Unit)? = null
        ) : this(title, secondaryText = secondTitle, iconDrawable = leftIcon, iconColor = leftIconTintColor,
            rightImageId = rightIcon, onClickAction = rightIconClick)

        /**
         * Builds an item from only a title and a start icon with its tint.
         */
        constructor(title: String?, drawableStart: Drawable?, @ColorInt drawableStartColorInt: Int?) :
            this(title, iconDrawable = drawableStart, iconColor = drawableStartColorInt)
    }
}
