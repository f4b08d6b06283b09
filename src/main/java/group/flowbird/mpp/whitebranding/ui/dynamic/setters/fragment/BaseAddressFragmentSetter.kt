/*
 * Colors the personal-data address screen from a UiParams palette. The binding is cast to
 * MyPersonalDataAddressLayoutBinding, which throws on null or any other binding. The title, the
 * action button and then the subtitle banner are styled in turn, and nothing is kept between
 * calls.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import android.graphics.drawable.GradientDrawable
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.MyPersonalDataAddressLayoutBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class BaseAddressFragmentSetter: FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        (
            binding as MyPersonalDataAddressLayoutBinding
        ).let { dataAddressLayoutBinding ->
            with(dataAddressLayoutBinding) {
                addressTitle.applyBlackTextColor(uiParams)
                button.root.applyMainThemeButtonBackground(uiParams)
                button.root.applyTextColor(uiParams.primaryButton100)
                addressSubTitleBannerView.apply {
                    invoiceBannerSettingsContainer.setBackgroundColor(uiParams.white100)
                    invoiceBannerSettingsBody.apply {
                        // The banner body's background must be a GradientDrawable, or the cast
                        // below throws. Its stroke is set to a width of 2 pixels, in the same
                        // warning color as its text.
                        applyTextColor(uiParams.warning100)
                        (background as GradientDrawable).setStroke(2, uiParams.warning100)
                    }
                }
            }
        }
    }
}
