/*
 * Confirmation screen whose fragment is chosen by the caller. getExtras builds the argument bundle
 * through BaseConfirmationFragment.getArgs; onCreate reads the ConfirmationDataClass back from
 * that bundle and opens the fragment named by its canonicalName, passing the whole bundle on.
 */
package group.flowbird.mpp.activities

import android.os.Bundle
import android.os.Parcelable
import group.flowbird.mpp.fragments.confirmation.BaseConfirmationFragment
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.order.ConfirmationModel

class ConfirmationActivity : AuthenticatedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val confirmationDataClass =
            intent.extras!!.getParcelable<Parcelable>("confirmation_data_class")
        goToFragment((confirmationDataClass as ConfirmationDataClass).canonicalName,
            intent.extras)
    }

    companion object {
        fun getExtras(
            paymentMethod: PaymentMethodModel?,
            orderConfirmationModel: ConfirmationModel,
            confirmationDataClass: ConfirmationDataClass,
        ): Bundle =
            BaseConfirmationFragment.getArgs(paymentMethod,
                orderConfirmationModel,
                confirmationDataClass)
    }
}
