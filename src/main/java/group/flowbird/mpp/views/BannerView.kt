/*
 * A compound banner view that inflates its own layout and styles a title, a left icon, a right
 * icon and a "don't show again" checkbox. Children are found lazily by id after inflation, theme
 * colors come from UiParams, and XML attributes set the initial title, icon and checkbox
 * visibility. Public setters change the same children later, and each setter does nothing if its
 * child is missing from the layout.
 */
package group.flowbird.mpp.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible

import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnCheckBox
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * Lookups are lazy and nullable, so each resolves once on first access and a missing id gives
     * null. Any access before the inflate in init would cache null for good.
     */
    private val titleView: TextView? by lazy { this.findViewById(R.id.gasTitle) }
    private val leftIconView: ImageView? by lazy { this.findViewById(R.id.gasLeftIcon) }
    private val rightIconView: ImageView? by lazy { this.findViewById(R.id.gasRightIcon) }
    private val dnsCheckBox: CheckBox? by lazy { this.findViewById(R.id.cb_dnsAgain) }

    /**
     * Built only when applyThemeColors first reads it, through a new presenter instance.
     */
    private val uiParams: UiParams by lazy { UiParamsPresenter().uiParams }

    init {
        // Must run before applyAttributes and applyThemeColors, because those are the first to
        // touch the lazy child lookups.
        LayoutInflater.from(context).inflate(R.layout.parking_map_banner_view, this, true)
        this.orientation = VERTICAL
        applyAttributes(context, attrs)
        applyThemeColors()
    }

    private fun applyThemeColors() {
        leftIconView?.applyTintColorOnImageView(uiParams.warning100)
        titleView?.applyTextColor(uiParams.black100)
        rightIconView?.applyTintColorOnImageView(uiParams.black50)
        dnsCheckBox?.applyColorOnCheckBox(uiParams.primary100, uiParams.black30, uiParams.black100)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // The TypedArray is recycled in finally, so it is released even if a lookup throws.
        context.obtainStyledAttributes(attrs, R.styleable.BannerView, 0, 0).apply {
            try {
                // Indices within R.styleable.BannerView: 0 = title, 1 = left icon, 2 = "don't show again" checkbox
                getResourceId(R.styleable.BannerView_bannerTitle, 0).takeIf { it != 0 }?.let { resourceId ->
                    titleView?.text = DynamicViewUtils.getTranslatedText(context, resourceId, context.getString(resourceId))
                }
                // A resource id of 0 means the attribute is absent, and the layout's default
                // drawable is kept.
                getResourceId(R.styleable.BannerView_bannerLeftIcon, 0).takeIf { it != 0 }
                    ?.let { drawableId ->
                        leftIconView?.setImageDrawable(
                            AppCompatResources.getDrawable(
                                context,
                                drawableId
                            )
                        )
                    }

                // The checkbox stays hidden unless the attribute is explicitly true.
                dnsCheckBox?.isVisible = getBoolean(R.styleable.BannerView_bannerDontShowAgainVisible, false)
            } finally {
                recycle()
            }
        }
    }

    fun setText(text: CharSequence?) {
        // A null argument leaves the current title in place rather than clearing it.
        text?.let { titleView?.text = it }
    }

    fun setPermanent(isPermanent: Boolean) {
        // Overrides the visibility that the XML attribute set at construction.
        dnsCheckBox?.isVisible = isPermanent
    }

    fun setDnsOnCheckedChangeListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener){
        dnsCheckBox?.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    fun setIcon(@DrawableRes iconResId: Int) {
        // An id of 0 clears the icon by passing a null drawable.
        val drawable = if (iconResId != 0) AppCompatResources.getDrawable(context, iconResId) else null
        setIconDrawable(drawable)
    }

    /**
     * Replaces the theme's warning tint set in applyThemeColors.
     */
    fun setIconColor(@ColorInt color: Int) {
        leftIconView?.applyTintColorOnImageView(color)
    }


    fun setIconDrawable(drawable: Drawable?) {
        leftIconView?.setImageDrawable(drawable)
    }
}
