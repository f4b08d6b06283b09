package group.flowbird.mpp.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored payment method: its uid and the payment method as the backend's JSON. Its delivery
 * methods are rows of [DeliveryMethodEntity].
 */
@Entity(tableName = "paymentMethods")
data class PaymentMethodEntity(
    @PrimaryKey val uid: String,
    val json: String
)
