package group.flowbird.mpp.viewModel.bookmark

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.db.PaymentMethodsRepository
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.DateHolder
import group.flowbird.mpp.model.customer.MppReminderModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.pojo.bookmarks.Bookmark
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.repository.BookMarkRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Edits one bookmark: its payment method and reminder, saved to the back end.
 */
class BookmarkEditViewModel @Inject constructor(
    private val bookMarkRepository: BookMarkRepository,
    private val flowbirdRepository: FlowbirdRepository,
    private val paymentMethodsRepository: PaymentMethodsRepository,
) : ViewModel() {

    val updatedBookmark = MutableLiveData<HttpResult<Bookmark>>()

    /** The methods a bookmark may pay with; stays unset when loading fails. */
    val paymentMethods = MutableLiveData<List<PaymentMethodModel>>()

    fun getMppReminderModel(): MppReminderModel? = flowbirdRepository.accountRepository.currentCustomer?.mpp

    /** The customer's default reminder delay for long-term tickets. */
    fun getReminderDelayLongTerm(): DateHolder? =
        flowbirdRepository.accountRepository.currentCustomer?.reminderDelayLongTermPush

    /** The customer's default reminder delay, in minutes, for hourly tickets. */
    fun getReminderDelayMinute(): Int? =
        flowbirdRepository.accountRepository.currentCustomer?.reminderDelayHourlyPush?.minute

    /** PCard methods are left out unless the brand enables them. */
    fun getPaymentMethods(isPCardEnabled: Boolean) {
        viewModelScope.launch {
            val result = paymentMethodsRepository.requestPaymentMethods()
            if (result is HttpResult.Success) {
                paymentMethods.value = result.data.orEmpty().filter {
                    isPCardEnabled || PaymentMethodType.findForPaymentMethod(it) != PaymentMethodType.PCARD
                }
            }
        }
    }

    /** A saved bookmark also refreshes the bookmarks kept on the device. */
    fun updateBookmark(bookmark: Bookmark) {
        val login = flowbirdRepository.accountRepository.currentCustomer?.login ?: return
        viewModelScope.launch {
            val result = BaseRepository.safeApiCall { Rest.updateBookmark(login, bookmark) }
            if (result is HttpResult.Success) bookMarkRepository.refreshBookmarks(login)
            updatedBookmark.value = result
        }
    }
}
