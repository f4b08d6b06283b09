/*
 * Sets the main colour of the city and country picker edit texts to primary100 and gives the
 * bottom button the main theme background.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.FpsSearchFragmentBinding
import group.flowbird.mpp.views.viewFields.FineCountryPickInputEditText
import group.flowbird.mpp.views.viewFields.FinePickInputEditText
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground

class FineSearchFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        (binding as FpsSearchFragmentBinding).apply {
            (cityPickInputFieldLayout.editText as? FinePickInputEditText)?.setMainColor(uiParams.primary100)
            (countryPickInputFieldLayout.editText as? FineCountryPickInputEditText)?.setMainColor(uiParams.primary100)
            floatingBottomButton.root.applyMainThemeButtonBackground(uiParams)
        }

    }
}
