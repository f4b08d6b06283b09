package group.flowbird.mpp.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment

/**
 * One address the user searched for, with the time of the search.
 */
@Entity(tableName = "history_searches")
data class HistorySearches(
    @PrimaryKey @ColumnInfo(name = "time_stamp") val timeStampInMillis: Long,
    @ColumnInfo(name = "query_search") val query: String?
) : AbstractRecyclerViewFragment.RecyclerItemEntity {
    override fun <T> contentsTheSame(newItem: T): Boolean = this == newItem
}
