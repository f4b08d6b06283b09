/*
 * Room DAO that keeps payment methods and their delivery methods in two tables. Reads load
 * PaymentMethodRaw rows, and PaymentMethodConverters turns each row into a PaymentMethodModel.
 * Writes do the reverse: each model becomes one payment row plus one delivery row per
 * delivery-list item, each linked by the model's uid. REPLACE inserts overwrite conflicting rows.
 * Deletes return RxJava Completables instead of suspending.
 */
package group.flowbird.mpp.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverters
import group.flowbird.mpp.db.converters.PaymentMethodConverters
import group.flowbird.mpp.db.entities.DeliveryMethodEntity
import group.flowbird.mpp.db.entities.PaymentMethodEntity
import group.flowbird.mpp.db.entities.PaymentMethodRaw
import group.flowbird.mpp.model.models.PaymentMethodModel
import io.reactivex.Completable

@Dao
@TypeConverters(PaymentMethodConverters::class)
abstract class PaymentMethodsDao {

    @Query("SELECT * FROM paymentMethods WHERE uid = :uid")
    @Transaction
    abstract suspend fun getByUid(uid: String): PaymentMethodRaw?

    @Query("SELECT * FROM paymentMethods")
    @Transaction
    abstract suspend fun getAll(): List<PaymentMethodRaw>

    @Transaction
    open suspend fun getPaymentMethod(uid: String): PaymentMethodModel? {
        val dbResult = getByUid(uid)
        // Returns null when no row has this uid; otherwise the converter builds the model from the
        // loaded row.
        return dbResult?.let { PaymentMethodConverters.entityToPaymentMethod(it) } ?: null
    }

    @Transaction
    open suspend fun getPaymentMethods(): List<PaymentMethodModel> {
        val dbResult = getAll()
        return dbResult.map { PaymentMethodConverters.entityToPaymentMethod(it) }
    }

    @Query("DELETE FROM deliveryMethods")
    abstract fun deleteDeliveryMethods(): Completable

    @Query("DELETE FROM paymentMethods")
    abstract fun deletePaymentMethods(): Completable

    fun deleteAll(): Completable {
        val rxDeletePM = deletePaymentMethods()
        val rxDeleteDM = deleteDeliveryMethods()
        // ambWith subscribes to both deletes and mirrors whichever of them terminates first.
        return rxDeletePM.ambWith(rxDeleteDM)
    }

    @Query("SELECT COUNT(*) FROM paymentMethods")
    abstract suspend fun getCount(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertAllAccounts(pmEntities: List<PaymentMethodEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertAllDeliveries(dmEntities: List<DeliveryMethodEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun add(paymentMethodEntity: PaymentMethodEntity)

    /** Stores the payment method together with its delivery methods, if any. */
    @Transaction
    open suspend fun add(paymentMethodModel: PaymentMethodModel) {
        val paymentMethodEntity = PaymentMethodConverters.paymentMethodToEntity(paymentMethodModel)
        add(paymentMethodEntity)
        // Delivery rows are written only when deliveryList is non-null. Each row takes the model's
        // uid, so a null uid throws a NullPointerException at !!, inside the transaction.
        paymentMethodModel
                .data
                .deliveryList
                ?.map { DeliveryMethodEntity(paymentMethodModel.uid!!, it.method, it.fee, it.text, it.currency) }
                ?.run { add(this) }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun add(deliveryMethods: List<DeliveryMethodEntity>)

    @Transaction
    open suspend fun addAll(paymentMethods: List<PaymentMethodModel>) {
        // Collects the rows of all models first, so each table gets a single batch insert. An
        // empty input list leads to two inserts of empty lists.
        val paymentMethodEntities: MutableList<PaymentMethodEntity> = mutableListOf()
        val deliveryMethodsEntities: MutableList<DeliveryMethodEntity> = mutableListOf()

        paymentMethods.forEach { pm ->
            paymentMethodEntities.add(PaymentMethodConverters.paymentMethodToEntity(pm))
            pm.data.deliveryList?.map {
                DeliveryMethodEntity(pm.uid!!, it.method, it.fee, it.text, it.currency)
            }?.let {
                deliveryMethodsEntities.addAll(it)
            }
        }
        // Payment rows are inserted before delivery rows, and both inserts run in the same
        // transaction.
        insertAllAccounts(paymentMethodEntities)
        insertAllDeliveries(deliveryMethodsEntities)
    }
}
