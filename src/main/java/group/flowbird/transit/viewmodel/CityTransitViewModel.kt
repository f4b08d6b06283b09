/*
 * Loads a map of city keys to their product proposals for this phone's basket. With no basket yet,
 * loadCities loads the basket instead and returns, so the cities come only from a later call.
 */
package group.flowbird.transit.viewmodel

import androidx.lifecycle.MutableLiveData
import group.flowbird.transit.utils.ISharedPreferencesTransit
import lordeno.response.model.Product

/**
 * The cities whose transit tickets are on sale, each with its proposals.
 */
open class CityTransitViewModel : CreateBasketViewModel() {

    lateinit var preferences: ISharedPreferencesTransit

    val cities = MutableLiveData<Map<String, List<Product>>>()

    fun loadCities(operatorId: String? = null) {
        val currentBasket = basket.value ?: return loadBasket(operatorId)
        loading.postValue(true)
        proxy.getCities(currentBasket, operatorId, {
            // Loading ends before the cities are posted; errors go to onError.
            loading.postValue(false)
            cities.postValue(it)
        }, ::onError)
    }
}
