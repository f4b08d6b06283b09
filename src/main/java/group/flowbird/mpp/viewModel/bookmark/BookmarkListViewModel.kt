package group.flowbird.mpp.viewModel.bookmark

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.pojo.bookmarks.Bookmark
import group.flowbird.mpp.model.pojo.bookmarks.LocalBookmark
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.repository.BookMarkRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.utils.analytics.PaymentTimeTracker
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The signed-in customer's bookmarks: listing, removing, and creating an order from one.
 */
class BookmarkListViewModel @Inject constructor(
    private val bookMarkRepository: BookMarkRepository,
    private val flowbirdRepository: FlowbirdRepository,
) : ViewModel() {

    private val bookmarksData = MutableLiveData<List<Bookmark>>()
    /** The list shows them as the stored bookmarks of the signed-in customer. */
    val bookmarks: LiveData<List<LocalBookmark>> = bookmarksData.map { list ->
        with(bookMarkRepository) { list.map { it.toLocalBookmark(login.orEmpty()) } }
    }

    /** The bookmark whose order has been created and stored as the order to confirm. */
    val bookmarksForOrderCreation = MutableLiveData<Bookmark>()

    val errorBodyCreationOrder = MutableLiveData<ParkeonApiError>()

    val resultDeleteBookmark = MutableLiveData<HttpResult<Unit>>()

    /** The payment timer of the order started from this list. */
    var orderTimeTracker: PaymentTimeTracker?
        get() = flowbirdRepository.analyticsRepository.orderTimeTracker
        set(value) {
            flowbirdRepository.analyticsRepository.orderTimeTracker = value
        }

    private val login: String?
        get() = flowbirdRepository.accountRepository.currentCustomer?.login

    /** A failed load keeps the list shown. */
    fun updateBookmarks() {
        val login = login ?: return
        viewModelScope.launch {
            try {
                bookmarksData.value = Rest.getBookmarks(login)
            } catch (e: Exception) {
                errorBodyCreationOrder.value = ParkeonApiError(e)
            }
        }
    }

    fun removeBookmark(bookmark: Bookmark) {
        val login = login ?: return
        viewModelScope.launch {
            val result = BaseRepository.safeApiCall { Rest.deleteBookmark(login, bookmark.id) }
            resultDeleteBookmark.value = result
            if (result is HttpResult.Success) {
                bookmarksData.value = bookmarksData.value.orEmpty().filter { it.id != bookmark.id }
                bookMarkRepository.refreshBookmarks(login)
            }
        }.manageProgressbarVisibility()
    }

    /**
     * Creates the bookmark's order; once the customer accepted a possible duplicate ticket the
     * order is forced.
     */
    fun createOrder(bookmark: Bookmark, isAntiDuplicateConfirmed: Boolean = false) {
        val login = login ?: return
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall {
                Rest.orderCreateBookmark(login, bookmark.id, isAntiDuplicateConfirmed)
            }) {
                is HttpResult.Success -> result.data?.let {
                    flowbirdRepository.accountRepository.orderConfirmation = it
                    bookmarksForOrderCreation.value = bookmark
                }
                is HttpResult.Error -> errorBodyCreationOrder.value = result.parkeonApiError
            }
        }.manageProgressbarVisibility()
    }
}
