/*
 * Shows one switch for whether the signed-in customer prefers the resident user type, and sends
 * each user toggle to AccountNotificationViewModel as a reminders patch. A toggle shows a progress
 * dialog, builds AccountNotificationData from the latest known customer, and then waits on the
 * view model's LiveData. A patched customer hides the dialog, while an error flips the switch back
 * and passes the error on.
 */
package group.flowbird.mpp.fragments.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.databinding.UserPreferencesFragmentBinding
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.customer.UserTypeCategory
import group.flowbird.mpp.model.pojo.backup.AccountNotificationData
import group.flowbird.mpp.viewModel.account.AccountNotificationViewModel
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnSwitch

@StabilityInferred(parameters = 0)
class ParkingPreferencesFragment(
    override val trackScreenNameResId: Int? = null
) : HeaderAbstractFragment() {

    private val viewModel: AccountNotificationViewModel by viewModels { viewModelFactory }

    override val headerStringResId = R.string.account_parking_preferences_label
    private fun requireUserPreferencesBinding(): UserPreferencesFragmentBinding {
        // The cast holds because initViewBinding always inflates a UserPreferencesFragmentBinding.
        return binding as UserPreferencesFragmentBinding
    }
    private fun buildNotificationData(
        customerModel: CustomerModel,
        isPreferResident : Boolean
    ): AccountNotificationData{
        // The arguments are positional, and every value except the third is copied unchanged from
        // the customer. Only the resident category changes: true gives RESIDENT.category and false
        // gives null.
        return AccountNotificationData(customerModel.isAcceptOffersEmail,
            customerModel.isAcceptOffersPush,
            if (isPreferResident) UserTypeCategory.RESIDENT.category else null,
            customerModel.pushNotificationsChanges,
            customerModel.emailNotificationsChanges,
            customerModel.smsNotificationsChanges
        )

    }

    private fun onResidentSwitchChanged(customer: CustomerModel, switch: CompoundButton,isChecked : Boolean){
        // Only touch-driven changes send a patch. A programmatic isChecked change, such as the
        // revert on error, is ignored, so it does not start another request.
        if (switch.isPressed){
            displayProgressDialog()
            viewModel.patchCustomerReminders(customer,buildNotificationData(customer,isChecked))
        }
    }

    override fun initViewBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        UserPreferencesFragmentBinding.inflate(layoutInflater, container, false) as ViewBinding

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing the menu removes any items added by super, so this screen shows no options.
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no current customer, nothing is set up: the switch keeps its layout state and no
        // observers are registered.
        val storedCustomer = flowbirdRepository.accountRepository.currentCustomer ?: return
        requireUserPreferencesBinding().apply {
            (activity as? AuthenticatedActivity)?.setDefaultToolbar(toolbar.root)
            userPreferencesSwitch.applyColorOnSwitch(uiParams)
            userPreferencesSwitch.setBackgroundColor(uiParams.white100)
            // The switch is on when defaultUserTypeCategory is neither null nor empty.
            userPreferencesSwitch.isChecked = storedCustomer.defaultUserTypeCategory.isNullOrEmpty().not()
            // The last patched customer is preferred over the stored one, so a second toggle
            // builds its data from the server's latest reply.
            userPreferencesSwitch.setOnCheckedChangeListener { switch, isChecked ->
                onResidentSwitchChanged(viewModel.patchCustomer.value ?: storedCustomer,switch,isChecked)
            }

            viewModel.patchCustomer.observe(viewLifecycleOwner){
                hideProgressDialog()
            }
            // A failed patch reverts the switch to its previous state
            viewModel.requestError.observe(viewLifecycleOwner){
                userPreferencesSwitch.isChecked = userPreferencesSwitch.isChecked.not()
                onUnSuccessResponse(it!!)
            }
        }
    }
}
