/*
 * Fetches the signed-in customer's carts into one LiveData. loadCartList reads the login from the
 * account repository, then calls the cart list endpoint through BaseRepository.safeApiCall on the
 * view model's scope. The raw HttpResult, success or error, is published for the screen to unpack.
 */
package group.flowbird.mpp.viewModel.product_order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.productOrder.Cart
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.repository.product_order.CartRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The signed-in customer's product order carts.
 */
class CartListViewModel @Inject constructor(
    private val cartRepository: CartRepository,
    private val flowbirdRepository: FlowbirdRepository,
) : ViewModel() {

    /**
     * Holds the whole HttpResult, so observers handle success and error themselves. Both the list
     * and its entries may be null.
     */
    val cartList = MutableLiveData<HttpResult<List<Cart?>?>>()

    /** Without a signed-in customer nothing is fetched. */
    fun loadCartList() {
        // The login is read once, before the launch, so the request keeps using it even if the
        // customer changes while it runs.
        val login = flowbirdRepository.accountRepository.currentCustomer?.login ?: return
        viewModelScope.launch {
            cartList.value = BaseRepository.safeApiCall { Rest.getCartList(login) }
        }
    }
}
