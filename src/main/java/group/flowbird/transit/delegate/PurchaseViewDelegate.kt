package group.flowbird.transit.delegate

import android.view.View
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.databinding.PurchaseButtonWithCardBinding
import lordeno.response.ErrorMsg
import lordeno.response.model.Basket
import lordeno.response.model.DistributeResponse

/**
 * The purchase button of the transit cart: buys the basket that it was last given, which the
 * ticketing layer distributes as tickets on this phone's medium. The button is off while the basket
 * is empty and while a purchase runs.
 */
class PurchaseViewDelegate(
    private val binding: PurchaseButtonWithCardBinding,
    private val userId: String,
    private val onPurchased: (DistributeResponse) -> Unit,
    private val onError: (ErrorMsg) -> Unit,
) : ThirdPartyPurchaseViewBehavior() {

    var basket: Basket? = null
        set(value) {
            field = value
            binding.btnPurchase.root.isEnabled = !value?.products.isNullOrEmpty()
        }

    init {
        ApplicationParkeon.rootComponent?.inject(this)
        binding.btnPurchase.root.isEnabled = false
        binding.btnPurchase.root.setOnClickListener { onPurchaseClick(this, it) }
    }

    private fun purchase() {
        val current = basket?.takeIf { !it.products.isNullOrEmpty() } ?: return
        val button = binding.btnPurchase.root
        button.isEnabled = false
        proxy.distributeBasket(current, null, current.products?.firstOrNull()?.operatorId, userId, { response ->
            button.post {
                basket = null
                onPurchased(response)
            }
        }, { error ->
            button.post {
                button.isEnabled = true
                onError(error)
            }
        })
    }

    companion object {
        /** The purchase button buys the basket. */
        @JvmStatic
        fun onPurchaseClick(delegate: PurchaseViewDelegate, view: View) = delegate.purchase()
    }
}
