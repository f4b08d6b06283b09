package group.flowbird.transit.viewmodel

import androidx.lifecycle.MutableLiveData
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.transit.repository.TransitDBRepository
import group.flowbird.transit.utils.ISharedPreferencesTransit
import lordeno.UI
import lordeno.response.model.Basket

/**
 * Base of the transit view models that buy: holds this phone's basket.
 */
open class CreateBasketViewModel : MediaHandlerViewModel() {

    lateinit var proxy: UI

    lateinit var preferencesTransit: ISharedPreferencesTransit

    lateinit var transitDBRepository: TransitDBRepository

    lateinit var flowbirdRepository: FlowbirdRepository

    val basket = MutableLiveData<Basket>()

    /**
     * Reads the phone's basket, creating it when the ticketing layer holds none.
     */
    fun loadBasket(operatorId: String? = null) {
        loading.postValue(true)
        withMediaId(operatorId) { mediaId ->
            proxy.getBasket(mediaId, null, operatorId, false, ::onBasket) {
                proxy.createBasket(mediaId, null, operatorId, ::onBasket, ::onError)
            }
        }
    }

    protected fun onBasket(result: Basket) {
        loading.postValue(false)
        basket.postValue(result)
    }
}
