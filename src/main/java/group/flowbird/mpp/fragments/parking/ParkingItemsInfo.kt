package group.flowbird.mpp.fragments.parking

/**
 * What the map learned from its last search: how many distinct tariffs the on-street items carry,
 * and whether nothing at all was found.
 */
data class ParkingItemsInfo(val tariffCount: Int, val noItemsFound: Boolean)
