/*
 * Wraps the Samsung Pay SDK for in-app payments: it checks wallet readiness, matches wallet cards
 * against accepted card types, launches and updates the custom payment sheet, and extracts the
 * credential block for the payment provider. checkSamsungStatus builds a SamsungPay client and
 * passes it a status listener. On SPAY_READY that listener asks a PaymentManager for the wallet's
 * cards, and the card-info listener calls onSuccess only when a wallet card's brand matches an
 * accepted type. Each SamsungPay client and PaymentManager is created fresh from the same partner
 * info, which marks the service as in-app payment.
 */
package group.flowbird.mpp.payment.thirdParties.samsungPay

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.StatusListener
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.AmountBoxControl
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet
import group.flowbird.mpp.R
import group.flowbird.mpp.model.CardType
import group.flowbird.mpp.model.customer.CardPayment
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.json.PaymentMethodInterface
import group.flowbird.mpp.payment.thirdParties.PaymentProviderGateWay
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.ParkeonUtils

object SamsungPayHelper {

    private fun buildPartnerInfo(serviceId: String): PartnerInfo {
        // Both getSamsungPayClient and getPaymentManager go through this, so every SDK object
        // carries the INAPP_PAYMENT service type under the PartnerServiceType key.
        val serviceInfo = bundleOf("PartnerServiceType" to SpaySdk.ServiceType.INAPP_PAYMENT.toString())
        return PartnerInfo(serviceId, serviceInfo)
    }

    private fun buildAmountControl(orderConfirmation: ConfirmationModel): AmountBoxControl {
        // A null currency throws NullPointerException here, before any sheet is built.
        return AmountBoxControl("amount_control_id", orderConfirmation.currency!!.currencyCode).apply {
            val amount = ParkeonUtils.getFormattedAmount(orderConfirmation.getAmount(null, null), orderConfirmation.currency!!)
            setAmountTotal(amount.toDouble(), "_price_only_")
        }
    }

    private fun buildCustomSheetPaymentInfo(activity: Activity, orderConfirmation: ConfirmationModel): CustomSheetPaymentInfo {

        val cardsAccepted = ArrayList<SpaySdk.Brand>()
        // Takes only the first payment method whose type equals SAMSUNG_PAY ignoring case, and
        // maps its accepted card names to SDK brands. Names with no brand map to null and are
        // skipped, so when no method matches the allowed list stays empty.
        orderConfirmation.paymentMethods?.firstOrNull { PaymentMethodType.SAMSUNG_PAY.type.equals(it.type, true) }
            ?.cardTypeAccepted?.map {
                getSamsungCardBrand(it.cardName)
            }?.map { item ->
                item?.let { cardsAccepted.add(item) }


            }

        val customSheetPaymentInfo = CustomSheetPaymentInfo.Builder()
            .setMerchantName(
                DynamicViewUtils.getTranslatedText(
                    activity,
                    R.string.general_app_name,
                    activity.getString(R.string.general_app_name)
                ).toString()
            )
            .setOrderNumber(orderConfirmation.lastOrder?.uuid ?: null)
            .setAddressInPaymentSheet(CustomSheetPaymentInfo.AddressInPaymentSheet.DO_NOT_SHOW)
            .setAllowedCardBrands(cardsAccepted)
            .setCardHolderNameEnabled(true)
            .setRecurringEnabled(false)
            .setCustomSheet(CustomSheet().apply { addControl(buildAmountControl(orderConfirmation)) })
            .build()

        return customSheetPaymentInfo
    }

    fun checkSamsungStatus(
        activity: Activity,
        paymentMethod: PaymentMethodInterface,
        onSuccess: () -> Unit,
        onNotReady: (() -> Unit) -> Unit,
        onUnSuccess: () -> Unit
    ) {
        // A missing merchantId throws NullPointerException; the id then serves as the service id
        // for both the client and any later PaymentManager.
        val merchantId = paymentMethod.merchantId!!
        getSamsungPayClient(activity, merchantId).getSamsungPayStatus(
            getStatusListener(
                paymentMethod,
                activity,
                merchantId,
                onSuccess,
                onUnSuccess,
                onNotReady
            )
        )
    }

    /**
     * Entries in cardsAccepted must be CardPayment or String, because any other type fails the
     * String cast in onResult with ClassCastException.
     */
    fun getCardInfoListener(
        cardsAccepted: List<Any>,
        onSuccess: () -> Unit,
        onUnSuccess: () -> Unit
    ): PaymentManager.CardInfoListener {
        return object : PaymentManager.CardInfoListener {

            override fun onFailure(errorCode: Int, errorData: Bundle?) {
                onUnSuccess()
            }

            override fun onResult(cardResponse: List<CardInfo>?) {
                // Finds the first wallet card whose brand equals the brand of any accepted entry.
                // For example, if accepted maps to VISA and the wallet holds a Mastercard and a
                // Visa card, the Visa card matches and onSuccess runs. A null response or no match
                // calls onUnSuccess.
                val matchingCard = cardResponse?.find { card ->
                    cardsAccepted.any { accepted ->
                        if (accepted is CardPayment) {
                            getSamsungCardBrand(accepted.cardName) == card.brand
                        } else {
                            getSamsungCardBrand(accepted as String) == card.brand
                        }
                    }
                }
                if (matchingCard != null) {
                    onSuccess()
                } else {
                    onUnSuccess()
                }
            }
        }
    }

