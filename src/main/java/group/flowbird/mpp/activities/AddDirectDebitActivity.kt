/*
 * Hosts the direct debit setup screen, which always starts on the add direct debit fragment. If
 * the launching intent or a later one carries the direct debit deeplink, it switches to the
 * account fragment for the redirect stored in the account repository. onNewIntent stores the new
 * intent before running the same check.
 */
package group.flowbird.mpp.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.ActivityContentFrameBinding
import group.flowbird.mpp.fragments.directDebit.AddDirectDebitFragment
import group.flowbird.mpp.fragments.directDebit.DirectDebitAccountFragment

class AddDirectDebitActivity : ScreenTrackAbstractActivity() {

    /**
     * Supplies no screen name resource to the tracking base class.
     */
    override val trackScreenNameResId: Int? = null

    private lateinit var binding: ActivityContentFrameBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityContentFrameBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        goToFragment(AddDirectDebitFragment::class.java.canonicalName,null,true)

        handleIntent()
    }

    // Opens the direct debit account when the intent is the direct debit deeplink.
    private fun handleIntent(){
        intent?.let {

            // The expected link is built from two translated strings and compared with the whole
            // URI as text. Any extra query or path segment therefore fails to match.
            val expected = getTranslatedString(R.string.webviewRootUrl) + getTranslatedString(R.string.deeplink_path_prefix_direct_debit)
            val accountUid = flowbirdRepository.accountRepository.iBanRedirect?.paymentAccountUid

            it.data?.let { uri ->

                if(expected == uri.toString() && !accountUid.isNullOrEmpty()){
                    // Reached only when a non-empty payment account uid exists; otherwise the add
                    // fragment stays shown.
                    val bundle = Bundle().apply { putString("payment_account", accountUid) }
                    goToFragment(DirectDebitAccountFragment::class.java.canonicalName, bundle,true)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the activity's intent lets handleIntent read the new link; otherwise the first
        // launch intent would be checked again.
        this.intent = intent
        handleIntent()
    }
}
