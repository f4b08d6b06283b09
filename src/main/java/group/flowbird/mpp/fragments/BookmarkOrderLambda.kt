/*
 * Turns a bookmark order response into a no-argument callback; each call has the fragment's view
 * model order from that bookmark.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.viewModel.parkingmap.OrderFromBookmarkResponse

class BookmarkOrderLambda(private val fragment: ParkingMapFragment,
                          private val response: OrderFromBookmarkResponse
) : () -> Unit {

    private fun createOrder() {
        fragment.viewModel.orderCreateFromBookmark(response.bookmark, true)
    }

    override fun invoke() = createOrder()
}
