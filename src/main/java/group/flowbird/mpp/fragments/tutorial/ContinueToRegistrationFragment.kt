/*
 * Tutorial page with its own logo, title, benefits header, external-link button and two benefit
 * rows. Its list is a stored mutable property created once per instance, so onViewCreated can trim
 * it before the base class renders it. A tap on the root finishes the host.
 */
package group.flowbird.mpp.fragments.tutorial

import android.os.Bundle
import android.view.View

import group.flowbird.mpp.R

import java.util.Locale

class ContinueToRegistrationFragment : BaseTutorialFragment() {

    override var logoResId: Int? = R.drawable.logo_pcard_opaced

    override val titleTextResId: Int
        get() = R.string.tutorial_registration_label
    override val tutorialBenefitsHeaderTextResId: Int
        get() = R.string.tutorial_registration_label_phrase2
    override val externalTextResId: Int
        get() = R.string.tutorial_registration_label_link
    /**
     * Stored rather than rebuilt by a getter, so a removal lasts for this fragment instance.
     */
    override val listOfBenefits: ArrayList<BenefitsData> = arrayListOf(
            BenefitsData(R.string.tutorial_registration_label_phrase1),
            BenefitsData(R.string.tutorial_registration_label_phrase3),
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The third benefit is not shown for German display languages.
        val language = Locale.getDefault().displayLanguage.lowercase(Locale.getDefault())
        // displayLanguage names the language in its own tongue: a German default locale gives
        // "Deutsch", lowercased to "deutsch", which matches, while English gives "english", which
        // does not.
        if (language.startsWith("de")) {
            // Data-class equality finds the stored row, and later calls find nothing left to
            // remove.
            listOfBenefits.remove(BenefitsData(R.string.tutorial_registration_label_phrase3))
        }
        // Runs after the trim so that the table is built from the shortened list.
        super.onViewCreated(view, savedInstanceState)
        initOnRootClickFinish()
    }
}