    /**
     * Maps brands back to card types. AMERICANEXPRESS always becomes AMEX, never AMEX_FULL, and
     * brands outside these four give null.
     */
    fun getCardTypeBySamsungCardBrand(brand: SpaySdk.Brand): CardType? {
        return when (brand) {
            SpaySdk.Brand.AMERICANEXPRESS -> {
                CardType.AMEX
            }
            SpaySdk.Brand.MASTERCARD -> {
                CardType.MASTER_CARD
            }
            SpaySdk.Brand.DISCOVER -> {
                CardType.DISCOVER
            }
            SpaySdk.Brand.VISA -> {
                CardType.VISA
            }
            else -> null
        }
    }

    fun getPaymentManager(activity: Activity, serviceId: String): PaymentManager =
        PaymentManager(activity, buildPartnerInfo(serviceId))

    /**
     * Both AMEX and AMEX_FULL collapse to one SDK brand, and an unrecognised card type gives null.
     */
    fun getSamsungCardBrand(cardType: String): SpaySdk.Brand? {
        return when (CardType.findByCardType(cardType)) {
            CardType.VISA -> {
                SpaySdk.Brand.VISA
            }
            CardType.MASTER_CARD -> {
                SpaySdk.Brand.MASTERCARD
            }
            CardType.AMEX, CardType.AMEX_FULL -> {
                SpaySdk.Brand.AMERICANEXPRESS
            }
            CardType.DISCOVER -> {
                SpaySdk.Brand.DISCOVER
            }
            else -> null
        }
    }

    fun getSamsungPayClient(activity: Activity, serviceId: String): SamsungPay =
        SamsungPay(activity, buildPartnerInfo(serviceId))

    fun getStatusListener(
        paymentMethod: PaymentMethodInterface,
        activity: Activity,
        serviceId: String,
        onSuccess: () -> Unit,
        onUnSuccess: () -> Unit,
        onNotReady: (() -> Unit) -> Unit
    ): StatusListener {
        return object : StatusListener {
            override fun onSuccess(status: Int, bundle: Bundle?) {

                when (status) {
                    SpaySdk.SPAY_READY -> {
                        // An empty accepted list skips the wallet card query and counts as success
                        // straight away.
                        val cardsAccepted = paymentMethod.cardTypeAccepted
                        if (cardsAccepted.isNotEmpty()) {
                            getPaymentManager(activity, serviceId).requestCardInfo(
                                bundleOf(), getCardInfoListener(
                                    cardsAccepted, onSuccess, onUnSuccess
                                )
                            )
                        } else {
                            onSuccess()
                        }
                    }
                    SpaySdk.SPAY_NOT_READY -> {
                        // A separate client is built here so that the deferred update or
                        // activation action has an instance to call.
                        val samsungPayClient = getSamsungPayClient(activity, serviceId)
                        // Any other error reason, or a null bundle, calls none of the three
                        // callbacks.
                        when (bundle?.getInt("errorReason")) {
                            SpaySdk.ERROR_SPAY_APP_NEED_TO_UPDATE -> {
                                // onNotReady receives the action instead of it running here, so
                                // opening the update page happens only if the caller invokes it.
                                onNotReady { samsungPayClient.goToUpdatePage() }
                            }
                            SpaySdk.ERROR_SPAY_SETUP_NOT_COMPLETED -> {
                                onNotReady { samsungPayClient.activateSamsungPay() }
                            }
                        }
                    }
                    else -> {
                        // Every status other than ready or not ready is reported as a failure.
                        onUnSuccess()
                    }
                }
            }

            /**
             * An SDK-level failure to read the status also goes to onUnSuccess, and the error code
             * is dropped.
             */
            override fun onFail(errorCode: Int, bundle: Bundle?) {
                onUnSuccess()
            }
        }
    }

    /**
     * Resolves the gateway from the provider name and lets it pull the Samsung data block from the
     * raw credentials; the result may be null.
     */
    fun preparePaymentCredentials(paymentCredentials: String, psp: String): String? {
        val gateWay = PaymentProviderGateWay.findPaymentProviderByName(psp)
        return gateWay.extractSamsungDataBlock(paymentCredentials)
    }

    fun startInAppPayWithCustomSheet(
        activity: Activity,
        orderConfirmation: ConfirmationModel,
        listener: PaymentManager.CustomSheetTransactionInfoListener,
        serviceId: String
    ) {
        // The sheet info is rebuilt from the confirmation on every call, so it reflects the
        // current amount and accepted brands; the SDK's transaction results reach the caller
        // through listener.
        getPaymentManager(activity, serviceId).startInAppPayWithCustomSheet(
            buildCustomSheetPaymentInfo(activity, orderConfirmation), listener
        )
    }

    /**
     * updateSheet runs on a newly built PaymentManager for the same service id. The declared
     * exceptions are the ones this annotation exposes to Java callers.
     */
    @Throws(IllegalStateException::class, NullPointerException::class)
    fun updateCustomSheet(activity: Activity, serviceId: String, customSheet: CustomSheet?) {
        getPaymentManager(activity, serviceId).updateSheet(customSheet)
    }
}
