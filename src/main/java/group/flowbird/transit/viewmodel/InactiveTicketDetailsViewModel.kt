package group.flowbird.transit.viewmodel

import androidx.lifecycle.MutableLiveData
import lordeno.response.model.datablock.BoughtProduct

/**
 * A bought ticket not yet in use, and its activation.
 */
open class InactiveTicketDetailsViewModel : CreateBasketViewModel() {

    val boughtProduct = MutableLiveData<BoughtProduct>()

    /**
     * Validates (activates) the ticket; the ticketing layer answers with it as it now stands.
     */
    fun activate(product: BoughtProduct, customerId: String? = null) {
        loading.postValue(true)
        proxy.validateBoughtProduct(product, customerId, {
            loading.postValue(false)
            boughtProduct.postValue(it)
        }, ::onError)
    }
}
