/*
 * Room builds the history_searches statements from these declarations. Writes return Completables
 * and the read returns a Single, and none of them runs until subscribed. ReservationRepository
 * chains insert with deleteOldest.
 */
package group.flowbird.mpp.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import group.flowbird.mpp.db.entities.HistorySearches
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Addresses the user searched for an off-street reservation, newest first; the table keeps the
 * five latest.
 */
@Dao
interface ReservationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(historySearches: HistorySearches): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg historySearches: HistorySearches): Completable

    @Delete
    fun delete(historySearches: HistorySearches): Completable

    @Update
    fun update(historySearches: HistorySearches): Completable

    /**
     * LIKE matches ASCII letters case-insensitively, and a % or _ in the bound string acts as a
     * wildcard.
     */
    @Query("DELETE FROM history_searches WHERE query_search LIKE :query")
    fun delete(query: String): Completable

    /**
     * One call removes at most one row, the one with the smallest time_stamp, since time_stamp is
     * the primary key. It does so only when there are more than five rows, so six rows become five
     * and five stay five.
     */
    @Query("DELETE FROM history_searches WHERE time_stamp = (SELECT MIN(time_stamp) FROM history_searches) AND (SELECT count(*) FROM history_searches) > 5")
    fun deleteOldest(): Completable

    @Query("DELETE FROM history_searches")
    fun deleteAll(): Completable

    @Query("SELECT * FROM history_searches ORDER BY time_stamp DESC ")
    fun getAllQueries(): Single<List<HistorySearches>>
}
