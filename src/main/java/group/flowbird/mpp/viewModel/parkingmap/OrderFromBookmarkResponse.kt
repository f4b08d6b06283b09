package group.flowbird.mpp.viewModel.parkingmap

import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.bookmarks.Bookmark
import group.flowbird.mpp.rest.HttpResult

/**
 * The outcome of creating an order from [bookmark], kept with the bookmark so a retry (for
 * example after a duplicate-ticket warning) can create it again.
 */
data class OrderFromBookmarkResponse(
    val bookmark: Bookmark,
    val result: HttpResult<OrderConfirmationJson?>,
)
