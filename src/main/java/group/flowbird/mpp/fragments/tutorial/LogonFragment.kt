package group.flowbird.mpp.fragments.tutorial

import group.flowbird.mpp.R

/**
 * Tutorial step that lets the user know how to login.
 *
 * @see BaseTutorialFragment
 *
 */
class LogonFragment : BaseTutorialFragment() {

    /**
     * Read on each access rather than stored, so the header always resolves to labelResId.
     */
    override val tutorialBenefitsHeaderTextResId: Int
        get() = labelResId

    /**
     * No title for this step; only the header and the two phrases are supplied.
     */
    override val titleTextResId: Int?
        get() = null

    private val labelResId = R.string.tutorial_registration_first_step_label

    /**
     * Method to get the list of benefits for this step
     *
     * @return the list of benefit messages
     */
    override val listOfBenefits: ArrayList<BenefitsData> get() = arrayListOf(
        BenefitsData(R.string.tutorial_registration_first_step_phrase1),
        BenefitsData(R.string.tutorial_registration_first_step_phrase2)
    )
}
