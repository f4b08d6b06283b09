/*
 * Welcome tutorial page with a title, a benefits header and three benefit rows. It keeps the
 * default logo, so the bordered logo container is used, and no row is a subtitle.
 */
package group.flowbird.mpp.fragments.tutorial

import group.flowbird.mpp.R

/**
 * AppIntroductionFragment tutorial screen hosting the welcome tutorial
 */
class AppIntroductionFragment : BaseTutorialFragment() {
    override val titleTextResId: Int
        get() = R.string.tutorial_welcome_title
    override val tutorialBenefitsHeaderTextResId: Int
        get() = R.string.tutorial_welcome_label
    override val listOfBenefits: ArrayList<BenefitsData>
        get() = arrayListOf(
          BenefitsData(R.string.tutorial_welcome_text_phrase1),
          BenefitsData(R.string.tutorial_welcome_text_phrase2),
          BenefitsData(R.string.tutorial_welcome_text_phrase3),
        )
}
