package group.flowbird.mpp.activities

import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import group.flowbird.mpp.enumeration.PaymentMethodInteractionMode
import group.flowbird.mpp.model.order.json.PaymentMethodInterface
import java.util.ArrayList

/**
 * PaymentMethodsTopUpActivity
 * Activity for PaymentMethodsRecyclerFragment (registration of credit card, listing of payment methods)
 * Also used for displaying the payment method choice after placing an order
 */
class PaymentMethodsTopUpActivity : PaymentMethodsActivity() {

    /**
     * Java callers get an intent for this subclass here. The extras match
     * PaymentMethodsActivity.getIntent.
     */
    companion object {
        /**
         * Returns intent to start PaymentMethodsTopUpActivity. It will contain all the data needed to register a PaymentMethod (PSP, URL)
         * @param activity
         * @param orderConfirmationPaymentMethods (number of accepted credit card brands, if any) - if null, any client can be accepted
         * @param workingMode
         * @param isSavingFunctionsNeeded
         * @return
         */
        @JvmStatic
        fun getIntent(
            activity: FragmentActivity,
            orderConfirmationPaymentMethods: List<PaymentMethodInterface>? = null,
            workingMode: PaymentMethodInteractionMode = PaymentMethodInteractionMode.ADD_N_PICK,
            isSavingFunctionsNeeded: Boolean = false,
        ): Intent {
            val paymentMethodsIntent = Intent(activity, PaymentMethodsTopUpActivity::class.java)
            // Only the extras are taken from the registration intent; its target class is dropped.
            val savingBundle = CreditCardRegistrationActivity.getAddingWithPaymentDataIntent(
                activity = activity, acceptedCreditCardsArray = orderConfirmationPaymentMethods,
                allowToggleDefaultPaymentMethod = isSavingFunctionsNeeded,
            ).extras
            savingBundle?.let {
                paymentMethodsIntent.putExtras(it)
            }
            orderConfirmationPaymentMethods?.let {
                // Throws unless the list is an ArrayList, so the caller must pass one.
                paymentMethodsIntent.putParcelableArrayListExtra(PAYMENT_METHODS_BUNDLE_KEY, it as ArrayList<out Parcelable>)
            }
            // Written after putExtras, so it overrides any mode copied from the registration
            // extras.
            paymentMethodsIntent.putExtra(
                "com.parkeon-mpp.androidapp.mode_edit",
                workingMode as Parcelable
            )
            return paymentMethodsIntent
        }
    }

}
