/*
 * Converts between PaymentMethodModel and its stored form: the model becomes JSON keyed by its
 * uid, and reading a PaymentMethodRaw puts its deliveryMethods rows back into data.deliveryList.
 */
package group.flowbird.mpp.db.converters

import com.google.gson.Gson
import group.flowbird.mpp.db.entities.PaymentMethodEntity
import group.flowbird.mpp.db.entities.PaymentMethodRaw
import group.flowbird.mpp.model.models.DeliveryMethod
import group.flowbird.mpp.model.models.PaymentMethodModel

/**
 * Turns payment methods into rows and back. The delivery methods live in their own table, so the
 * stored JSON leaves them out.
 */
object PaymentMethodConverters {

    private val gson = Gson()

    @JvmStatic
    fun paymentMethodToEntity(paymentMethod: PaymentMethodModel): PaymentMethodEntity {
        // The JSON round trip yields a separate object, so clearing deliveryList below leaves the
        // caller's model as it was.
        val copy = gson.fromJson(gson.toJson(paymentMethod), PaymentMethodModel::class.java)
        copy.data.deliveryList = null
        // uid!! throws NullPointerException for a model without a uid; PaymentMethodsRepository
        // filters such models out before storing.
        return PaymentMethodEntity(paymentMethod.uid!!, gson.toJson(copy))
    }

    @JvmStatic
    fun entityToPaymentMethod(raw: PaymentMethodRaw): PaymentMethodModel {
        val paymentMethod = gson.fromJson(raw.paymentMethod.json, PaymentMethodModel::class.java)
        // With no delivery rows, deliveryList keeps whatever Gson read from the JSON.
        if (raw.deliveryMethods.isNotEmpty()) {
            paymentMethod.data.deliveryList =
                raw.deliveryMethods.map { DeliveryMethod(it.method, it.fee, it.text, it.currency) }
        }
        return paymentMethod
    }
}
