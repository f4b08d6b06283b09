package group.flowbird.mpp.db.entities

import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * One way the payment method with [paymentMethodUid] delivers its invoices. The row goes when its
 * payment method row is deleted or replaced.
 */
@Entity(
    tableName = "deliveryMethods",
    primaryKeys = ["paymentMethodUid", "method"],
    foreignKeys = [ForeignKey(
        entity = PaymentMethodEntity::class,
        parentColumns = ["uid"],
        childColumns = ["paymentMethodUid"],
        onDelete = ForeignKey.CASCADE
    )]
)
data class DeliveryMethodEntity(
    val paymentMethodUid: String,
    val method: String,
    val fee: String?,
    val text: String?,
    val currency: String?
)
