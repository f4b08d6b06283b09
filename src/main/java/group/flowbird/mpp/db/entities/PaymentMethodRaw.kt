package group.flowbird.mpp.db.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A stored payment method with its delivery methods.
 */
data class PaymentMethodRaw(
    @Embedded val paymentMethod: PaymentMethodEntity,
    @Relation(parentColumn = "uid", entityColumn = "paymentMethodUid")
    val deliveryMethods: List<DeliveryMethodEntity>
)
