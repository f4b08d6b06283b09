/*
 * Hosts SavePaymentMethodFragment for a signed-in user. getIntent builds the fragment's arguments
 * from the confirmation model and SavingScreenParameters and stores them as intent extras.
 * onCreate then passes those same extras to goToFragment.
 */
package group.flowbird.mpp.activities

import android.content.Intent
import android.os.Bundle
import group.flowbird.mpp.fragments.save_payment_method.SavePaymentMethodFragment
import group.flowbird.mpp.model.order.ConfirmationModel

class SavePaymentMethodActivity : AuthenticatedActivity() {

    companion object {
        fun getIntent(
            activity: AbstractActivity,
            confirmationModel: ConfirmationModel?,
            data: SavingScreenParameters,
        ): Intent {
            val intent = Intent(activity, SavePaymentMethodActivity::class.java)
            // This bundle reaches the fragment unchanged through onCreate.
            intent.putExtras(SavePaymentMethodFragment.getArguments(confirmationModel, data))
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        goToFragment(SavePaymentMethodFragment::class.java.canonicalName, intent.extras)
    }

}
