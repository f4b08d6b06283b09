/*
 * Styles the add-vehicle form when it is handed its own binding. Three checkboxes share one
 * checked, unchecked and text colour set. The floating button gets the main theme background and
 * primary button text. The category picker, LPR icon, label and switch take the icon, black text
 * and switch colours.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import android.content.res.ColorStateList
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.AddVehicleFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnCheckBox
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnSwitch
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor

class AddVehicleFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // The type check turns a null or unrelated binding into a silent no-op instead of an
        // exception, unlike the setters that cast.
        if (binding is AddVehicleFragmentBinding) {
            binding.run {
                defaultCheckbox.applyColorOnCheckBox(
                    checkedColor = uiParams.primary100,
                    uncheckedColor = uiParams.black30,
                    textColor = uiParams.black100
                )
                saveCheckbox.applyColorOnCheckBox(
                    checkedColor = uiParams.primary100,
                    uncheckedColor = uiParams.black30,
                    textColor = uiParams.black100
                )
                floatingBottomButton.root.applyMainThemeButtonBackground(uiParams = uiParams)
                floatingBottomButton.root.applyTextColor(uiParams.primaryButton100)
                externalTicketNotificationCheckBox.applyColorOnCheckBox(
                    checkedColor = uiParams.primary100,
                    uncheckedColor = uiParams.black30,
                    textColor = uiParams.black100
                )
                // ColorStateList.valueOf gives one colour for every state, so the start icon keeps
                // primaryIcon100 when focused, disabled or in error.
                vehicleCategoryPickerRoot.setStartIconTintList(ColorStateList.valueOf(uiParams.primaryIcon100))
                // The end icon drawable may be absent, and then no tint is applied; when it is
                // present it takes secondaryIcon100, a different colour from the start icon.
                vehicleCategoryPickerRoot.endIconDrawable?.applyTintColorOnDrawable(uiParams.secondaryIcon100)
                ivLPR.applyTintColorOnImageView(uiParams.primary100)
                tvLPR.applyBlackTextColor(uiParams)
                switchLPR.applyColorOnSwitch(uiParams)
            }
        }
    }
}
