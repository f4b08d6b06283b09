/*
 * Runs the bookmark screens in a real MainActivity under Robolectric's paused looper. A bookmark
 * made over REST is listed, and its row reorders and pays. A reminder saved through the edit view
 * model is read back through the repository, and an unpaid order's bookmark lists no card when
 * edited. Each step waits with idleUntil on something visible in the views or the backend before
 * the next tap, because the screens load their data asynchronously.
 */
package group.flowbird.mpp.viewModel.bookmark

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.SignedInCustomer.Companion.shownDialog
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.BillingBinding
import group.flowbird.mpp.databinding.BookmarkListFragmentBinding
import group.flowbird.mpp.fragments.PaymentSummaryFragment
import group.flowbird.mpp.tapRow
import group.flowbird.mpp.views.CustomBottomNavigationView
import group.flowbird.mpp.views.Popup
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowPopupMenu

import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.fragments.bookmarks.BookmarkListFragment
import androidx.lifecycle.ViewModelProvider
import group.flowbird.mpp.adapters.NestedDetailsAdapter
import group.flowbird.mpp.databinding.BookmarkEditFragmentBinding
import group.flowbird.mpp.fragments.bookmarks.BookmarkEditFragment
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.bookmarks.CreateBookmarkRequest
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The bookmarks job from the account menu: an order bookmarked from the sessions list shows in the
 * bookmarks screen with its zone; a tap on it orders it again for its vehicle, which the summary's Buy
 * pays with the stored card; its menu removes it.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BookmarkListViewModelTest {

    /**
     * The rule's backend answers both the REST calls made here and those the screens make.
     */
    @get:Rule val backend = StandInBackendRule()

    @Test
    fun bookmarkedOrderIsListedBoughtFromItsRowAndRemoved() {
        val user = SignedInCustomer("bookmarks@example.com")
        val customer = user.customer
        user.addCard()
        // The order id comes back as digit text and is turned into a number for the bookmark
        // request.
        val orderId = SignedInCustomer.parkingOrder("AB123CD")
        runBlocking { Rest.putBookmarkSuspend(customer.login, CreateBookmarkRequest(orderId.toInt())) }
        // setup takes the activity through create, start and resume.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        // The account tab opens its menu, and tapRow opens the bookmarks entry; list is that
        // fragment's RecyclerView.
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.account)!!.performClick()
        val list = BookmarkListFragmentBinding.bind((main.tapRow(R.string.bookmark_navigation_menu) as BookmarkListFragment).requireView()).rvBookmarks
        idleUntil { list.childCount > 0 }
        val row = list.getChildAt(0)
        assertEquals("Louvre (Paris)", row.findViewById<TextView>(R.id.labelTextView).text.toString())

        // Tapping the row starts a new order for the bookmark's vehicle and opens the payment
        // summary.
        row.performClick()
        val summary = { main.supportFragmentManager.fragments.filterIsInstance<PaymentSummaryFragment>().firstOrNull() }
        // Once the summary shows the stored card, its Buy pays with it.
        idleUntil { summary()?.isResumed == true && summary()!!.paymentMethodModel != null }
        // The repository's current order confirmation is the new order, carrying the bookmarked
        // plate.
        val order = user.repository.accountRepository.orderConfirmation as OrderConfirmationJson
        assertEquals("AB123CD", order.vehiclePlate)
        BillingBinding.bind(summary()!!.requireView()).purchaseLayout.btnPurchase.buttonLayout.performClick()
        // The id is the last path segment of the order id; the order's status is polled until the
        // payment is confirmed.
        val paid = { runBlocking { Rest.getOrderById(order.orderId.substringAfterLast('/')) }!!.body()!!.orders.first().status }
        idleUntil { paid() == "confirmed" }
        assertEquals("confirmed", paid())

        // Back returns to the bookmarks list, which must be attached and filled again before its
        // row is used.
        main.onBackPressed()
        idleUntil { list.isAttachedToWindow && list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.more_icon).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The popup is not drawn, so the shadow calls its click listener directly with the Delete
        // item.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menuDelete))
        // The confirmation dialog's positive button carries out the deletion.
        shownDialog<Popup>(main)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { runBlocking { Rest.getBookmarks(customer.login) }.isEmpty() }
        assertEquals(emptyList<Any>(), runBlocking { Rest.getBookmarks(customer.login) })
    }

    /** The bookmark edit screen's job: a reminder and duration set on a bookmark are saved and kept on the device. */
    @Test
    fun bookmarkReminderIsSavedAndKept() {
        val user = SignedInCustomer("reminders@example.com")
        val customer = user.customer
        val orderId = SignedInCustomer.parkingOrder("EF456GH")
        // The created bookmark is kept so its copy can be updated and its id read back.
        val bookmark = runBlocking { Rest.putBookmarkSuspend(customer.login, CreateBookmarkRequest(orderId.toInt())).body()!! }
        val viewModel = user.viewModel(BookmarkEditViewModel::class.java)

        // Durations are ISO 8601: PT2H is two hours and PT15M fifteen minutes.
        viewModel.updateBookmark(bookmark.copy(label = "Work", duration = "PT2H", reminderDelay = "PT15M"))
        idleUntil { viewModel.updatedBookmark.value != null }
        assertEquals("PT15M", (viewModel.updatedBookmark.value as HttpResult.Success).data?.reminderDelay)
        // A fragment injected from the root component provides its bookmark repository, which
        // reads the bookmark by id to show the label, duration and reminder were kept.
        val kept = runBlocking { BookmarkListFragment().also { ApplicationParkeon.rootComponent!!.inject(it) }.bookmarkRepository.getBookmarkById(customer.login, bookmark.id) }!!
        assertEquals(listOf("Work", "PT2H", "PT15M"), listOf(kept.label, kept.duration, kept.reminderDelay))
    }

    /** A bookmark of an order not paid yet has no payment method: its edit screen shows none of the stored cards. */
    @Test
    fun bookmarkWithoutPaymentMethodShowsNoCardWhenEdited() {
        val user = SignedInCustomer("unpaid@example.com")
        user.addCard()
        val orderId = SignedInCustomer.parkingOrder("IJ789KL")
        // Unlike in the first test, the order is bookmarked without being paid.
        runBlocking { Rest.putBookmarkSuspend(user.customer.login, CreateBookmarkRequest(orderId.toInt())) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.account)!!.performClick()
        val list = BookmarkListFragmentBinding.bind((main.tapRow(R.string.bookmark_navigation_menu) as BookmarkListFragment).requireView()).rvBookmarks
        idleUntil { list.childCount > 0 }

        list.getChildAt(0).findViewById<View>(R.id.more_icon).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The Edit item opens the bookmark edit screen.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menuEdit))
        val edit = { main.supportFragmentManager.fragments.filterIsInstance<BookmarkEditFragment>().firstOrNull() }
        // The screen lists the bookmark's details again once the stored payment methods are read.
        idleUntil { edit()?.isResumed == true && ViewModelProvider(edit()!!)[BookmarkEditViewModel::class.java].paymentMethods.value != null }
        val details = (BookmarkEditFragmentBinding.bind(edit()!!.requireView()).recyclerView.adapter as NestedDetailsAdapter).items
        // No detail row shows the stored card's masked number.
        assertFalse(details.any { it.primaryText == "XXXXXXXXXXXX1111" })
    }
}
