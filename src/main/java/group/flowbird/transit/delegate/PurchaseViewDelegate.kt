package group.flowbird.transit.delegate

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.databinding.PaymentMethodLayoutBinding
import group.flowbird.mpp.databinding.PurchaseButtonWithCardBinding
import lordeno.response.ErrorMsg
import lordeno.response.json.TicketingResponseData
import lordeno.response.model.Basket
import lordeno.response.model.DistributeResponse

/**
 * The purchase button of the transit cart: buys the basket that it was last given, which the
 * ticketing layer distributes as tickets on this phone's medium, with the card shown under it. The
 * button is off while the basket is empty and while a purchase runs.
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

    /** The customer's cards: the default one pays until a tap on the card picks another. */
    var paymentMeans: List<TicketingResponseData> = emptyList()
        set(value) {
            field = value
            showCard(value.firstOrNull { it.getBoolean("default") == true } ?: value.firstOrNull())
        }

    private var card: TicketingResponseData? = null

    private val cardView = PaymentMethodLayoutBinding.inflate(LayoutInflater.from(binding.root.context), binding.creditCardContainer, true)

    init {
        ApplicationParkeon.rootComponent?.inject(this)
        binding.btnPurchase.root.isEnabled = false
        binding.btnPurchase.root.setOnClickListener { onPurchaseClick(this, it) }
        binding.creditCardContainer.setOnClickListener { chooseCard() }
    }

    private fun showCard(chosen: TicketingResponseData?) {
        card = chosen
        cardView.cardNumber.text = chosen?.getString("label")
    }

    private fun chooseCard() {
        val means = paymentMeans.takeIf { it.isNotEmpty() } ?: return
        AlertDialog.Builder(binding.root.context)
            .setItems(means.map { it.getString("label") }.toTypedArray()) { _, which -> showCard(means[which]) }
            .show()
    }

    private fun purchase() {
        val current = basket?.takeIf { !it.products.isNullOrEmpty() } ?: return
        val button = binding.btnPurchase.root
        button.isEnabled = false
        proxy.distributeBasket(current, card?.getString("cardUid"), current.products?.firstOrNull()?.operatorId, userId, { response ->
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
