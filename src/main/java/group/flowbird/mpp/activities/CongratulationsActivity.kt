/*
 * Hosts a congratulation screen in a plain container. onCreate reads from the intent which
 * previous fragment led here, defaulting to 0, and passes it on to CongratulationFragment in a new
 * bundle under the same key. Branding parameters are applied in onPostCreate, after the content
 * view has been set.
 */
package group.flowbird.mpp.activities

import android.os.Bundle
import android.view.LayoutInflater
import group.flowbird.mpp.databinding.ActivityContainerBinding
import group.flowbird.mpp.fragments.CongratulationFragment
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity.MessageSentActivitySetter

class CongratulationsActivity : AbstractActivity() {
    private lateinit var binding: ActivityContainerBinding
    private var fragmentId: Int = 0


    /* -------------------
         Events
   ------------------- */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityContainerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        if (intent != null) {
            // The value 0 is used when the extra is absent.
            fragmentId = intent.getIntExtra(FRAGMENT_PREVIOUS_BUNDLE_ID, 0)
        }

        showCongratulationFragment(fragmentId)
    }


    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onCreate has set the content view, so the views it styles exist by then.
        MessageSentActivitySetter().setParams(this, uiParams)
    }


    /* -------------------
         Navigation
   ------------------- */
    private fun showCongratulationFragment(fragmentId: Int) {
        val bundle = Bundle()
        bundle.putInt(FRAGMENT_PREVIOUS_BUNDLE_ID, fragmentId)
        goToFragment(CongratulationFragment::class.java.canonicalName, bundle, true)
    }

    companion object {
        /**
         * The same key serves both as the incoming intent extra and as the fragment argument.
         */
        const val FRAGMENT_PREVIOUS_BUNDLE_ID = "fragment_registration_id_bundle"
    }
}
