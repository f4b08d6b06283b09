package group.flowbird.mpp.viewModel.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.customer.AddressModel
import javax.inject.Inject

/**
 * The billing address of the signed-in customer as saved (the company's for a business customer),
 * and whether the form differs from it.
 */
class BillingAddressViewModel @Inject constructor(
    private val flowbirdRepository: FlowbirdRepository
) : ViewModel() {

    private val savedAddress: AddressModel?
        get() = flowbirdRepository.accountRepository.currentCustomer?.let { customer ->
            customer.organization?.address ?: customer.person.address
        }

    private val addressData = MutableLiveData<AddressModel?>(savedAddress)
    val address: LiveData<AddressModel?>
        get() = addressData

    /**
     * True when any field differs from the saved address. Blank fields and missing values count
     * as equal; the region matches either its abbreviation or its title.
     */
    fun hasChanges(
        country: String?,
        region: String?,
        zipCode: String?,
        houseNumber: String?,
        address: String?,
        city: String?,
    ): Boolean {
        val saved = savedAddress
        val state = saved?.addressRegionState
        val regionChanged = !region.isNullOrBlank() || state != null
        return differs(country, saved?.addressCountry) ||
            (regionChanged && region.orEmpty() != state?.abbreviation && region.orEmpty() != state?.title) ||
            differs(zipCode, saved?.postalCode) ||
            differs(houseNumber, saved?.streetNumber) ||
            differs(address, saved?.streetName ?: saved?.streetAddress) ||
            differs(city, saved?.addressLocality)
    }

    private fun differs(field: String?, saved: String?): Boolean =
        field.orEmpty().trim() != saved.orEmpty().trim() && !(field.isNullOrBlank() && saved.isNullOrBlank())
}
