/*
 * Recolors the manual zone entry screen. The container is white100 and the divider black20. The
 * zone code text is black100, with black50 for its hint and the info icon tint. The floating
 * bottom button gets the main-theme background and primaryButton100 text.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.ManualZoneEnterFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView

class ManualZoneEnterFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        val itemBinding = binding as ManualZoneEnterFragmentBinding
        itemBinding.manualZoneContainer.setBackgroundColorForView(uiParams.white100)
        // The divider and the bottom button are included layouts, so their root views are styled
        // rather than the bindings themselves.
        itemBinding.dividerZoneCode.root.setBackgroundColorForView(uiParams.black20)
        itemBinding.zoneCodeEditText.applyTextColor(uiParams.black100)
        // The hint and the info icon share black50, a tone distinct from the black100 used for
        // entered text.
        itemBinding.zoneCodeEditText.setHintTextColor(uiParams.black50)
        itemBinding.zoneCodeInfo.applyTintColorOnImageView(uiParams.black50)
        itemBinding.floatingBottomButton.root.applyMainThemeButtonBackground(uiParams = uiParams)
        itemBinding.floatingBottomButton.root.applyTextColor(uiParams.primaryButton100)
    }
}
