/*
 * Colours the direct debit form: the container background, two consent checkboxes, the
 * retrieve-info button and the bank card picker field. Values go straight from UiParams into
 * shared setter extensions, and nothing is stored.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.AddDirectDebitFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnCheckBox
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnTextInputLayout
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.styleButtons

class AddDirectDebitFragmentSetter : FragmentUiParamsBehaviour{
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        (binding as AddDirectDebitFragmentBinding?)?.run {

            container.setBackgroundColorForView(uiParams.background100)

            grantPaymentCheckbox.apply {
                // Both checkboxes receive the identical primary100, black20, black100 triple, so
                // the two blocks must be edited together if they are to keep matching.
                applyColorOnCheckBox(
                    uiParams.primary100,
                    uiParams.black20,
                    uiParams.black100
                )
                applyTextColor(uiParams.black100)
            }

            savePaymentCheckbox.apply {
                applyColorOnCheckBox(
                    uiParams.primary100,
                    uiParams.black20,
                    uiParams.black100
                )
                applyTextColor(uiParams.black100)
            }

            btnRetrieveInfo.styleButtons(uiParams)

            // The field helper receives the whole UiParams rather than a single colour.
            selectBankCardTextInput.applyColorOnTextInputLayout(uiParams)
        }
    }
}
