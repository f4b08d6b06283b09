/*
 * Text watcher for a plate input layout that reruns the fragment's US plate processing on every
 * text change. The before and after callbacks do nothing.
 */
package group.flowbird.mpp.fragments.account.vehicle

import android.text.Editable
import android.text.TextWatcher
import group.flowbird.mpp.views.viewFields.FlagInputLayout

class PlateInputTextWatcher(
    private val layout: FlagInputLayout,
    private val fragment: AddVehicleFragment,
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) = Unit

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

    /**
     * Passes itself as the watcher along with the current customer's favourite country code. The
     * code is null when there is no current customer.
     */
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        AddVehicleFragment.processUSPlate(
            inputLayout = layout,
            textWatcher = this,
            favouriteCountryCode = with(fragment) {
                repository.accountRepository.currentCustomer?.favouriteCountryCode
            },
        )
    }
}
