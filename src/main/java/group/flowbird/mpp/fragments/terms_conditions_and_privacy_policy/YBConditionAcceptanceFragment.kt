/*
 * A post-payment customer opens each legal document from its link, accepts it there and comes
 * back. The fragment remembers which checkbox belongs to the document it opened, and the activity
 * result ticks that box. Each box change re-evaluates the continue button, which is enabled only
 * while both boxes are ticked. Continue writes the acceptance onto the cached customer, sends it
 * to the back end, and replaces the cached customer with the reply before finishing the activity.
 * The click and result handlers are companion functions that take the fragment explicitly.
 */
package group.flowbird.mpp.fragments.terms_conditions_and_privacy_policy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.legal.DppActivity
import group.flowbird.mpp.activities.legal.EULAActivity
import group.flowbird.mpp.databinding.TermsConditionsAndPrivacypolicyLayoutBinding
import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import kotlinx.coroutines.launch

/**
 * The service conditions of a post-payment country's customer: the terms of use and the data
 * privacy policy open from their links, and once both boxes are ticked the continue button saves
 * them, with the service conditions, on the customer's account and closes the screen with
 * RESULT_OK.
 */
class YBConditionAcceptanceFragment(
    override val trackScreenNameResId: Int? = null
) : ScreenTrackAbstractFragment() {

    /** The checkbox ticked when the document opened last is accepted. */
    private var openedDocumentCheckbox: CompoundButton? = null

    /**
     * Registered when the fragment is constructed, as registerForActivityResult must be called
     * before the fragment is created.
     */
    private val documentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onActivityResultReceived(this, it)
    }

    /**
     * Casts the binding built by initViewBinding, so it is usable only while that view exists.
     */
    private val layoutBinding: TermsConditionsAndPrivacypolicyLayoutBinding
        get() = binding as TermsConditionsAndPrivacypolicyLayoutBinding

    /**
     * Both URLs are read anew on each access, so the links opened and the links saved as accepted
     * come from the same translated strings.
     */
    private val termsUrl: String get() = getTranslatedString(R.string.general_optional_tnc_url)
    private val privacyPolicyUrl: String get() = getTranslatedString(R.string.general_optional_gdpr_url)

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): TermsConditionsAndPrivacypolicyLayoutBinding =
        TermsConditionsAndPrivacypolicyLayoutBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(layoutBinding) {
            tvMessage.text = getTranslatedString(R.string.general_legals)
            // Each label joins its two translated halves with a single space.
            eulaLayout.eulaTextView.text = getTranslatedString(R.string.authent_create_account_step_six_terms_acceptation_field_first_label) +
                    " " + getTranslatedString(R.string.authent_create_account_step_six_terms_acceptation_field_second_label)
            eulaLayout.dppTextView.text = getTranslatedString(R.string.authent_create_account_data_privacy_policy_field_first_label) +
                    " " + getTranslatedString(R.string.authent_create_account_data_privacy_policy_field_second_label)
            floatingBottomButton.root.text = getTranslatedString(R.string.general_continue)
            eulaLayout.eulaTextView.setOnClickListener { handleNavigationClick(this@YBConditionAcceptanceFragment, it) }
            eulaLayout.dppTextView.setOnClickListener { handleFragmentClick(this@YBConditionAcceptanceFragment, it) }
            // The listener also fires when a returning document ticks its box in code, so the
            // button follows either way of checking.
            eulaLayout.eulaCheckbox.setOnCheckedChangeListener { _, _ -> updateContinueButton() }
            eulaLayout.dppCheckbox.setOnCheckedChangeListener { _, _ -> updateContinueButton() }
            floatingBottomButton.root.setOnClickListener { handleDialogClick(this@YBConditionAcceptanceFragment, it) }
        }
        // Aligns the button with the boxes' starting state, so it is disabled unless both are
        // already ticked.
        updateContinueButton()
    }

    private fun updateContinueButton() {
        layoutBinding.floatingBottomButton.root.isEnabled =
            layoutBinding.eulaLayout.eulaCheckbox.isChecked && layoutBinding.eulaLayout.dppCheckbox.isChecked
    }

    /**
     * Does nothing outside an AbstractActivity. The checkbox is stored before the launch because
     * the result arrives later, and opening the other document replaces it.
     */
    private fun openDocument(url: String, webActivityClass: Class<*>, checkbox: CompoundButton) {
        val activity = activity as? AbstractActivity ?: return
        openedDocumentCheckbox = checkbox
        ParkeonUtils.openDocumentUrl(activity, url, webActivityClass, documentLauncher)
    }

    private fun saveAcceptance() {
        val activity = activity ?: return
        val repository = flowbirdRepository.accountRepository
        // Without a current customer the activity closes with no result set.
        val customer = repository.currentCustomer ?: return activity.finish()
        customer.addEULAAndPDPPolicy(termsUrl, privacyPolicyUrl)
        // copy keeps the other accepted conditions. A null conditionsAccepted stays null, so then
        // only the change made by addEULAAndPDPPolicy is sent.
        customer.conditionsAccepted = customer.conditionsAccepted?.copy(serviceCondition = termsUrl)
        val job = lifecycleScope.launch {
            // A thrown exception is wrapped in a ParkeonApiError and shown, and the screen stays
            // open for another try.
            val updated = try {
                Rest.updateCustomerModel(customer, credentialsKeeper)
            } catch (e: Exception) {
                onUnSuccessResponse(ParkeonApiError(e))
                return@launch
            }
            if (updated != null) {
                repository.currentCustomer = updated
                // Hands back the data URI the activity was started with, so the caller receives it
                // unchanged with RESULT_OK.
                activity.setResult(Activity.RESULT_OK, Intent().setData(activity.intent.data))
                activity.finish()
            } else {
                // A null reply counts as a failure and shows the default error.
                onUnSuccessResponse(ParkeonApiError.defaultError)
            }
        }
        // Shows the progress bar for as long as the save job runs.
        with(ProgressBarJobUtils) { job.manageProgressbarVisibility() }
    }

    companion object {
        /** The terms of use link. */
        @JvmStatic
        fun handleNavigationClick(fragment: YBConditionAcceptanceFragment, view: View) =
            fragment.openDocument(fragment.termsUrl, EULAActivity::class.java, fragment.layoutBinding.eulaLayout.eulaCheckbox)

        /** The data privacy policy link. */
        @JvmStatic
        fun handleFragmentClick(fragment: YBConditionAcceptanceFragment, view: View) =
            fragment.openDocument(fragment.privacyPolicyUrl, DppActivity::class.java, fragment.layoutBinding.eulaLayout.dppCheckbox)

        /** The continue button. */
        @JvmStatic
        fun handleDialogClick(fragment: YBConditionAcceptanceFragment, view: View) = fragment.saveAcceptance()

        /** A document accepted in its own screen ticks its box. */
        @JvmStatic
        fun onActivityResultReceived(fragment: YBConditionAcceptanceFragment, result: ActivityResult) {
            // Any other result code, such as leaving the document without accepting, leaves the
            // box as it was.
            if (result.resultCode == Activity.RESULT_OK) {
                fragment.openedDocumentCheckbox?.isChecked = true
            }
        }
    }
}
