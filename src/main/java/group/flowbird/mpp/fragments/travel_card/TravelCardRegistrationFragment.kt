/*
 * Adapts the private registration form for a travel-card user. onCreate reads the card number,
 * parent id and plate from the fragment arguments and starts a new EMPLOYEE customer, and
 * initViews shows a title while hiding the birthday, gender, email-subscription and phone fields.
 * performCreateCustomerRequest sets basic auth, shows progress, stages an unsaved car for the
 * plate and, when a parent id is present, asks the view model to create the travel-card customer.
 * updateNewCustomer adds the card number to the customer.
 */
package group.flowbird.mpp.fragments.travel_card

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible

import group.flowbird.mpp.R
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.registration.PrivateRegistrationFragment
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.views.viewFields.StatePickInputEditText

class TravelCardRegistrationFragment : PrivateRegistrationFragment() {

    private var travelCardNumber : String?= null
    private var parentId : String?= null
    private var vehiclePlate : String?= null

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        privateBinding.apply {
            registrationFormTitle.visibility = View.VISIBLE
            registrationFormTitle.text = getTranslatedString(R.string.travelcard_user_registration_form_title)

            birthdayInputField.visibility = View.GONE
            genderPickInputField.visibility = View.GONE
            eulaLayout.emailSubscriptionCheckbox.visibility = View.GONE
            phoneSelectionInputField?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key gives an empty string, but a null arguments bundle leaves each field null.
        travelCardNumber = arguments?.getString("travel_card_number", "")
        parentId = arguments?.getString("travel_card_parent_id", "")
        vehiclePlate = arguments?.getString("travel_card_vehicle_plate", "")

        viewModel.newCustomer = CustomerModel.create(CustomerCategory.EMPLOYEE)
    }

    override fun performCreateCustomerRequest() {
        setBasicAuthString()
        displayProgressDialog()
        registerTravelCardVehicle()
    }

    /***
     * Private methods
     */
    private fun registerTravelCardVehicle() {
        privateBinding.apply {
            // With a null plate nothing is staged and no customer request is sent; an empty plate
            // still passes.
            vehiclePlate?.let { plate ->
                val countryCode = ParkeonUtils.getFavouriteCountryCode(flowbirdRepository.accountRepository, uiParams)
                // A state code is sent only while the state picker is visible; otherwise it is
                // null.
                val stateProvinceCode: String? = if(statePicker.isVisible) {
                    (statePicker.editText as StatePickInputEditText).getSelectedValue()?.abbreviation
                } else {
                    null
                }
                viewModel.setUnsavedRegistrationVehicle(NotIdentifiedVehicle("", plate, countryCode, stateProvinceCode, VehicleCategory.CAR.identifier, true, false))
                // Set together with the staged vehicle, so both are in place before the customer
                // request below.
                isNeedCreateVehicle = true
                // A null or empty parent id skips the request, though the vehicle stays staged.
                if(isNotNullOrEmpty(parentId)) {
                    viewModel.createTravelCardCustomer(parentId!!)
                }
            }
        }
    }

    override fun updateNewCustomer() {
        super.updateNewCustomer()
        // Runs after the base class has filled the customer, so the card number is added last.
        viewModel.newCustomer?.travelCard = travelCardNumber
    }
}
