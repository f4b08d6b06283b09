package group.flowbird.mpp.model.pojo.map

import androidx.annotation.ColorRes
import group.flowbird.mpp.R

/**
 * The live state of a pay-by-space position, with the colour its map icon takes.
 */
sealed class PosOccupancyStatus(val status: String, @ColorRes val posColor: Int) {
    object Free : PosOccupancyStatus("free", R.color.green)
    object Occupied : PosOccupancyStatus("occupied", R.color.occupiedRed)
    object Disabled : PosOccupancyStatus("disabled", R.color.blue)
    object Unavailable : PosOccupancyStatus("unavailable", R.color.gray)
}

/**
 * The status the occupancy service reports, ignoring case; null when it reports none or one the
 * app doesn't know.
 */
fun getPosOccupancyStatus(status: String?): PosOccupancyStatus? =
    listOf(PosOccupancyStatus.Free, PosOccupancyStatus.Occupied, PosOccupancyStatus.Disabled, PosOccupancyStatus.Unavailable)
        .firstOrNull { it.status.equals(status?.trim(), ignoreCase = true) }
