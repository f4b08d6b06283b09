/*
 * Hosts GASWarningFragment full-screen in a plain content frame, with no tracked screen name.
 */
package group.flowbird.mpp.activities

import android.os.Bundle
import android.view.LayoutInflater
import group.flowbird.mpp.databinding.ActivityContentFrameBinding
import group.flowbird.mpp.fragments.account_setup.GASWarningFragment

/**
 * Shows the customer's pending account setup and verification steps ([GASWarningFragment]);
 * going back closes it.
 */
class GASWarningActivity : ScreenTrackAbstractActivity() {

    override val trackScreenNameResId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityContentFrameBinding.inflate(LayoutInflater.from(this)).root)
        // This runs only on first creation; after a recreation the fragment manager restores the
        // fragment, so adding it again would show two copies.
        if (savedInstanceState == null) {
            goToFragment(GASWarningFragment::class.java.canonicalName!!, null, false, false)
        }
    }
}
