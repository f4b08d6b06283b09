package group.flowbird.mpp.initializers

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources

import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

/**
 * create indicators to show position of slider in carousel
 */
object SwipeIndicatorInitializer {

    /**
     * create list of [ImageView] using inactive color
     *
     * @param context for creating views
     * @param inactiveColor color to fill inactive indicator
     * @param count amount of indicators
     *
     * @return list of indicators
     */
    fun getIndicators(context: Context, inactiveColor: Int, count: Int): ArrayList<ImageView> =
        ArrayList<ImageView>().apply {
            // A count of zero or less gives an empty list.
            repeat(count) {
                val indicator = ImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        marginStart = context.resources.getDimensionPixelSize(R.dimen.default_margin_smaller)
                        marginEnd = context.resources.getDimensionPixelSize(R.dimen.default_margin_smaller)
                    }
                    // Every indicator uses the same drawable resource. Only the tint tells the
                    // active one from the rest.
                    setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.photo_indicator))
                    applyTintColorOnImageView(imageView = this, tintColor = inactiveColor)
                }
                add(indicator)
            }
        }

    /**
     * Apply tint color on selected indicator
     *
     * @param indicators list of indicators to apply tint on selected
     * @param activeColor color to fill indicator
     * @param inactiveColor color to fill indicator to get apart from other it
     * @param selectedPosition position of selected or slide
     */
    fun selectIndicator(
        indicators: ArrayList<ImageView>,
        @ColorInt activeColor: Int,
        @ColorInt inactiveColor: Int,
        selectedPosition: Int,
    ) {
        // An out-of-range position is ignored entirely. With 3 indicators, position 3 or -1
        // changes nothing, and the previous selection stays highlighted.
        if (selectedPosition in 0 until indicators.count()) {
            // All indicators are reset first, so only one stays active.
            indicators.forEach {
                applyTintColorOnImageView(imageView = it, tintColor = inactiveColor)
            }
            applyTintColorOnImageView(imageView = indicators[selectedPosition], tintColor = activeColor)
        }
    }
}
