package group.flowbird.mpp.parking

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.SignedInCustomer.Companion.shownDialog
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.BillingBinding
import group.flowbird.mpp.databinding.CircularCalculatorBinding
import group.flowbird.mpp.databinding.NoteToTransactionFragmentBinding
import group.flowbird.mpp.databinding.TicketDetailsBinding
import group.flowbird.mpp.fragments.CircularPaymentFragment
import group.flowbird.mpp.fragments.MySessionsFragment
import group.flowbird.mpp.fragments.PaymentSummaryFragment
import group.flowbird.mpp.fragments.StopTicketSummaryFragment
import group.flowbird.mpp.fragments.confirmation.EditNoteToTransactionFragment
import group.flowbird.mpp.fragments.note_category.NoteCategoryListFragment
import group.flowbird.mpp.fragments.parking.StatusListFragment
import group.flowbird.mpp.fragments.tickets.history.ticketDetails.TicketDetailsFragment
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.bookmarks.CreateBookmarkRequest
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.views.CustomBottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowPopupMenu

/**
 * A running session's actions from its row on the sessions tab (stop, change of vehicle,
 * auto-renewal, its details' note and category), each reaching the stand-in backend; a second session of the car in its zone,
 * bought from the map, forced from the duplicate dialog; a bookmark's duration picker.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SessionActionsTest {

    @get:Rule val backend = StandInBackendRule()
    private lateinit var map: ParkingMap
    private lateinit var main: MainActivity
    private lateinit var orderId: String

    /**
     * A customer with a stored card and two cars; the first is parked for an hour at the Bastille
     * (where sessions stop) and paid when [parked]. The app is open on the map, the phone in Paris.
     */
    private fun openApp(email: String, parked: Boolean) {
        val user = SignedInCustomer(email)
        val card = user.addCard()
        runBlocking {
            Rest.createVehicle(user.customer.login, NotIdentifiedVehicle("Car", "AB-123-CD", "FR", null, "car", true))
            Rest.createVehicle(user.customer.login, NotIdentifiedVehicle("Van", "EF-456-GH", "FR", null, "car", false))
        }
        if (parked) {
            orderId = SignedInCustomer.parkingOrder("AB-123-CD", "75011")
            runBlocking { Rest.orderConfirmation3DSecureCall(card, order(), null, null, false, user.secureV2Params) }
        }
        map = ParkingMap()
        main = map.main
    }

    /** The parked session's row, from the sessions tab's ongoing page. */
    private fun sessionRow(email: String): View {
        openApp(email, true)
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.sessions)!!.performClick()
        openOngoingPage()
        idleUntil { row() != null }
        return row()!!
    }

    /** The sessions tab's ongoing page, opened by its tab. */
    private fun openOngoingPage() {
        idleUntil { shown(MySessionsFragment::class.java) != null }
        shown(MySessionsFragment::class.java)!!.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view.performClick()
    }

    private fun row(): View? = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        .flatMap { it.children.toList() }.firstOrNull { it.findViewById<View>(R.id.stopButton) != null }

    private fun order(id: String = orderId): OrderConfirmationJson = runBlocking { Rest.getOrderById(id) }!!.body()!!

    private fun <T : Fragment> shown(type: Class<T>): T? = main.shown(type)

    /** Taps the [which] button of the dialog on screen. */
    private fun answerDialog(which: Int) {
        fun dialog() = shownDialog<AlertDialog>(main)
        idleUntil { dialog() != null }
        dialog()!!.getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The Bastille zone's marker tapped on the map, its details' continue, the visitor's user type:
     * the duration picker's steps as it first shows them.
     */
    private fun pickerAtTheBastille(): List<String> {
        map.tap("Bastille")
        idleUntil { map.screen.binding.bottomSheet.findViewById<View>(R.id.continueButton)?.isShown == true }
        map.screen.binding.bottomSheet.findViewById<View>(R.id.continueButton).performClick()
        fun visitor() = shown(StatusListFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.recycler_view)
            ?.children?.firstOrNull { it.findViewById<TextView>(R.id.statusLabelTextView)?.text == "Visitor" }
        idleUntil { visitor() != null }
        visitor()!!.performClick()
        idleUntil { steps().isNotEmpty() }
        return steps()
    }

    /** The step labels of the duration picker on screen. */
    private fun steps() = shown(CircularPaymentFragment::class.java)?.view?.findViewById<ViewGroup>(R.id.circularTariffLayout)
        ?.children?.filterIsInstance<TextView>()?.map { it.text.toString().replace('\n', ' ') }?.toList().orEmpty()

    /** The steps of the Bastille's street tariff for visitors. */
    private val bastilleSteps = listOf("30 min", "1 h", "2 h", "4 h", "8 h")

    @Test
    fun aSecondSessionOfTheCarInTheZoneIsForcedFromTheDuplicateDialog() {
        openApp("duplicate@example.com", true)
        assertEquals(bastilleSteps, pickerAtTheBastille())
        CircularCalculatorBinding.bind(shown(CircularPaymentFragment::class.java)!!.requireView()).buttonWithBackground.button.performClick()
        answerDialog(DialogInterface.BUTTON_NEGATIVE) // the dialog's force
        idleUntil { shown(PaymentSummaryFragment::class.java) != null }
        assertNotEquals(orderId, shown(PaymentSummaryFragment::class.java)!!.orderConfirmation!!.orderId.substringAfterLast('/'))
    }

    @Test
    fun aSessionIsStoppedFromItsRow() {
        val row = sessionRow("stop@example.com")
        // No code sets up the row's cancel connection button: it stays hidden.
        assertFalse(row.findViewById<View>(R.id.cancelConnectionButton).isVisible)
        row.findViewById<View>(R.id.stopButton).apply { assertTrue(isVisible) }.performClick()
        idleUntil { shown(StopTicketSummaryFragment::class.java) != null }
        BillingBinding.bind(shown(StopTicketSummaryFragment::class.java)!!.requireView()).purchaseLayout.btnPurchase.buttonLayout.performClick()
        closeConfirmation(main)
        // The app turns to the history page; the ongoing page, opened again, no longer lists the session.
        openOngoingPage()
        idleUntil { row() == null }
        assertNull(row())
        assertFalse(order().lastParkingTicketResponse!!.isStoppable == true)
    }

    @Test
    fun theSessionsVehicleIsChangedForAnotherOfTheCustomers() {
        sessionRow("plate@example.com").findViewById<View>(R.id.updatePlateButton).performClick()
        fun van() = main.supportFragmentManager.fragments.last().view?.findViewById<RecyclerView>(R.id.rvVehicles)
            ?.children?.firstOrNull { it.findViewById<TextView>(R.id.vehiclePlate)?.text == "EF-456-GH" }
        idleUntil { van() != null }
        van()!!.performClick()
        answerDialog(DialogInterface.BUTTON_POSITIVE)
        idleUntil { order().vehiclePlate == "EF-456-GH" }
        assertEquals("EF-456-GH", order().vehiclePlate)
    }

    @Test
    fun theNoteAndTheCategoryWrittenInTheDetailsAreKeptApart() {
        sessionRow("note@example.com")
        fun details() = shown(TicketDetailsFragment::class.java)?.view?.let { TicketDetailsBinding.bind(it) }
        fun openDetails() {
            idleUntil { row() != null }
            row()!!.findViewById<View>(R.id.detailsView).performClick()
            // The field shows from the start; it opens the note editor once the details have read the order.
            idleUntil { details()?.ticketNoteField?.hasOnClickListeners() == true }
        }
        // The details' note field: a note typed and saved.
        openDetails()
        details()!!.ticketNoteField.performClick()
        idleUntil { shown(EditNoteToTransactionFragment::class.java) != null }
        NoteToTransactionFragmentBinding.bind(shown(EditNoteToTransactionFragment::class.java)!!.requireView()).apply {
            noteTextInputField.editText!!.setText("Client visit")
            noteEditDoneButton.button.performClick()
        }
        // Back on the details, which show it, its category field's list: the business category.
        idleUntil { details()?.ticketNoteField?.getText()?.toString() == "Client visit" }
        details()!!.noteCategoryField.performClick()
        val business = main.getTranslatedString(R.string.business_account_button)
        fun businessRow() = shown(NoteCategoryListFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.recycler_view)
            ?.children?.firstOrNull { it.findViewById<TextView>(R.id.time_from_label)?.text == business }
        idleUntil { businessRow() != null }
        businessRow()!!.performClick()
        idleUntil { shown(NoteCategoryListFragment::class.java) == null }
        // The details, left and opened again from the row, show both.
        val before = shown(TicketDetailsFragment::class.java)
        main.onBackPressed()
        idleUntil { shown(TicketDetailsFragment::class.java) == null }
        openDetails()
        idleUntil { shown(TicketDetailsFragment::class.java) !== before && details()!!.ticketNoteField.getText().toString() == "Client visit" }
        assertEquals("Client visit", details()!!.ticketNoteField.getText().toString())
        assertEquals(business, details()!!.noteCategoryField.getText().toString())
    }

    @Test
    fun autoRenewalIsTurnedOnAndOffFromTheRow() {
        val switch = { row()!!.findViewById<SwitchCompat>(R.id.autoRenewSwitch) }
        sessionRow("renew@example.com")
        assertTrue(switch().isVisible && !switch().isChecked)
        for (on in listOf(true, false)) {
            switch().performClick()
            answerDialog(DialogInterface.BUTTON_POSITIVE)
            idleUntil { switch().isChecked == on }
            assertEquals(on, switch().isChecked)
            assertEquals(on, order().isAutoRenewal)
        }
    }

    @Test
    fun theBookmarkEditsDurationPickerShowsItsStepsAtOnce() {
        openApp("bookmark@example.com", true)
        runBlocking { Rest.putBookmarkSuspend("bookmark@example.com", CreateBookmarkRequest(orderId.toInt())) }
        // The account menu's bookmarks, the bookmark's menu, its edit.
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.account)!!.performClick()
        fun bookmarksRow() = main.supportFragmentManager.fragments.last().view?.findViewById<RecyclerView>(R.id.recycler_view)?.children
            ?.firstOrNull { it.findViewById<TextView>(R.id.time_from_label)?.text == main.getTranslatedString(R.string.bookmark_navigation_menu) }
        idleUntil { bookmarksRow() != null }
        bookmarksRow()!!.performClick()
        idleUntil { main.supportFragmentManager.fragments.last().view?.findViewById<View>(R.id.more_icon) != null }
        main.supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.more_icon).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menuEdit))
        // Its duration row, scrolled to, opens the duration picker.
        fun details() = main.supportFragmentManager.fragments.last().view?.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { (details()?.adapter?.itemCount ?: 0) > 2 }
        fun durationRow() = details()!!.children.firstOrNull { it.hasOnClickListeners() }
        for (position in 0 until details()!!.adapter!!.itemCount) if (durationRow() == null) {
            details()!!.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
        }
        durationRow()!!.performClick()
        idleUntil { steps().isNotEmpty() }
        assertEquals(bastilleSteps, steps())
    }
}
