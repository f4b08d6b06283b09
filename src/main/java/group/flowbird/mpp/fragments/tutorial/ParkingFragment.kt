package group.flowbird.mpp.fragments.tutorial

import group.flowbird.mpp.R

/**
 * Tutorial step that lets the user know how to park.
 *
 * @see BaseTutorialFragment
 *
 */
class ParkingFragment : BaseTutorialFragment() {

    override val tutorialBenefitsHeaderTextResId: Int
        get() = labelResId

    override val titleTextResId: Int?
        get() = null

    /**
     * Header label for the six phrases below. Only the fourth phrase is built with the second
     * BenefitsData argument set to true.
     */
    private val labelResId = R.string.tutorial_registration_second_step_label

    /**
     * Method to get the list of benefits for this step
     *
     * @return the list of benefit messages
     */
    override val listOfBenefits: ArrayList<BenefitsData> get() = arrayListOf(
        BenefitsData(R.string.tutorial_registration_second_step_phrase1),
        BenefitsData(R.string.tutorial_registration_second_step_phrase2),
        BenefitsData(R.string.tutorial_registration_second_step_phrase3),
        BenefitsData(R.string.tutorial_registration_second_step_phrase4, true),
        BenefitsData(R.string.tutorial_registration_second_step_phrase5),
        BenefitsData(R.string.tutorial_registration_second_step_phrase6)
    )
}
