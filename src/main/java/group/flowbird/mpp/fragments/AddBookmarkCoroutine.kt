/*
 * Bookmarks one parking session by sending its numeric id to the bookmark endpoint inside the
 * repository's wrapped call. On success it refreshes the host activity's bookmark store, marks the
 * adapter item at the given position as bookmarked, redraws that row and shows a translated toast.
 * Errors go to the fragment's shared handler.
 */
package group.flowbird.mpp.fragments

import android.widget.Toast
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.model.offstreet.models.OngoingParkingViewData
import group.flowbird.mpp.model.offstreet.models.ParkingSessionRespModel
import group.flowbird.mpp.model.pojo.bookmarks.CreateBookmarkRequest
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ParkeonUtils

internal suspend fun AbstractParkingsFragment.addBookmarkCoroutine(
    position: Int,
    bookmarkKey: String,
    data: OngoingParkingViewData,
) {
    when (val result = BaseRepository.safeApiCall {
        // The id is the text after the last slash of the order id, so an order id ending in "/42"
        // gives 42.
        val id = ParkeonUtils.extractStringAfterLastSlash(data.orderId).toInt()
        val request = CreateBookmarkRequest(id)
        Rest.putBookmarkSuspend(bookmarkKey, request)
    }) {
        is HttpResult.Success -> {
            (activity as AuthenticatedActivity?)?.updateBookmarkDB()
            val item = pagingAdapter.getItemByPosition(position) as ParkingSessionRespModel?
            item?.parkingTicket?.bookmarked = true
            pagingAdapter.notifyItemChanged(position)
            Toast.makeText(context, getTranslatedString(R.string.bookmark_add_to_bookmark_success_message), Toast.LENGTH_SHORT)
                .show()
        }
        is HttpResult.Error -> {
            onUnSuccessResponse(result.parkeonApiError)
        }
    }
}
