package group.flowbird.transit.viewmodel

import androidx.lifecycle.MutableLiveData
import group.flowbird.transit.model.ExpiredProduct
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import lordeno.response.ErrorMsg
import lordeno.response.model.BoughtProductsData
import lordeno.response.model.datablock.BoughtProduct

/**
 * The phone's bought tickets, split into those not started yet, those still valid and those whose
 * validity has ended. [offline] tells that they are the ones kept on the phone, the ticketing layer
 * having given no answer.
 */
open class AllTicketsTransitViewModel : CreateBasketViewModel() {

    val activeTickets = MutableLiveData<List<BoughtProduct>>()

    val inactiveTickets = MutableLiveData<List<BoughtProduct>>()

    val offline = MutableLiveData<Boolean>()

    val expiredTickets = MutableLiveData<List<ExpiredProduct>>()

    /**
     * Asks the ticketing layer for the bought products; without an answer, shows those kept on
     * the phone.
     */
    fun loadTickets(operatorId: String? = null) {
        loading.postValue(true)
        withMediaId(operatorId) { mediaId ->
            proxy.getAllBoughtProducts(mediaId, operatorId, null, { onTickets(it, false) }) { error: ErrorMsg ->
                proxy.getBoughtProductsOffline(null, true, { onTickets(it, true) }) { onError(error) }
            }
        }
    }

    private fun onTickets(result: BoughtProductsData, offline: Boolean) {
        val (expired, valid) = splitByValidity(result.boughtProducts, Clock.System.now())
        val (inactive, active) = valid.partition { it.dataBlock?.dataBlockContent?.dataBlockStatus == STATUS_NOT_STARTED }
        loading.postValue(false)
        this.offline.postValue(offline)
        inactiveTickets.postValue(inactive)
        activeTickets.postValue(active)
        expiredTickets.postValue(expired)
    }

    companion object {
        /** The status of a ticket bought and not started yet. */
        const val STATUS_NOT_STARTED = "NOT_STARTED"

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
