/*
 * Edits the current cart and turns it into a confirmed order, each step publishing its raw
 * HttpResult to its own LiveData. The login is read from the account repository on each use. The
 * cart-editing calls stop early when no customer is signed in, while order creation and
 * confirmation do not need it. deleteCartArticles sends one request per article in sequence. A
 * screen is expected to call createOrderCart and then confirmOrderCart with the order id from the
 * first result.
 */
package group.flowbird.mpp.viewModel.product_order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.customer.AddressModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.productOrder.Cart
import group.flowbird.mpp.model.productOrder.ProductOrderModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.repository.product_order.CartRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Edits the current cart (quantities, removals) and turns it into a confirmed order.
 */
class EditCartListViewModel @Inject constructor(
    private val cartRepository: CartRepository,
    private val flowbirdRepository: FlowbirdRepository,
) : ViewModel() {

    /**
     * Receives only single-article updates. Batch removals report to deleteCartResult, so the two
     * flows can be observed apart.
     */
    val updateCartResult = MutableLiveData<HttpResult<Cart>>()
    val deleteCartResult = MutableLiveData<HttpResult<Cart>>()
    val createOrderCartResult = MutableLiveData<HttpResult<OrderConfirmationJson>>()
    val confirmOrderCartResult = MutableLiveData<HttpResult<OrderConfirmationJson>>()

    /**
     * A getter, not a stored value, so each call sees the customer signed in at that moment.
     */
    private val login: String?
        get() = flowbirdRepository.accountRepository.currentCustomer?.login

    fun updateCartArticles(cartId: String, item: ProductOrderModel, action: String) {
        // Shadows the property, so the launched block keeps this one value.
        val login = login ?: return
        viewModelScope.launch {
            updateCartResult.value = BaseRepository.safeApiCall { Rest.updateCartArticles(login, cartId, item, action) }
        }
    }

    /**
     * Removes the articles one by one; the first failure stops the removal and is reported.
     * Otherwise the cart after the last removal is reported.
     */
    fun deleteCartArticles(cart: Cart, items: Set<ProductOrderModel>) {
        val login = login ?: return
        viewModelScope.launch {
            // Starting from a success wrapping the given cart means an empty set reports that cart
            // unchanged, with status 200 and no further data.
            var result: HttpResult<Cart> = HttpResult.Success(cart, HttpURLConnection.HTTP_OK, null)
            for (item in items) {
                // Every removal reuses updateCartArticles with the cart's deleteAction. The
                // requests run one after another, not in parallel.
                result = BaseRepository.safeApiCall { Rest.updateCartArticles(login, cart.id, item, cart.deleteAction) }
                // For example, with three articles where the second fails, the third is never sent
                // and the error is reported, while the first removal has already been sent.
                if (result is HttpResult.Error) break
            }
            // Published once, after the loop, so observers see only the final outcome and not each
            // step.
            deleteCartResult.value = result
        }
    }

    /**
     * Takes the cart as a String and needs no login. A null deliveryAddress or
     * storeDeliveryAddress is passed to Rest as is.
     */
    fun createOrderCart(cart: String, deliveryAddress: AddressModel?, storeDeliveryAddress: Boolean?) {
        viewModelScope.launch {
            createOrderCartResult.value = BaseRepository.safeApiCall {
                Rest.createOrderCart(cart, deliveryAddress, storeDeliveryAddress)
            }
        }
    }

    /**
     * orderId is expected to come from a successful createOrderCart result. The outcome goes to
     * confirmOrderCartResult.
     */
    fun confirmOrderCart(orderId: String, billingAccountId: String) {
        viewModelScope.launch {
            confirmOrderCartResult.value = BaseRepository.safeApiCall { Rest.confirmOrderCart(orderId, billingAccountId) }
        }
    }
}
