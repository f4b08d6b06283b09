/*
 * Tints the search icon of the tariff area codes screen with secondary100.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.ParkingTariffAreaCodesBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

class TariffAreaCodesFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(
        binding: ViewBinding?,
        uiParams: UiParams
    ) {
        // This is a hard cast, so a null binding or one of any other type throws instead of being
        // skipped.
        val layoutBinding = (binding as ParkingTariffAreaCodesBinding)
        layoutBinding.searchIcon.apply {
            applyTintColorOnImageView(uiParams.secondary100)
        }
    }
}
