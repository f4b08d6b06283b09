/*
 * Room builds the event table's statements from these declarations. Because id is the primary key,
 * a REPLACE insert overwrites an event with the same id, and getAllQueries returns a paging
 * factory instead of a list.
 */
package group.flowbird.mpp.db.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import group.flowbird.mpp.model.pojo.events.Event
import io.reactivex.Completable

/**
 * Events the user picked in the event search, newest first; the table keeps the five latest.
 */
@Dao
interface EventDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(event: Event): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg events: Event): Completable

    @Delete
    fun delete(event: Event): Completable

    @Update
    fun update(event: Event): Completable

    @Query("DELETE FROM event WHERE id LIKE :id")
    fun delete(id: Int): Completable

    /**
     * Acts only while more than five rows exist and deletes the rows with the smallest non-null
     * time_stamp; with six distinct stamps, five rows are left.
     */
    @Query("DELETE FROM event WHERE time_stamp = (SELECT MIN(time_stamp) FROM event) AND (SELECT count(*) FROM event) > 5")
    fun deleteOldest(): Completable

    @Query("DELETE FROM event")
    fun deleteAll(): Completable

    @Query("SELECT * FROM event ORDER BY time_stamp DESC ")
    fun getAllQueries(): DataSource.Factory<Int, Event>
}
