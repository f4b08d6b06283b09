package group.flowbird.mpp.model.order

import android.os.Parcelable
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.enumeration.TicketMode
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.json.BaseOrderJson
import group.flowbird.mpp.model.order.json.PaymentMethodJson
import group.flowbird.mpp.model.order.json.TransactionJson
import group.flowbird.mpp.reimpl.webservices.BusinessObject
import java.util.Currency

interface ConfirmationModel : BusinessObject, Parcelable {
    var ticketMode: TicketMode
    val orders: List<BaseOrderJson>
    var note: String?
    var platform: String?
    val orderId: String
    val totalAmount: String
    val totalAmountWithoutServiceFee: String
    val currencyCode: String?
    val currency: Currency?
    val city: String?
    val operator: String?
    val parkFacility: String?
    val vehiclePlate: String?
    val vehicleCategory: String?
    val orderStatus: String
    val productType: ProductType
    val paymentMethods: List<PaymentMethodJson>?
    val isDayCardActive: Boolean?
    val isEndTimeExpertModeActive: Boolean?

    /**
     * Get the last confirmed order.
     */
    val lastConfirmedOrder: BaseOrderJson?

    /**
     * Get the last order.
     */
    val lastOrder: BaseOrderJson?

    /**
     * Get the last confirmed transaction: the transaction of [lastConfirmedOrder]
     * with the highest numeric id (a missing id counts as 0).
     */
    val lastConfirmedTransaction: TransactionJson?
        get() = lastConfirmedOrder?.transactions?.run {
                    val iterator = iterator()
                    if (iterator.hasNext()) {
                        var result = iterator.next()
                        if (iterator.hasNext()) {
                            // A single transaction is returned without its id being parsed. With
                            // several, a null id ranks as 0.
                            var maxId = result.id?.toInt() ?: 0
                            do {
                                val transaction = iterator.next()
                                val id = transaction.id?.toInt() ?: 0
                                // Only a strictly larger id replaces the result, so ties keep the
                                // earlier one. For ids 3, 7, 7 the second transaction wins.
                                if (maxId < id) {
                                    result = transaction
                                    maxId = id
                                }
                            } while (iterator.hasNext())
                        }
                        result
                    } else {
                        // An empty transaction list gives null, as do a null order and null
                        // transactions.
                        null
                    }
                }

    /**
     * Get additional psp data: the payment method whose status is "missing_token".
     */
    val additionalPspData: PaymentMethodJson? get() {
        // Null when paymentMethods is null or no entry has that status.
        return paymentMethods?.firstOrNull {
            it.status == "missing_token"
        }
    }

    /**
     * Get the amount for the given payment method type.
     *
     * @param flowbirdRepository
     * @param paymentMethodType
     */
    fun getAmount(flowbirdRepository: FlowbirdRepository?, paymentMethodType: PaymentMethodType?): String

    /**
     * Get the first transaction.
     */
    fun getFirstTransaction(): TransactionJson? = orders.firstOrNull()?.transactions?.run {
        // Falls back to the first transaction of the first order when none is confirmed. Null when
        // orders or its transactions are empty.
        firstOrNull { it.status == "confirmed" } ?: firstOrNull()
    }
}

/**
 * The transaction that first paid for the order: the lowest id of the first order's transactions
 * (a missing id counts as 0).
 */
val ConfirmationModel.firstTransaction: TransactionJson?
    get() = orders.firstOrNull()?.transactions?.minByOrNull { it.id?.toInt() ?: 0 }
