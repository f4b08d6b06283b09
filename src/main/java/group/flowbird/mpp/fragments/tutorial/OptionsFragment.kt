/*
 * Tutorial step that offers two payment options and, when one is tapped, starts a separate
 * tutorial activity for it through one shared result launcher. When the started activity comes
 * back with RESULT_OK, the hosting activity is finished, which ends the tutorial. The fragment has
 * no benefits list, benefits header or title; it overrides these with an empty list and nulls. All
 * visible text is translated and coloured in onViewCreated.
 */
package group.flowbird.mpp.fragments.tutorial

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.TutorialActivityM1
import group.flowbird.mpp.activities.TutorialActivityM2
import group.flowbird.mpp.databinding.TutorialFragmentOptionsBinding

class OptionsFragment : BaseTutorialFragment() {

    override val listOfBenefits: ArrayList<BenefitsData> get() = arrayListOf()

    override val tutorialBenefitsHeaderTextResId: Int?
        get() = null

    override val titleTextResId: Int?
        get() = null

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): TutorialFragmentOptionsBinding = TutorialFragmentOptionsBinding.inflate(inflater, container, false)

    /**
     * Casting the base binding is valid because initViewBinding always inflates this binding type.
     */
    private val typedBinding: TutorialFragmentOptionsBinding
        get() = binding as TutorialFragmentOptionsBinding

    /**
     * Registered as a property initializer so it runs while the fragment is being constructed.
     * AndroidX throws IllegalStateException if registerForActivityResult is called once the
     * fragment has reached STARTED. Both option launches share this callback.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        finishOnSuccessfulResult(activityResult)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = typedBinding
        val white100 = uiParams.white100

        binding.tutorialSubLogo.text = getTranslatedString(R.string.tutorial_third_step_payment_selection_title)
        binding.tutorialSubLogo.setTextColor(uiParams.black100)

        binding.visaLabel.text = getTranslatedString(R.string.tutorial_third_step_payment_selection_bank_card_label)
        binding.visaLabel.setTextColor(white100)

        binding.pCardLabel.text = getTranslatedString(R.string.tutorial_third_step_payment_selection_p_card_label)
        binding.pCardLabel.setTextColor(white100)

        // The parking card option opens TutorialActivityM1 and the bank card option opens
        // TutorialActivityM2.
        binding.optionPcard.setOnClickListener {
            launchTutorialActivityM1()
        }

        binding.optionVisa.setOnClickListener {
            launchTutorialActivityM2()
        }
    }

    private fun launchTutorialActivityM1() = resultLauncher.launch(
        Intent(activity, TutorialActivityM1::class.java)
    )

    private fun launchTutorialActivityM2() = resultLauncher.launch(
        Intent(activity, TutorialActivityM2::class.java)
    )

    /**
     * Any other result code, such as RESULT_CANCELED when the user backs out, keeps the user on
     * this options screen. If the fragment is detached, activity is null and nothing happens.
     */
    private fun finishOnSuccessfulResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity?.finish()
        }
    }
}
