/*
 * Hosts the reset-password flow in a toolbar container with the toolbar hidden. It opens
 * NewEmailVerificationFragment when the intent flags an expired email verification and
 * NewPasswordFragment otherwise, passing the intent's extras through to either one.
 */
package group.flowbird.mpp.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.ActivityToolbarContainerBinding
import group.flowbird.mpp.fragments.NewEmailVerificationFragment
import group.flowbird.mpp.fragments.NewPasswordFragment
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity.NewPasswordActivitySetter

class NewPasswordActivity : ResultActivity() {

    private lateinit var binding: ActivityToolbarContainerBinding
    /**
     * Stays false when the intent has no extras or no "expired_email_verification" entry.
     */
    private var expiredEmailVerification: Boolean = false

    override val trackScreenNameResId = R.string.firebase_analytics_screen_reset_password

    /**
     * Every back press ends the activity with RESULT_OK, whatever fragment is showing.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityToolbarContainerBinding.inflate(LayoutInflater.from(this))

        binding.toolbar.root.visibility = View.GONE
        setContentView(binding.root)
        if (intent != null) {
            intent.extras?.let {
                expiredEmailVerification =
                    it.getBoolean("expired_email_verification", false)
            }
        }
        if (expiredEmailVerification) {
            NewEmailVerificationFragment::class.java.canonicalName?.let {
                // The intent's extras bundle is forwarded as it is, so the fragment reads the same
                // keys the caller set.
                goToFragment(
                    it,
                    intent?.extras,
                    true
                )
            }
        } else {
            NewPasswordFragment::class.java.canonicalName?.let { goToFragment(it, intent?.extras, true) }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        NewPasswordActivitySetter().setParams(this, uiParams)
    }
}
