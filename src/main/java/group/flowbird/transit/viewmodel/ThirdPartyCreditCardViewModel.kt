package group.flowbird.transit.viewmodel

import androidx.lifecycle.MutableLiveData
import lordeno.response.json.TicketingResponseData

/**
 * The customer's cards that the ticketing layer can charge, each with its uid, label and whether
 * it is the default one.
 */
open class ThirdPartyCreditCardViewModel : CreateBasketViewModel() {

    val paymentMeans = MutableLiveData<List<TicketingResponseData>>()

    fun loadPaymentMeans() {
        proxy.getPaymentMeans({ paymentMeans.postValue(it.getList("paymentMeans", ::TicketingResponseData)) }, ::onError)
    }
}
