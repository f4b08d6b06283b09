/*
 * Tutorial page with no title, a header over three benefit rows for email, password and licence
 * plate. None is a subtitle, so every row shows its dot, and each read of the list builds it anew.
 */
package group.flowbird.mpp.fragments.tutorial

import group.flowbird.mpp.R

/**
 * AppIntroLoginFragment tutorial screen hosting the logon tutorial
 */
class AppIntroLoginFragment : BaseTutorialFragment() {
    override val tutorialBenefitsHeaderTextResId: Int?
        get() = R.string.tutorial_second_step_subtitle_label
    override val titleTextResId: Int?
        get() = null
    override val listOfBenefits: ArrayList<BenefitsData>
        get() = arrayListOf(
          BenefitsData(R.string.tutorial_second_step_email_label),
          BenefitsData(R.string.tutorial_second_step_password_label),
          BenefitsData(R.string.tutorial_second_step_license_plate_label),
        )
}
