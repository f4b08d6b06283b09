package group.flowbird.transit.viewmodel

import androidx.lifecycle.MutableLiveData
import group.flowbird.transit.model.ExpiredProduct
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import lordeno.response.ErrorMsg
import lordeno.response.model.BoughtProductsData
import lordeno.response.model.datablock.BoughtProduct

/**
 * The phone's bought tickets, split into those still valid and those whose validity has ended.
 */
open class AllTicketsTransitViewModel : CreateBasketViewModel() {

    val activeTickets = MutableLiveData<List<BoughtProduct>>()

    val expiredTickets = MutableLiveData<List<ExpiredProduct>>()

    /**
     * Asks the ticketing layer for the bought products; without an answer, shows those kept on
     * the phone.
     */
    fun loadTickets(operatorId: String? = null) {
        loading.postValue(true)
        withMediaId(operatorId) { mediaId ->
            proxy.getAllBoughtProducts(mediaId, operatorId, null, ::onTickets) { error: ErrorMsg ->
                proxy.getBoughtProductsOffline(null, true, ::onTickets) { onError(error) }
            }
        }
    }

    private fun onTickets(result: BoughtProductsData) {
        val (expired, active) = splitByValidity(result.boughtProducts, Clock.System.now())
        loading.postValue(false)
        activeTickets.postValue(active)
        expiredTickets.postValue(expired)
    }

    companion object {
        /**
         * A product whose end of validity lies before [now] is expired; one with no end stays
         * active.
         */
        fun splitByValidity(products: List<BoughtProduct>, now: Instant): Pair<List<ExpiredProduct>, List<BoughtProduct>> {
            val expired = mutableListOf<ExpiredProduct>()
            val active = mutableListOf<BoughtProduct>()
            products.forEach { product ->
                val end = product.dataBlock?.dataBlockContent?.getString("endValidity")
                val endInstant = end?.let { runCatching { Instant.parse(it) }.getOrNull() }
                if (endInstant != null && endInstant < now) expired += ExpiredProduct(product, end) else active += product
            }
            return expired to active
        }
    }
}
