package group.flowbird.mpp.fragments.tutorial

import group.flowbird.mpp.R

/**
 * Tutorial step that lets the user know about the parking card advantages.
 *
 * @see BaseTutorialFragment
 *
 */
class PCardIntroductionFragment : BaseTutorialFragment() {

    /**
     * Header for the five advantage phrases returned by getListOfBenefits.
     */
    override val tutorialBenefitsHeaderTextResId: Int
        get() = benefitsHeaderTextResId

    /**
     * Overridden so this step shows the parking card logo.
     */
    override var logoResId: Int? = R.drawable.logo_pcard_opaced

    /**
     * Unlike the other tutorial steps, this one sets a non-null title.
     */
    override val titleTextResId: Int = R.string.tutorial_registration_title

    private val benefitsHeaderTextResId = R.string.tutorial_parking_card_advantages_label

    /**
     * Method to get the list of benefits for this step
     *
     * @return the list of benefit messages
     */
    override val listOfBenefits: ArrayList<BenefitsData> get() = arrayListOf(
        BenefitsData(R.string.tutorial_parking_card_advantages_phrase1),
        BenefitsData(R.string.tutorial_parking_card_advantages_phrase2),
        BenefitsData(R.string.tutorial_parking_card_advantages_phrase3),
        BenefitsData(R.string.tutorial_parking_card_advantages_phrase4),
        BenefitsData(R.string.tutorial_parking_card_advantages_phrase5)
    )
}
