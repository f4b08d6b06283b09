package group.flowbird.mpp.db.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import group.flowbird.mpp.model.pojo.vehicle.LocalVehicle

/**
 * The customer's vehicles, in the order the customer gave them; at most one is the favorite.
 */
@Dao
abstract class VehicleDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertInternal(vehicle: LocalVehicle)

    @Update
    protected abstract suspend fun updateInternal(vehicle: LocalVehicle)

    @Query("DELETE FROM vehicle")
    abstract suspend fun deleteAll()

    @Query("UPDATE vehicle SET isFavorite = 1 WHERE id = :id")
    protected abstract fun setFavoriteInternal(id: Int)

    @Query("DELETE FROM vehicle WHERE id = :id")
    protected abstract suspend fun deleteByIdInternal(id: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertAllInternal(vehicles: List<LocalVehicle>)

    @Query("SELECT * FROM vehicle ORDER BY `order`")
    abstract fun selectPaged(): DataSource.Factory<Int, LocalVehicle>

    @Query("SELECT * FROM vehicle ORDER BY `order` LIMIT 1")
    protected abstract suspend fun getFirst(): LocalVehicle?

    @Query("SELECT * FROM vehicle WHERE id = :id")
    abstract suspend fun getById(id: Int): LocalVehicle?

    @Query("SELECT * FROM vehicle WHERE `order` > :lastOrder LIMIT 1")
    protected abstract suspend fun getNext(lastOrder: Int): LocalVehicle?

    @Query("SELECT * FROM vehicle WHERE isDefault = 1 LIMIT 1")
    abstract suspend fun getDefault(): LocalVehicle?

    @Query("SELECT * FROM vehicle WHERE isFavorite = 1 LIMIT 1")
    abstract suspend fun getFavorite(): LocalVehicle?

    @Query("SELECT * FROM vehicle")
    abstract suspend fun getAllVehicles(): List<LocalVehicle>

    @Query("SELECT COUNT(*) FROM vehicle")
    abstract suspend fun getCount(): Int

    /** A vehicle already stored (same id) keeps its row and place; a new one goes last. */
    @Transaction
    open suspend fun insert(vehicle: LocalVehicle) {
        keepStoredRow(vehicle)
        insertInternal(vehicle)
    }

    @Transaction
    open suspend fun update(vehicle: LocalVehicle) {
        updateInternal(vehicle)
    }

    /** The table holds exactly the given vehicles afterwards, in the list's order. */
    @Transaction
    open suspend fun replace(vehicles: List<LocalVehicle>) {
        deleteAll()
        vehicles.forEach { it.order = null }
        insertAllInternal(vehicles)
    }

    /** The vehicle becomes the only favorite. */
    @Transaction
    open suspend fun setFavorite(id: Int) {
        getAllVehicles().filter { it.isFavorite && it.id != id }.forEach {
            it.isFavorite = false
            updateInternal(it)
        }
        setFavoriteInternal(id)
    }

    /** When the favorite is deleted, the next vehicle (or the first) becomes the favorite. */
    @Transaction
    open suspend fun deleteById(id: Int) {
        val deleted = getById(id)
        deleteByIdInternal(id)
        if (deleted?.isFavorite == true) {
            (getNext(deleted.order ?: 0) ?: getFirst())?.let { setFavoriteInternal(it.id) }
        }
    }

    suspend fun insertAll(vehicles: List<LocalVehicle>) {
        vehicles.forEach { keepStoredRow(it) }
        insertAllInternal(vehicles)
    }

    /** Without a favorite, the default vehicle, else the first one, becomes the favorite. */
    suspend fun initFavorite() {
        if (getFavorite() == null) {
            (getDefault() ?: getFirst())?.let { setFavorite(it.id) }
        }
    }

    private suspend fun keepStoredRow(vehicle: LocalVehicle) {
        getById(vehicle.id)?.let { stored ->
            vehicle.order = stored.order
            vehicle.isFavorite = vehicle.isFavorite || stored.isFavorite
        }
    }
}
