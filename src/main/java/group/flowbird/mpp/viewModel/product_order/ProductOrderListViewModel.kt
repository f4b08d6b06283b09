/*
 * Loads the articles a customer can put in a cart for the given language. The request goes through
 * BaseRepository.safeApiCall on the view model's scope, and the raw HttpResult is published to
 * productOrderList.
 */
package group.flowbird.mpp.viewModel.product_order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.model.productOrder.ArticlesProductOrder
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.repository.product_order.CartRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The articles a customer can put in a product order cart.
 */
class ProductOrderListViewModel @Inject constructor(
    private val cartRepository: CartRepository,
) : ViewModel() {

    /**
     * Holds success or error alike. Each call replaces the previous result.
     */
    val productOrderList = MutableLiveData<HttpResult<ArticlesProductOrder>>()

    fun getProductOrderList(language: String) {
        viewModelScope.launch {
            // No login is needed. Overlapping calls each set the value when they finish, so the
            // last to return wins.
            productOrderList.value = BaseRepository.safeApiCall { Rest.getProductOrderList(language) }
        }
    }
}
