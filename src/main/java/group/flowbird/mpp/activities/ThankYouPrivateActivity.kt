/*
 * Shows a thank-you screen after authentication and picks its fragment from a canonical class name
 * held in the intent extras. After creation it refreshes the analytics user and may show an
 * eWallet migration popup. Each of the popup's two choices broadcasts its own notification.
 */
package group.flowbird.mpp.activities

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.thank_you.ThankYouDirectDebitValidationFragment
import group.flowbird.mpp.fragments.thank_you.ThankYouFragment
import group.flowbird.mpp.utils.NotificationCenter
import kotlinx.coroutines.launch

class ThankYouPrivateActivity : AuthenticatedActivity() {

    companion object{
        fun createArguments(
            canonicalName: String?
        ): Bundle {
            // The key must match the one read in onAuthSuccess.
            return Bundle().apply { putString("thank_you_fragment", canonicalName) }
        }
    }

    override val trackScreenNameResId: Int = R.string.firebase_analytics_screen_welcome

    private fun updateAnalyticsUser() {
        // The user id is set only when setUserAnalyticsProperties returns a non-null value.
        setUserAnalyticsProperties()?.let { setAnalyticsUserId(it) }
    }
    override fun onAuthSuccess() {
        val bundle = intent.extras
        val thankYouFragmentName = bundle?.getString("thank_you_fragment")

        when (thankYouFragmentName) {
            // Only the direct debit validation name picks its own fragment. Any other name, or no
            // name at all, falls back to ThankYouFragment.
            ThankYouDirectDebitValidationFragment::class.java.canonicalName -> goToFragment(thankYouFragmentName, null, true)
            else -> {
                goToFragment(ThankYouFragment::class.java.canonicalName, null, true)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // Replacing the stored intent first means later reads of intent.extras see the new extras.
        setIntent(intent)
        super.onNewIntent(intent)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        updateAnalyticsUser()
        // The popup is created inside lifecycleScope, so this work is cancelled with the activity.
        // When the popup call returns null, nothing is shown.
        lifecycleScope.launch {
            getEWalletMigrationPopup(
                { NotificationCenter.notify(NotificationCenter.IS_KEEP_EWALLET_SELECTED, null) },
                { NotificationCenter.notify(NotificationCenter.IS_PAY_ON_THE_GO_SELECTED, null) }
            )?.show()
        }
    }
}
