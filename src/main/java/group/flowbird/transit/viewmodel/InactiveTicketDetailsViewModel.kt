package group.flowbird.transit.viewmodel

import androidx.lifecycle.MutableLiveData
import lordeno.request.command.ExtendActionRequestCommand
import lordeno.request.command.StopActionRequestCommand
import lordeno.response.model.datablock.BoughtProduct
import utils.ContextOptionalParams

/**
 * A bought ticket not yet in use, and its activation.
 */
open class InactiveTicketDetailsViewModel : CreateBasketViewModel() {

    val boughtProduct = MutableLiveData<BoughtProduct>()

    /**
     * Reads the bought ticket that a details screen shows, as the phone keeps it.
     */
    fun loadBoughtProduct(dataBlockId: String, dataBlockOperatorId: String?) {
        loading.postValue(true)
        proxy.getBoughtProduct(dataBlockId, dataBlockOperatorId, null, {
            loading.postValue(false)
            boughtProduct.postValue(it)
        }, ::onError)
    }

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

    /**
     * Extends the ticket's validity by its product's duration; the ticketing layer answers with it
     * as it now stands.
     */
    fun extend(product: BoughtProduct) {
        loading.postValue(true)
        proxy.extendActionOnProduct(ExtendActionRequestCommand(product, ContextOptionalParams(), {
            loading.postValue(false)
            boughtProduct.postValue(it)
        }, ::onError))
    }

    /**
     * Stops a started ticket; the ticketing layer answers with it as it now stands.
     */
    fun stop(product: BoughtProduct) {
        loading.postValue(true)
        proxy.stopActionOnProduct(StopActionRequestCommand(product, ContextOptionalParams(), {
            loading.postValue(false)
            boughtProduct.postValue(it)
        }, ::onError))
    }
}
