/*
 * Shows a country flag, with an optional tinted icon, as the start icon of a text input layout. It
 * inflates a small icon-and-flag layout, draws it into a bitmap and sets that bitmap as the start
 * drawable. The flag follows regionCode, which uses an explicit override first, then the saved
 * favourite-country preference, then the uiParams default. Attaching to a window, setting
 * regionCode, or calling the int overload of setStartIconDrawable each redraws the bitmap.
 * leftIconView is only assigned during that redraw, so setLeftIcon must come after one has run.
 */
package group.flowbird.mpp.views.viewFields

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources

import group.flowbird.mpp.R
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.getParkeonSharedPreference
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.getBitmapFromView

abstract class BaseCountryCodeView : MTextInputLayout {

    /**
     * Icon resource drawn beside the flag; 0 means no icon, only the flag.
     */
    protected open var resId: Int = 0
    private var regionCodeOverride: String? = null

    protected lateinit var leftIconView: ImageView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Swaps the icon in the already inflated layout, then draws that layout's root again into a
     * fresh start-icon bitmap, so the flag is kept without inflating again.
     */
    protected fun setLeftIcon(icon: Drawable? = null) {
        leftIconView.setImageDrawable(icon)
        leftIconView.visibility = if (icon != null) View.VISIBLE else View.GONE
        setStartIconDrawable(
            BitmapDrawable(
                context.resources,
                leftIconView.rootView.getBitmapFromView()
            )
        )
    }

    protected open fun getIconWithFlagTextViewLayout(): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(
            R.layout.phone_input_icon_layout,
            null,
            false
        )

        val icontTextView: ImageView = view.findViewById(R.id.icon)

        // The icon drawable is tinted with primaryIcon100 here, because the start-icon tint is
        // cleared for the whole bitmap.
        if (resId != 0) {
            val drawable = AppCompatResources.getDrawable(context, resId)?.let { drawable ->
                applyTintColorOnDrawable(drawable, uiParams.primaryIcon100)
            }
            icontTextView.setImageDrawable(drawable)
        }
        icontTextView.visibility = if (resId != 0) View.VISIBLE else View.GONE
        // Keeps this inflated icon so setLeftIcon can change it later; each redraw replaces the
        // reference.
        leftIconView = icontTextView

        val flagTextView: ImageView = view.findViewById(R.id.flag)
        flagTextView.visibility = if (uiParams.isFlagIconVisible) View.VISIBLE else View.GONE

        if (flagTextView.visibility == View.VISIBLE) {
            flagTextView.setImageDrawable(
                ParkeonUtils.getFlagDrawable(
                    context,
                    regionCode
                )
            )
        }

        return view
    }


    protected val sharedPreferences: SharedPreferences
        get() = context.getParkeonSharedPreference()

    open var regionCode: String
        get() = regionCodeOverride ?: sharedPreferences.getString(
            "com.parkeon-mpp.androidapp.favourite_country",
            null
        ) ?: uiParams.defaultFavouriteCountry
        set(isoRegionCode) {
            // A null override here makes the getter fall back to the preference again. The redraw
            // reuses the current resId so the icon stays while the flag changes.
            regionCodeOverride = isoRegionCode
            setStartIconDrawable(resId)
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setStartIconDrawable(resId)
    }

    override fun setStartIconDrawable(resId: Int) {
        this.resId = resId
        // Clears the layout's tint so the flag's own colours stay in the bitmap.
        setStartIconTintList(null)
        // Create a custom View to display the icon and the flag
        val view = getIconWithFlagTextViewLayout()
        // Convert the View to a Bitmap
        val bitmap = view.getBitmapFromView()
        setStartIconDrawable(
            BitmapDrawable(
                context.resources,
                bitmap
            )
        )
    }
}
