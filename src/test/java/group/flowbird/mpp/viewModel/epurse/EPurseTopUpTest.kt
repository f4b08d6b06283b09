package group.flowbird.mpp.viewModel.epurse

import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.model.epurse.CreateOrderTopUpReqModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.rest.Rest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The e-purse job: its balance is read, a top-up order offers the amounts it can take and the
 * customer's card, and paying one raises the balance shown.
 */
@RunWith(RobolectricTestRunner::class)
class EPurseTopUpTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun topUpPaidWithTheCardRaisesTheBalance() {
        val user = SignedInCustomer("purse@example.org")
        user.addCard()
        val purse = user.addPaymentMethod(PaymentMethodModel().apply { cls = "ePurse" })
        val viewModel = user.viewModel(EPurseViewModel::class.java)
        viewModel.setAccUID(purse.uid)
        viewModel.getInitialEPursePaymentMethod(purse.uid)
        idleUntil { viewModel.ePursePaymentMethod.value != null }
        assertEquals(0f, viewModel.ePursePaymentMethod.value!!.data.balance)

        viewModel.topUpOrderCreate(CreateOrderTopUpReqModel(purse.uid))
        idleUntil { viewModel.topUpOrderCreated.value != null }
        val order = viewModel.topUpOrderCreated.value!!
        val response = order.lastOrder!!.topUpOrderResponse!!
        val amount = response.topUpSteps!!.keys.first()
        // EPurseTopUpFragment pays with the order's first method that is not the e-purse.
        val epurse = viewModel.ePursePaymentMethod.value!!.data
        val method = response.paymentMethods!!.filter { !it.isEPurse() }
            .map { PaymentMethodModel.create(order.customer ?: "", epurse.recipient, epurse.recipientName, epurse.currency, it) }.first()
        val paid = runBlocking { Rest.topUpOrderConfirm(order.id, order.shortId, method, amount / 100.0, user.secureV2Params) }
        assertTrue(paid.errorBody()?.string(), paid.isSuccessful)

        viewModel.getInitialEPursePaymentMethod(purse.uid)
        idleUntil { viewModel.ePursePaymentMethod.value!!.data.balance != 0f }
        assertEquals(amount.toFloat(), viewModel.ePursePaymentMethod.value!!.data.balance)
    }
}
