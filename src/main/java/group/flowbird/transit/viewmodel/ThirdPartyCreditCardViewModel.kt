package group.flowbird.transit.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * Ends the adding of a card at a third-party payment page, once the page has answered.
 */
open class ThirdPartyCreditCardViewModel : CreateBasketViewModel() {

    val cardAdded = MutableLiveData<Boolean>()

    fun finalizeCard(endpoint: String, token: String, status: String, operatorId: String? = null) {
        val currentBasket = basket.value ?: return loadBasket(operatorId)
        loading.postValue(true)
        withMediaId(operatorId) { mediaId ->
            proxy.finalizeAddingThirdPartyCreditCard(endpoint, mediaId, token, status, currentBasket, {
                loading.postValue(false)
                cardAdded.postValue(it)
            }, ::onError)
        }
    }
}
