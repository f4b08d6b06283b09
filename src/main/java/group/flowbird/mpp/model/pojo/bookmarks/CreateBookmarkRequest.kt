package group.flowbird.mpp.model.pojo.bookmarks

import com.google.gson.annotations.SerializedName

/**
 * Asks the backend to bookmark the order with this numeric id.
 */
data class CreateBookmarkRequest(
    @SerializedName("orderId") val orderId: Int
)
