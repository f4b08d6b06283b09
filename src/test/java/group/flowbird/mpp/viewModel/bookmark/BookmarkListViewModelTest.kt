package group.flowbird.mpp.viewModel.bookmark

import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil

import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.fragments.bookmarks.BookmarkListFragment
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.bookmarks.CreateBookmarkRequest
import group.flowbird.mpp.model.pojo.bookmarks.toBookmark
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The bookmarks job: an order bookmarked from the sessions list shows in the bookmarks screen with
 * its zone and vehicle, a new order is made from it, and it is removed.
 */
@RunWith(RobolectricTestRunner::class)
class BookmarkListViewModelTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun bookmarkedOrderIsListedOrderedAgainAndRemoved() {
        val user = SignedInCustomer("bookmarks@example.com")
        val customer = user.customer
        val orderId = SignedInCustomer.parkingOrder("AB123CD")
        runBlocking { Rest.putBookmarkSuspend(customer.login, CreateBookmarkRequest(orderId.toInt())) }
        val viewModel = user.viewModel(BookmarkListViewModel::class.java)
        viewModel.bookmarks.observeForever { }

        viewModel.updateBookmarks()
        idleUntil { viewModel.bookmarks.value != null }
        val bookmark = viewModel.bookmarks.value!!.single()
        assertEquals("Louvre", bookmark.posLabel)
        assertEquals("AB123CD", bookmark.vehicle.plate)
        assertEquals("PT1H", bookmark.duration)

        viewModel.createOrder(bookmark.toBookmark())
        idleUntil { viewModel.bookmarksForOrderCreation.value != null || viewModel.errorBodyCreationOrder.value != null }
        assertEquals(bookmark.id, viewModel.bookmarksForOrderCreation.value?.id)
        val confirmation = user.repository.accountRepository.orderConfirmation as OrderConfirmationJson
        assertEquals("AB123CD", confirmation.vehiclePlate)

        viewModel.removeBookmark(bookmark.toBookmark())
        idleUntil { viewModel.resultDeleteBookmark.value != null }
        assertTrue(viewModel.resultDeleteBookmark.value is HttpResult.Success)
        idleUntil { viewModel.bookmarks.value!!.isEmpty() }
        assertEquals(emptyList<Any>(), viewModel.bookmarks.value)
        assertEquals(emptyList<Any>(), runBlocking { Rest.getBookmarks(customer.login) })
    }

    /** The bookmark edit screen's job: a reminder and duration set on a bookmark are saved and kept on the device. */
    @Test
    fun bookmarkReminderIsSavedAndKept() {
        val user = SignedInCustomer("reminders@example.com")
        val customer = user.customer
        val orderId = SignedInCustomer.parkingOrder("EF456GH")
        val bookmark = runBlocking { Rest.putBookmarkSuspend(customer.login, CreateBookmarkRequest(orderId.toInt())).body()!! }
        val viewModel = user.viewModel(BookmarkEditViewModel::class.java)

        viewModel.updateBookmark(bookmark.copy(label = "Work", duration = "PT2H", reminderDelay = "PT15M"))
        idleUntil { viewModel.updatedBookmark.value != null }
        assertEquals("PT15M", (viewModel.updatedBookmark.value as HttpResult.Success).data?.reminderDelay)
        val kept = runBlocking { BookmarkListFragment().also { ApplicationParkeon.rootComponent!!.inject(it) }.bookmarkRepository.getBookmarkById(customer.login, bookmark.id) }!!
        assertEquals(listOf("Work", "PT2H", "PT15M"), listOf(kept.label, kept.duration, kept.reminderDelay))
    }
}
