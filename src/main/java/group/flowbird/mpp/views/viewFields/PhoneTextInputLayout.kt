/*
 * Phone number field whose start icon view also shows the dialling prefix "+ <code>" taken from
 * the example number of the current region. The region code comes from an explicitly set value
 * first, then from a shared preferences entry keyed by the stored username, then from the base
 * class. Setting the region redraws the start icon.
 */
package group.flowbird.mpp.views.viewFields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.utils.getExamplePhoneNumber
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class PhoneTextInputLayout : BaseCountryCodeView {

    @DrawableRes
    override var resId: Int = R.drawable.ic_phone

    private var phoneRegionCode: String? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getIconWithFlagTextViewLayout(): View {
        return super.getIconWithFlagTextViewLayout().apply {
                // When no example number exists for the region, the prefix view is left as
                // inflated.
                getExamplePhoneNumber(regionCode)?.let {
                    findViewById<MTextView?>(R.id.code)?.apply {
                        isVisible = true
                        applyTextColor(uiParams.black100)
                        text = "+ ${it.countryCode}"
                    }
                }
            }
    }

    override var regionCode: String
        get() {
            val username = sharedPreferences.getString(
                "com.parkeon-mpp.androidapp.preferences_username",
                ""
            )
            // Preferences are consulted only while no region has been set. After a set, the stored
            // entry is ignored.
            if (this.phoneRegionCode == null) {
                // Example: with stored username "u", the key is the phone_code prefix followed by
                // "u". If that entry is missing, the base class region is used.
                return sharedPreferences.getString(
                    "com.parkeon-mpp.androidapp.phone_code" + username,
                    null
                ) ?: super.regionCode
            }
            return this.phoneRegionCode ?: ""
        }
        set(isoRegionCode) {
            this.phoneRegionCode = isoRegionCode
            // Refreshes the start icon so it follows the new region.
            setStartIconDrawable(resId)
        }

    fun setPhoneIconVisibility(visibility: Int) {
        leftIconView.visibility = visibility
    }
}
