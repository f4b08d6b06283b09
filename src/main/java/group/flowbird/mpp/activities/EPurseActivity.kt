package group.flowbird.mpp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import group.flowbird.mpp.Constants
import group.flowbird.mpp.fragments.epurse.EPurseFragment
import group.flowbird.mpp.fragments.epurse.EPurseTopUpFragment

/**
 * The e-purse screens: the e-purse details with its operations, or straight its top-up when
 * started from a purchase ([Constants.BundleKey.EWALLET_DIRECT_TOPUP]).
 */
class EPurseActivity : AuthenticatedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val args = bundleOf(
                KEY_PAYMENT_ACCOUNT to intent.getStringExtra(KEY_PAYMENT_ACCOUNT),
                KEY_POS to intent.getStringExtra(KEY_POS),
            )
            val fragment = if (intent.getBooleanExtra(Constants.BundleKey.EWALLET_DIRECT_TOPUP, false)) {
                EPurseTopUpFragment::class.java
            } else {
                EPurseFragment::class.java
            }
            goToFragment(fragment.canonicalName, args, true)
        }
    }

    companion object {
        const val KEY_PAYMENT_ACCOUNT = "payment_account"
        const val KEY_POS = "pos"

        /**
         * @param directTopUp opens the top-up at once (during a purchase)
         * @param paymentAccountUid the e-purse account, if the customer has one
         * @param pos the point of sale of the purchase that needs the top-up
         */
        @JvmStatic
        fun getIntent(context: Context, directTopUp: Boolean, paymentAccountUid: String?, pos: String?): Intent =
            Intent(context, EPurseActivity::class.java)
                .putExtra(Constants.BundleKey.EWALLET_DIRECT_TOPUP, directTopUp)
                .putExtra(KEY_PAYMENT_ACCOUNT, paymentAccountUid)
                .putExtra(KEY_POS, pos)
    }
}
