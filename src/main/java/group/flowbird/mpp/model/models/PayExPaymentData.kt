/*
 * Holds the payment part of a card payment request as a Serializable value with read-only
 * properties. PayExPaymentReqModel carries it alongside optional credit card data. Most fields are
 * required, and the few nullable ones let callers leave optional details unset.
 */
package group.flowbird.mpp.model.models

import java.io.Serializable

/**
 * Only paymentToken and metadata default to null; the other nullable fields must still be passed
 * explicitly. Because prices is an Array, the generated equals and hashCode compare it by
 * reference, not content. Java serialization also needs every stored value to be serializable,
 * including whatever is put in metadata.
 */
data class PayExPaymentData(val operation: String,
                            val intent: String,
                            val paymentToken: String?=null,
                            val currency: String,
                            val prices: Array<CardFormPrice>,
                            val type: String,
                            val amount: Int,
                            val vatAmount: Int,
                            val description: String,
                            val payerReference: String?,
                            val generatePaymentToken: Boolean?,
                            val generateRecurrenceToken: Boolean?,
                            val userAgent: String,
                            val language: String,
                            val urls: PayExPaymentUrls,
                            val payeeInfo: PayExPayeeInfo,
                            val metadata: Any?=null,
                            val cardholder: PayExCardHolder?,
                            val riskIndicator: PayExRiskIndicator?) : Serializable
