/*
 * Adds a product to the customer's current cart, creating an empty cart first when there is none.
 * The login and current cart come from the account repository. Requests go through
 * BaseRepository.safeApiCall on the view model's scope, and each outcome, including a failed cart
 * creation, is published to updateCartResult.
 */
package group.flowbird.mpp.viewModel.product_order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.productOrder.Cart
import group.flowbird.mpp.model.productOrder.ProductOrderModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.repository.product_order.CartRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Changes to the articles of the current cart.
 */
class UpdateCartArticlesViewModel @Inject constructor(
    private val cartRepository: CartRepository,
    private val flowbirdRepository: FlowbirdRepository,
) : ViewModel() {

    /** The cart after each change. */
    val updateCartResult = MutableLiveData<HttpResult<Cart>>()

    /**
     * Puts [quantity] of [product] in the current cart, creating an empty cart first when the
     * customer has none.
     */
    fun addToCart(product: ProductOrderModel, quantity: Int) {
        // Without a signed-in customer the method returns before launching, so nothing is
        // published.
        val login = flowbirdRepository.accountRepository.currentCustomer?.login ?: return
        viewModelScope.launch {
            // A failed creation is published and ends the coroutine. A successful creation with a
            // null body reaches the final return@launch, which ends it with nothing published.
            val cart = flowbirdRepository.accountRepository.currentCart
                ?: when (val created = BaseRepository.safeApiCall { Rest.createEmptyCart(login) }) {
                    is HttpResult.Success -> created.data
                    is HttpResult.Error -> { updateCartResult.value = created; return@launch }
                }
                ?: return@launch
            // The quantity is sent as text, so 3 becomes "3". The product's reference is copied as
            // is, even when null.
            val article = ProductOrderModel(product.reference, quantity.toString())
            updateCartResult.value = BaseRepository.safeApiCall {
                // getUpdateAction receives an empty string in place of a null reference, while the
                // article itself keeps the null.
                Rest.updateCartArticles(login, cart.id, article, cart.getUpdateAction(product.reference.orEmpty()))
            }
        }
    }
}
