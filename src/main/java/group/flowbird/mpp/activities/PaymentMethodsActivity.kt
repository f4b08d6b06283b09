package group.flowbird.mpp.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import group.flowbird.mpp.enumeration.PaymentMethodInteractionMode
import group.flowbird.mpp.fragments.account.PaymentMethodsRecyclerFragment
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.order.json.PaymentMethodInterface
import group.flowbird.mpp.utils.NotificationCenter
import java.util.ArrayList

/**
 * PaymentMethodsActivity
 * Activity for PaymentMethodsRecyclerFragment (registration of credit card, listing of payment methods)
 * Also used for displaying the payment method choice after placing an order
 */
open class PaymentMethodsActivity : AuthenticatedActivity() {
    /**
     * Forwards all launch extras to the fragment. An empty Bundle is used when the intent carries
     * none.
     */
    override fun onAuthSuccess() {
        goToFragment(PaymentMethodsRecyclerFragment::class.java.canonicalName, intent.extras ?: Bundle(), true)
    }

    /**
     * The new intent is stored before anything else runs, so later reads of intent (such as in
     * onAuthSuccess) see the newest extras.
     */
    override fun onNewIntent(intent: Intent?) {
        setIntent(intent)
        super.onNewIntent(intent)
    }

    override fun onNotification(id: Int, payload: Any?) {
        super.onNotification(id, payload)
        // Notification 40 carries the chosen PaymentMethodModel, and the cast throws on any other
        // payload. The choice is returned to the caller under "chosen_payment_method", then the
        // screen closes.
        if (id == NotificationCenter.PAYMENT_ACCOUNT_CLICKED_TO_PICK) {
            val chosenMethod = payload as PaymentMethodModel
            val data = Intent()
            data.putExtra("chosen_payment_method", chosenMethod)
            // When embedded in a parent activity, the result has to be set on the parent to reach
            // the caller.
            if (parent == null) {
                setResult(Activity.RESULT_OK, data)
            } else {
                parent.setResult(Activity.RESULT_OK, data)
            }
            finish()
        }
    }

    companion object {
        const val PAYMENT_METHODS_BUNDLE_KEY = "payment methods"

       /**
        * Returns intent to start PaymentMethodsActivity. It will contain all the data needed to register a PaymentMethod (PSP, URL)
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
            interactionMode: PaymentMethodInteractionMode = PaymentMethodInteractionMode.ADD_N_PICK,
            isSavingFunctionsNeeded: Boolean = false,
            needOpenCreatePaymentOnStart: Boolean = false,
        ): Intent {
            val paymentMethodsIntent = Intent(activity, PaymentMethodsActivity::class.java)
            // Only the extras of the registration intent are reused; its target component is
            // discarded.
            val savingBundle = CreditCardRegistrationActivity.getAddingWithPaymentDataIntent(
                activity = activity, acceptedCreditCardsArray = orderConfirmationPaymentMethods,
                allowToggleDefaultPaymentMethod = isSavingFunctionsNeeded,
            ).extras
            savingBundle?.let {
                paymentMethodsIntent.putExtras(it)
            }
            orderConfirmationPaymentMethods?.let {
                // The cast throws unless the list really is an ArrayList. Element types are not
                // checked here.
                paymentMethodsIntent.putParcelableArrayListExtra(PAYMENT_METHODS_BUNDLE_KEY, it as ArrayList<out Parcelable>)
            }
            // Put after the registration extras, so this mode wins over any value under the same
            // key.
            paymentMethodsIntent.putExtra("com.parkeon-mpp.androidapp.mode_edit", interactionMode as Parcelable)
            paymentMethodsIntent.putExtra("need_open_create_payment_on_start", needOpenCreatePaymentOnStart)
            return paymentMethodsIntent
        }

        /**
         * Returns intent to start PaymentMethodsActivity. It will contain all the data needed to register a PaymentMethod (PSP, URL)
         * @param activity
         * @param orderConfirmationPaymentMethods (number of accepted credit card brands, if any) - if null, any client can be accepted
         * @param interactionMode
         * @param psp
         * @return
         */
        @JvmStatic
        fun getIntentWithPSP(
            activity: FragmentActivity,
            orderConfirmationPaymentMethods: List<PaymentMethodInterface>? = null,
            workingMode: PaymentMethodInteractionMode = PaymentMethodInteractionMode.ADD_N_PICK,
            psp: String? = null,
        ): Intent {
            val paymentMethodsIntent = Intent(activity, PaymentMethodsActivity::class.java)
            paymentMethodsIntent.putExtra("com.parkeon-mpp.androidapp.mode_edit", workingMode as Parcelable)
            orderConfirmationPaymentMethods?.let {
                paymentMethodsIntent.putParcelableArrayListExtra(PAYMENT_METHODS_BUNDLE_KEY, it as ArrayList<out Parcelable>)
            }
            // Payment data is added last. The intent returned by putPaymentData is the one to
            // start.
            return CreditCardRegistrationActivity.putPaymentData(paymentMethodsIntent, null, psp, null)
        }
    }

}
