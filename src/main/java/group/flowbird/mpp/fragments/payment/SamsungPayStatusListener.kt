/*
 * Handles the result of the Samsung Pay SDK status check and decides how the Samsung Pay option
 * enters the given fragment's payment list. If Samsung Pay is not ready for a fixable reason, the
 * method is added and an action that starts setup or update is stored on the fragment. If it is
 * ready, the option is either added directly or handed to a card lookup when card types are
 * restricted. Other statuses and failures mark the check as pending.
 */
package group.flowbird.mpp.fragments.payment

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.StatusListener
import group.flowbird.mpp.model.order.json.PaymentMethodInterface
import group.flowbird.mpp.payment.thirdParties.samsungPay.SamsungPayHelper

class SamsungPayStatusListener(
    val paymentMethod: PaymentMethodInterface,
    val activity: Activity,
    val serviceId: String,
    val fragment: BasePaymentTypeListFragment,
    val addedOption:  PaymentMethodInterface,
    addedOptionSamsungBrowser: BasePaymentTypeListFragment,
    addedOptionSds_key: BasePaymentTypeListFragment,
    val samsungPayMethod: PaymentMethodInterface,
) : StatusListener {
    override fun onSuccess(status: Int, bundle: Bundle?) {
        when (status) {
            // Samsung Pay not ready
            SpaySdk.SPAY_NOT_READY -> {
                val samsungPayClient = SamsungPayHelper.getSamsungPayClient(activity, serviceId)

                // The reason is read from the bundle. If the bundle is null, the error is null and
                // falls to the else branch, which returns without adding anything.
                val error = bundle?.getInt("errorReason")
                val onDialogDismissCallback: (() -> Unit) = when (error) {
                    // setup not completed
                    SpaySdk.ERROR_SPAY_SETUP_NOT_COMPLETED -> {
                        { samsungPayClient.activateSamsungPay() }
                    }
                    // Samsung Pay app needs an update
                    SpaySdk.ERROR_SPAY_APP_NEED_TO_UPDATE -> {
                        { samsungPayClient.goToUpdatePage() }
                    }
                    else -> return
                }
                // This path adds samsungPayMethod rather than addedOption, and it stores the setup
                // or update action on the fragment instead of running it here.
                fragment.addSamsungPayMethod(samsungPayMethod)
                fragment.onSamsungPayNotSetUp = onDialogDismissCallback

            }
            // Samsung Pay ready
            SpaySdk.SPAY_READY -> {
                val cardTypeAccepted = paymentMethod.cardTypeAccepted
                // With no accepted card types, addedOption is added directly with no card lookup;
                // otherwise SamsungCardInfoListener gets the result.
                if (cardTypeAccepted.isNotEmpty()){
                SamsungPayHelper.getPaymentManager(activity, serviceId)
                    .requestCardInfo(
                        bundleOf(),
                        SamsungCardInfoListener(cardTypeAccepted, fragment, addedOption)
                    )}
                else fragment.addSamsungPayMethod(addedOption)
            }
            else ->{
                // handle this error => Unknown error
                fragment.setSamsungCheckPending(true)
            }
        }
    }

    override fun onFail(errorCode: Int, bundle: Bundle?) {
        // A failed status check is treated the same as an unknown status, so the check is marked
        // pending.
        fragment.setSamsungCheckPending(true)
    }
}
