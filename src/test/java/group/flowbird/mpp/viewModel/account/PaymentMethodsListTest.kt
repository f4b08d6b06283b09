/*
 * Drives the payment methods view model against the backend in three tests. One lists and removes
 * a stored card, one refuses and then forces removal of a card that paid an order, and one checks
 * in Room that clearing delivery methods keeps the method row. Removal results arrive on a flow; a
 * collector on a MainScope turns each into a new list request, as the screen does. The scope is
 * cancelled once the list settles so the collector does not outlive the test.
 */
package group.flowbird.mpp.viewModel.account

import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import androidx.room.Room
import group.flowbird.mpp.db.FlowbirdDB
import group.flowbird.mpp.db.converters.PaymentMethodConverters
import group.flowbird.mpp.model.models.DeliveryMethod
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.offstreet.parkbee.ParkbeeOrderCreate
import group.flowbird.mpp.model.offstreet.parkbee.ParkbeeOrderVehicle
import group.flowbird.mpp.rest.Rest
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The payment methods list: the customer's stored methods are shown and kept on the account, and
 * a removed one is gone from the list read again; a card that pays an active session is removed
 * only once the customer confirms it (forced).
 */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsListTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun storedCardIsListedThenRemoved() {
        val user = SignedInCustomer("methods@example.org")
        val card = user.addCard()
        val viewModel = user.viewModel(PaymentMethodsRecyclerViewModel::class.java)

        viewModel.requestPaymentMethods()
        idleUntil { viewModel.paymentMethodsData.value != null }
        // single fails unless exactly one method is listed; the only card is also the default.
        val shown = viewModel.paymentMethodsData.value!!.single()
        assertEquals("XXXXXXXXXXXX1111", shown.data.maskedPANNumber)
        assertTrue(shown.isDefault)
        // The account repository holds the same list the view model read, here just this card's
        // uid.
        assertEquals(listOf(card.uid), user.repository.accountRepository.paymentMethods!!.map { it.uid })

        // As the screen does, the list is read again once the removal is reported.
        val removed = mutableListOf<Boolean>()
        val screen = MainScope()
        // Each removal outcome is recorded, then passed on to a list refresh.
        screen.launch { viewModel.paymentAccountRemovedSuccess.collect { removed += it; viewModel.requestPaymentMethods(true, it) } }
        // The third argument is false here, so this is the unforced removal.
        viewModel.deletePaymentAccount(card.uid, true, false)
        idleUntil { viewModel.paymentMethodsData.value!!.isEmpty() }
        screen.cancel()
        // Exactly one removal was reported, and it succeeded.
        assertEquals(listOf(true), removed)
        assertEquals(0, viewModel.paymentMethodsData.value!!.size)
    }

    @Test
    fun cardPayingAnActiveSessionIsRemovedOnlyWhenForced() {
        val user = SignedInCustomer("linked@example.org")
        val card = user.addCard()
        runBlocking {
            // An order is created and paid with the card over REST, so the card now pays an active
            // session.
            val order = Rest.createParkbeeOrder(ParkbeeOrderCreate("parkingTicketOrder", "android",
                "/tm/whooshstore.com/parkFacility/v1/10/PoS/v1/75001/", ParkbeeOrderVehicle("AB-123-CD", "FR", null)), "europe", false).body()!!
            Rest.orderConfirmation3DSecureCall(card, order, null, null, false, user.secureV2Params)
        }
        val viewModel = user.viewModel(PaymentMethodsRecyclerViewModel::class.java)

        // Without force, the removal fails and the error LiveData names this card's uid.
        viewModel.deletePaymentAccount(card.uid, true, false)
        idleUntil { viewModel.onRemoveMethodError.value != null }
        assertEquals(card.uid, viewModel.onRemoveMethodError.value!!.paymentMethodUid)

        // The screen's popup confirms, which asks again with force.
        val screen = MainScope()
        screen.launch { viewModel.paymentAccountRemovedSuccess.collect { viewModel.requestPaymentMethods(true, it) } }
        // The same call with force set succeeds; the collector then asks for the list again, which
        // comes back empty.
        viewModel.deletePaymentAccount(card.uid, true, true)
        idleUntil { viewModel.paymentMethodsData.value != null }
        screen.cancel()
        assertEquals(0, viewModel.paymentMethodsData.value!!.size)
    }

    /** Clearing the stored delivery methods keeps the payment method they belong to. */
    @Test
    fun clearedDeliveryMethodsLeaveTheirPaymentMethod() {
        // An in-memory database that allows main-thread queries, with the payment method converter
        // object handed to the builder for the stored data.
        val dao = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), FlowbirdDB::class.java)
            .addTypeConverter(PaymentMethodConverters).allowMainThreadQueries().build().paymentMethodsDao()
        // One payment method with a single e-mail delivery method in its data.
        val invoiced = PaymentMethodModel.create("pm@example.org", "tok1").apply { uid = "pa-1"; data.deliveryList = listOf(DeliveryMethod("email", "0.50")) }
        runBlocking { dao.add(invoiced) }

        // blockingAwait holds the test until the clearing completes.
        dao.deleteDeliveryMethods().blockingAwait()
        val kept = runBlocking { dao.getPaymentMethod("pa-1") }
        assertEquals("pa-1", kept?.uid)
        // The row is still there under its uid; only its delivery list is now null.
        assertNull(kept!!.data.deliveryList)
    }
}
