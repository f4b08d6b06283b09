/*
 * Shows the terms of use and privacy policy acceptance, with a Continue button that is enabled
 * only while both boxes are ticked. Tapping a document label opens that document through
 * documentLauncher after noting which box belongs to it, and an OK result from that screen ticks
 * the box. The customer's country loads in the background and supplies the document links.
 * Continue writes the links onto the current customer, sends the update and, on success, stores
 * the returned customer and closes with RESULT_OK.
 */
package group.flowbird.mpp.activities.legal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.ScreenTrackAbstractActivity
import group.flowbird.mpp.databinding.ConditionAcceptanceActivityBinding
import group.flowbird.mpp.model.pojo.Country
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import kotlinx.coroutines.launch

/**
 * Asks a signed-in customer who has not accepted the current terms of use and data privacy
 * policy to accept them. Each document opens from its link; both boxes must be ticked before
 * the acceptance is saved on the customer's account. The screen then closes with RESULT_OK.
 */
open class ConditionAcceptanceActivity : ScreenTrackAbstractActivity() {

    override val trackScreenNameResId: Int? = null

    protected lateinit var binding: ConditionAcceptanceActivityBinding

    /** The checkbox ticked when the document opened last is accepted. */
    private var openedDocumentCheckbox: View? = null

    /**
     * Registered as a field initializer, since the Activity Result API requires registration
     * before the activity is started.
     */
    private val documentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleActivityResult(this, it)
    }

    /** The customer's country, whose documents (as More's legal entries open them) are the ones accepted. */
    private var country: Country? = null

    /**
     * Uses the country's link when it is set and non-empty, else the translated default; while the
     * country is still loading, the default is used.
     */
    private val termsUrl: String
        get() = country?.termAndConditions?.takeIf { it.isNotEmpty() } ?: getTranslatedString(R.string.general_optional_tnc_url)
    private val privacyPolicyUrl: String
        get() = country?.personalDataPolicy?.takeIf { it.isNotEmpty() } ?: getTranslatedString(R.string.general_optional_gdpr_url)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConditionAcceptanceActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        with(binding) {
            tvMessage.text = getTranslatedText(R.string.general_legals)
            // Each label joins two translated parts with one space.
            tvTerms.text = getTranslatedString(R.string.authent_create_account_step_six_terms_acceptation_field_first_label) +
                    " " + getTranslatedString(R.string.authent_create_account_step_six_terms_acceptation_field_second_label)
            tvPp.text = getTranslatedString(R.string.authent_create_account_data_privacy_policy_field_first_label) +
                    " " + getTranslatedString(R.string.authent_create_account_data_privacy_policy_field_second_label)
            btnContinue.text = getTranslatedText(R.string.general_continue)
            tvTerms.setOnClickListener { handleNavigationClick(this@ConditionAcceptanceActivity, it) }
            tvPp.setOnClickListener { handleFragmentClick(this@ConditionAcceptanceActivity, it) }
            checkboxTerms.setOnCheckedChangeListener { _, _ -> updateContinueButton() }
            checkboxPrivatePolicy.setOnCheckedChangeListener { _, _ -> updateContinueButton() }
            btnContinue.setOnClickListener { saveAcceptance() }
        }
        // Sets the button from the boxes' initial state before any tick.
        updateContinueButton()
        // The country loads asynchronously with the progress bar shown meanwhile; until it
        // arrives, the links fall back to their defaults.
        val countryJob = lifecycleScope.launch { country = countryRepository.getLocalizedUserCountry() }
        with(ProgressBarJobUtils) { countryJob.manageProgressbarVisibility() }
    }

    private fun updateContinueButton() {
        // Example: terms ticked and policy unticked gives a disabled button.
        binding.btnContinue.isEnabled = binding.checkboxTerms.isChecked && binding.checkboxPrivatePolicy.isChecked
    }

    private fun openDocument(url: String, webActivityClass: Class<*>, checkbox: View) {
        // Noted before launching, because the result only reports OK; opening the second document
        // replaces the first one's box.
        openedDocumentCheckbox = checkbox
        ParkeonUtils.openDocumentUrl(this, url, webActivityClass, documentLauncher)
    }

    private fun saveAcceptance() {
        val repository = flowbirdRepository.accountRepository
        // With no signed-in customer, the screen closes with the default canceled result.
        val customer = repository.currentCustomer ?: return finish()
        customer.addEULAAndPDPPolicy(termsUrl, privacyPolicyUrl)
        // When conditionsAccepted is null it stays null; otherwise only serviceCondition changes,
        // to the terms link.
        customer.conditionsAccepted = customer.conditionsAccepted?.copy(serviceCondition = termsUrl)
        val job = lifecycleScope.launch {
            val updated = try {
                Rest.updateCustomerModel(customer, credentialsKeeper)
            } catch (e: Exception) {
                onUnSuccessResponse(ParkeonApiError(e))
                return@launch
            }
            if (updated != null) {
                repository.currentCustomer = updated
                // The launching intent's data is handed back with the result.
                setResult(Activity.RESULT_OK, Intent().setData(intent.data))
                finish()
            } else {
                onUnSuccessResponse(ParkeonApiError.defaultError)
            }
        }
        with(ProgressBarJobUtils) { job.manageProgressbarVisibility() }
    }

    companion object {
        /** The terms of use link. */
        @JvmStatic
        fun handleNavigationClick(activity: ConditionAcceptanceActivity, view: View) {
            // Opens the terms link in EULAActivity, tied to the terms checkbox.
            activity.openDocument(activity.termsUrl, EULAActivity::class.java, activity.binding.checkboxTerms)
        }

        /** The data privacy policy link. */
        @JvmStatic
        fun handleFragmentClick(activity: ConditionAcceptanceActivity, view: View) {
            activity.openDocument(activity.privacyPolicyUrl, DppActivity::class.java, activity.binding.checkboxPrivatePolicy)
        }

        /** A document accepted in its own screen ticks its box. */
        @JvmStatic
        fun handleActivityResult(activity: ConditionAcceptanceActivity, result: ActivityResult) {
            // Only an OK result ticks the box; other results leave it as it is, and a box ticked
            // earlier is never cleared here.
            if (result.resultCode == Activity.RESULT_OK) {
                (activity.openedDocumentCheckbox as? android.widget.CompoundButton)?.isChecked = true
            }
        }
    }
}
