package group.flowbird.mpp.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import group.flowbird.mpp.model.pojo.bookmarks.LocalBookmark

/**
 * Dao access object definition.
 */
@Dao
abstract class BookmarkDao {

    /**
     * Replace all bookmarks inside the database.
     *
     * @param bookmarks - list of the bookmark objects to add in the database.
     */
    @Transaction
    open suspend fun refresh(bookmarks: List<LocalBookmark>) {
        // This runs inside refresh's @Transaction, so observers never see the table empty between
        // the delete and the insert. If the insert fails, the delete is rolled back as well.
        deleteAll()
        // With REPLACE, duplicate keys in the list do not fail; the later element wins. An empty
        // list leaves the table empty.
        insertAll(bookmarks)
    }

    /** Delete all elements in the [LocalBookmark] table. */
    @Query("DELETE FROM bookmark")
    abstract suspend fun deleteAll()

    /**
     * Get the bookmark using the other user login.
     *
     * @param login - Unique user login.
     */
    @Query("SELECT * FROM bookmark WHERE login LIKE :login ORDER BY id ASC")
    abstract suspend fun getByLogin(login: String): List<LocalBookmark>

    /**
     * Get the live data of the bookmark using the other user login.
     *
     * @param login - Unique user login.
     */
    @Query("SELECT * FROM bookmark WHERE login LIKE :login ORDER BY id ASC")
    abstract fun getByLoginLiveData(login: String): LiveData<List<LocalBookmark>>

    /**
     * Get the bookmark using the other bookmark id and user login, or null when there is none.
     *
     * @param id - Unique bookmark id.
     * @param login - Unique user login.
     */
    @Query("SELECT * FROM bookmark WHERE id LIKE :id AND login LIKE :login")
    abstract suspend fun getById(id: Int, login: String): LocalBookmark?

    /**
     * Insert all bookmarks inside the database.
     *
     * @param bookmarks - list of the bookmark objects to add in the database.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(bookmarks: List<LocalBookmark>)

    /**
     * Insert one bookmark inside the database.
     *
     * @param bookmark - the bookmark object to add in the database.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(bookmark: LocalBookmark)

    /**
     * Delete bookmark with the id.
     *
     * @param id - Unique bookmark id.
     */
    @Query("DELETE FROM bookmark WHERE id LIKE :id")
    abstract fun deleteById(id: Int)

    /**
     * Delete bookmark with the vehicle id.
     *
     * @param vehicleId - Unique vehicle id.
     */
    @Query("DELETE FROM bookmark WHERE vehicleid LIKE :vehicleId")
    abstract fun deleteByVehicleId(vehicleId: Int)
}
