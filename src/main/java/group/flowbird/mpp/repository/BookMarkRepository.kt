package group.flowbird.mpp.repository

import group.flowbird.mpp.db.FlowbirdDB
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.bookmarks.Bookmark
import group.flowbird.mpp.model.pojo.bookmarks.LocalBookmark
import group.flowbird.mpp.model.pojo.bookmarks.toBookmark
import group.flowbird.mpp.rest.Rest

/**
 * The customer's bookmarks: fetched from the backend and kept in the local bookmark table, which
 * the screens read.
 */
class BookMarkRepository(private val flowbirdDB: FlowbirdDB) : BaseRepository() {

    /** Replaces the stored bookmarks of the customer with the backend's. */
    suspend fun refreshBookmarks(login: String) {
        val bookmarks = Rest.getBookmarks(login)
        flowbirdDB.bookmarkDao().refresh(bookmarks.map { it.toLocalBookmark(login) })
    }

    suspend fun getBookmarkById(login: String, bookmarkId: Int): Bookmark? =
        flowbirdDB.bookmarkDao().getByLogin(login).firstOrNull { it.id == bookmarkId }?.toBookmark()

    /**
     * Whether the order parks the same vehicle in the same zone as one of the customer's
     * bookmarks, and that bookmark.
     */
    suspend fun isOrderBookmarked(login: String, confirmation: ConfirmationModel): Pair<Boolean, Bookmark?> {
        val ticketOrder = (confirmation as? OrderConfirmationJson)?.lastParkingTicketOrder
        val bookmark = flowbirdDB.bookmarkDao().getByLogin(login).firstOrNull { bookmark ->
            bookmark.vehicle.plate.equals(confirmation.vehiclePlate, ignoreCase = true)
                    && bookmark.parkCode != null
                    && confirmation.parkFacility?.trimEnd('/')?.substringAfterLast('/') == bookmark.parkCode
                    && (ticketOrder?.posNumber == null || ticketOrder.posNumber == bookmark.posNumber)
                    && (ticketOrder?.usertype == null || ticketOrder.usertype == bookmark.userType)
        }
        return Pair(bookmark != null, bookmark?.toBookmark())
    }

    fun Bookmark.toLocalBookmark(login: String) = LocalBookmark(
        id = id,
        login = login,
        type = type,
        userType = userType,
        userTypeLabel = userTypeLabel,
        vehicle = vehicle,
        parkCode = parkCode,
        posNumber = posNumber,
        posLabel = posLabel,
        city = city,
        paymentAccountUid = paymentAccountUid,
        alternateName = alternateName,
        duration = duration,
        reminderDelay = reminderDelay,
        label = label
    )
}

/** The two bookmarks created last: the highest ids, newest first. */
fun List<LocalBookmark>.getLastTwoCreatedBookmarks(): List<LocalBookmark> =
    sortedByDescending { it.id }.take(2)
