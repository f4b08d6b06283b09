/*
 * Tutorial page that shows only the already-registered title, with no logo change and no benefits
 * header.
 */
package group.flowbird.mpp.fragments.tutorial

import android.os.Bundle
import android.view.View

import group.flowbird.mpp.R

class AlreadyRegisteredFragment : BaseTutorialFragment() {
    override val tutorialBenefitsHeaderTextResId: Int?
        get() = null
    override val titleTextResId: Int
        get() = R.string.tutorial_registration_already_registered_phrase1

    /**
     * An empty list, so the base class hides the benefits layout.
     */
    override val listOfBenefits: ArrayList<BenefitsData>
        get() = ArrayList<BenefitsData>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap anywhere on the page finishes the host with RESULT_OK.
        initOnRootClickFinish()
    }
}
