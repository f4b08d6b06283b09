/*
 * Room entity for the bookmark table, keyed by the bookmark id, plus a mapper back to the Bookmark
 * the screens use. Every column but id is nullable, and Room flattens the embedded vehicle into
 * vehicle-prefixed columns.
 */
package group.flowbird.mpp.model.pojo.bookmarks

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A bookmark as the local "bookmark" table keeps it for the logged-in customer (login), with its
 * vehicle in the vehicle-prefixed columns.
 */
@Entity(tableName = "bookmark")
data class LocalBookmark(
    @PrimaryKey val id: Int,
    val login: String?,
    val type: String?,
    val userType: String?,
    val userTypeLabel: String?,
    @Embedded(prefix = "vehicle") val vehicle: Vehicle,
    val parkCode: String?,
    val posNumber: String?,
    val posLabel: String?,
    val city: String?,
    val paymentAccountUid: String?,
    val alternateName: String?,
    val duration: String?,
    val reminderDelay: String?,
    val label: String?
)

/**
 * Bookmark requires non-null userType, parkCode, posNumber and reminderDelay, so nulls stored here
 * become empty strings. The login column is not carried over.
 */
fun LocalBookmark.toBookmark(): Bookmark = Bookmark(
    id = id,
    type = type,
    userType = userType.orEmpty(),
    userTypeLabel = userTypeLabel,
    vehicle = vehicle,
    parkCode = parkCode.orEmpty(),
    posNumber = posNumber.orEmpty(),
    posLabel = posLabel,
    city = city,
    paymentAccountUid = paymentAccountUid,
    alternateName = alternateName,
    duration = duration,
    reminderDelay = reminderDelay.orEmpty(),
    label = label
)
