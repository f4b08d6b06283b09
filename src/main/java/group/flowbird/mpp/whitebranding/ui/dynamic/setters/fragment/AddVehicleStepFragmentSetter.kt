/*
 * Colours the add-vehicle step screen section by section: the header texts, the embedded
 * add-vehicle container, the vehicle summary item with its warning label, and the save button. The
 * binding is cast once and reused by every section.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import android.graphics.Color
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.FragmentAddVehicleStepBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyLabelTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.styleButtons
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor

/*
* white branding sets
* */
class AddVehicleStepFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // header
        (binding as FragmentAddVehicleStepBinding).gasHeaderLayout.run {
            headerText.applyBlackTextColor(uiParams)
            headerMessageTextView.applyBlackTextColor(uiParams)
        }

        //container
        binding.addVehicleContainer.run {
            // A transparent root lets whatever lies behind the embedded container show through.
            root.setBackgroundColor(Color.TRANSPARENT)
            floatingBottomButton.root.styleButtons(uiParams)
        }

        // item_vehicle_container
        binding.itemVehicleContainer.run {
            itemVehicle.setBackgroundColor(uiParams.white100)
            ivVehicleCar.applyTintColorOnImageView(uiParams.primaryIcon100)
            ivVehicleCheck.applyTintColorOnImageView(uiParams.primaryIcon100)
            tvVehiclePlate.applyBlackTextColor(uiParams)
            tvVehicleLabel.applyLabelTextColor(uiParams)
            infoLabelTitle.applyTextColor(uiParams.warning100)
            infoLabelBody.applyTextColor(uiParams.warning100)
            // The title, body and container background all take warning100; the background may be
            // null, and then only the texts are tinted.
            infoLabelContainer.background?.applyTintColorOnDrawable(color = uiParams.warning100)
            ivLPRIcon.applyTintColorOnImageView(uiParams.primaryIcon100)
        }

        // save_button
        binding.saveButton.root.styleButtons(uiParams)
    }
}
