package group.flowbird.transit.viewmodel

import lordeno.response.model.Product

/**
 * The cart of the transit tab: adds proposals to the phone's basket and takes them out.
 */
open class TransitTicketBuyPassCartViewModel : CreateBasketViewModel() {

    fun addProduct(product: Product, operatorId: String? = null) {
        val currentBasket = basket.value ?: return
        loading.postValue(true)
        proxy.addProductToBasket(currentBasket, product, operatorId, ::onBasket,
            { onError(it.errorMsg) }, { onError(it.errorMsg) })
    }

    fun removeProduct(productId: String, operatorId: String? = null) {
        val currentBasket = basket.value ?: return
        loading.postValue(true)
        proxy.removeProductFromBasket(productId, currentBasket, operatorId, ::onBasket, ::onError)
    }
}
