/*
 * Submits the add-vehicle form. It first records an analytics event whose checkbox parameter says
 * whether the vehicle is set as main or not. It then reformats the plate field with dashes, and
 * only after that calls the fragment's submitForm.
 */
package group.flowbird.mpp.fragments.account.vehicle

import android.os.Bundle
import group.flowbird.mpp.R

internal suspend fun submitVehicle(
    fragment: AddVehicleFragment,
    isMainVehicle: Boolean,
) {
    val isMainVehicleStr = with(fragment) {
        if (isMainVehicle) getString(R.string.analytics_tag_param_set_as_main_vehicle)
        else getString(R.string.analytics_tag_param_none)
    }

    fragment.trackEvent(
        fragment.getString(R.string.analytics_tag_my_account_vehicles_add_submit),
        Bundle().apply {
            putString(
                fragment.getString(R.string.analytics_tag_param_checkbox_select),
                isMainVehicleStr
            )
        },
    )

    AddVehicleFragment.formatPlateWithDashes(fragment.binding.plateInputField)
    fragment.submitForm()
}
