package group.flowbird.mpp.activities.save_payment_methods_initializers

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.ResultActivity
import group.flowbird.mpp.activities.SavePaymentMethodActivity
import group.flowbird.mpp.activities.SavingScreenParameters
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.order.ConfirmationModel

/**
 * Opens the screen that offers to keep a payment method just used; each kind of payment method
 * says which choices the screen shows.
 */
abstract class SavingPaymentMethodInitializer {

    protected abstract fun getParameters(activity: ResultActivity, paymentMethod: PaymentMethodModel): SavingScreenParameters

    fun showActivity(
        activity: ResultActivity,
        paymentMethod: PaymentMethodModel,
        confirmation: ConfirmationModel?,
        launcher: ActivityResultLauncher<Intent>,
    ) {
        launcher.launch(SavePaymentMethodActivity.getIntent(activity, confirmation, getParameters(activity, paymentMethod)))
    }

    protected fun title(activity: ResultActivity): String =
        activity.getTranslatedString(R.string.parkings_payment_new_card_keep_information_invite_text_label)
}

/** A bank card used to pay for parking: it can be kept, named, used for business and made the default. */
object ParkingSaveBankCardInit : SavingPaymentMethodInitializer() {
    override fun getParameters(activity: ResultActivity, paymentMethod: PaymentMethodModel) = SavingScreenParameters(
        paymentMethodModel = paymentMethod,
        title = title(activity),
        description = activity.getTranslatedString(R.string.account_setup_payment_method_bank_card_save_checkbox_text),
        paymentMethodIconResId = null,
        paymentMethodTitle = null,
        isSavingAvailable = true,
        isLabelAvailable = true,
        isUseForBusinessAvailable = activity.flowbirdRepository.accountRepository.currentCustomer?.organization != null,
        isMakeDefaultAvailable = true,
    )
}

/** A third-party payment service: kept as it is, and it can be made the default. */
object ThirdPartyPspSaveInit : SavingPaymentMethodInitializer() {
    override fun getParameters(activity: ResultActivity, paymentMethod: PaymentMethodModel) = SavingScreenParameters(
        paymentMethodModel = paymentMethod,
        title = title(activity),
        description = null,
        paymentMethodIconResId = null,
        paymentMethodTitle = null,
        isSavingAvailable = true,
        isMakeDefaultAvailable = true,
    )
}

/** The bank card of the e-purse's automatic top-up: it must be kept, and stays out of the default choice. */
object EPurseAutoTopUpSaveBankCardInit : SavingPaymentMethodInitializer() {
    override fun getParameters(activity: ResultActivity, paymentMethod: PaymentMethodModel) = SavingScreenParameters(
        paymentMethodModel = paymentMethod,
        title = title(activity),
        description = activity.getTranslatedString(R.string.account_setup_payment_method_bank_card_save_checkbox_text),
        paymentMethodIconResId = null,
        paymentMethodTitle = null,
        isSavingAvailable = true,
        isLabelAvailable = true,
    )
}
