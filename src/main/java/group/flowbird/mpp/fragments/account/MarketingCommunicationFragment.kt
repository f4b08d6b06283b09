/*
 * Lets a signed-in user switch two marketing opt-ins, email offers and push offers, and save them.
 * When the view is created it applies theming, seeds the checkboxes from the repository's cached
 * customer, starts observing the view model and then asks for the latest customer, whose arrival
 * overwrites the checkboxes. Every checkbox change compares both boxes with the cached settings to
 * enable or disable the save button. Saving logs an analytics event and patches the customer; a
 * successful patch disables the button and goes back, while a request error is passed to
 * onUnSuccessResponse.
 */
package group.flowbird.mpp.fragments.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.databinding.MarketingCommunicationFragmentBinding
import group.flowbird.mpp.model.pojo.backup.AccountNotificationData
import group.flowbird.mpp.utils.checkBoxStateToString
import group.flowbird.mpp.viewModel.account.AccountNotificationViewModel
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.MarketingCommunicationFragmentSetter

class MarketingCommunicationFragment(
    override val trackScreenNameResId: Int? = R.string.analytics_tag_my_account_preferences_newsletter
) : HeaderAbstractFragment(), CompoundButton.OnCheckedChangeListener {
    override val headerStringResId = R.string.my_account_preferences_marketing_communication_item_text
    private val viewModel: AccountNotificationViewModel by viewModels { viewModelFactory }
    /**
     * The cast holds only because initViewBinding inflates this binding type.
     */
    private val marketingBinding get() = binding as MarketingCommunicationFragmentBinding

    private fun observeViewModel() {
        viewModel.latestCustomer.observe(viewLifecycleOwner) { customer ->
            with(marketingBinding) {
                // Setting isChecked here fires onCheckedChanged, because the listeners are
                // attached earlier in initViews, so the save button is recomputed against the
                // repository's cached settings rather than this fetched customer.
                checkBoxLatestNews.isChecked = customer.isAcceptOffersEmail
                checkBoxLatestPromo.isChecked = customer.isAcceptOffersPush
            }
        }

        viewModel.patchCustomer.observe(viewLifecycleOwner) {
            // Disabling the button before navigating back stops a second save from being sent
            // while the screen closes.
            marketingBinding.button.root.isEnabled = false
            activity?.onBackPressed()
        }

        viewModel.requestError.observe(viewLifecycleOwner) { error ->
            onUnSuccessResponse(error!!)
        }
    }

    private fun patchReminders(isAcceptOffersEmail: Boolean, isAcceptOffersPush: Boolean) {
        // When the view model has no current customer, nothing is sent and the screen stays open.
        viewModel.currentCustomer?.let {
            viewModel.patchCustomerReminders(
                it,
                AccountNotificationData(isAcceptOffersEmail, isAcceptOffersPush, it.defaultUserTypeCategory, null, null, null)
            )
        }
    }

    private fun initViews(){
        marketingBinding.button.root.run {
            isEnabled = false /** button enabled only when a checkbox differs from the saved settings **/
            text = getTranslatedString(R.string.general_save)
            setOnClickListener {
                onSaveClick()
            }
        }
        // Listeners go on before the seeding below, so seeding also runs onCheckedChanged; because
        // the seeded values match the cached settings, the button normally stays disabled.
        marketingBinding.checkBoxLatestPromo.setOnCheckedChangeListener(this)
        marketingBinding.checkBoxLatestNews.setOnCheckedChangeListener(this)

        flowbirdRepository.accountRepository.currentCustomer?.mpp?.let { appSettings ->
            marketingBinding.checkBoxLatestNews.isChecked = appSettings.isAcceptOffersEmail == true
            marketingBinding.checkBoxLatestPromo.isChecked = appSettings.isAcceptOffersPush == true
        }
        // Hiding the news checkbox does not exclude it, since onSaveClick still sends its checked
        // state.
        marketingBinding.checkBoxLatestNews.visibility = if (uiParams.isOptInSubscriptionEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return MarketingCommunicationFragmentBinding.inflate(inflater, container, false)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // With no cached customer or settings, the button keeps its current state. Example: saved
        // email true and push false; unchecking news gives false != true, so the button is
        // enabled, and checking it again disables it.
        flowbirdRepository.accountRepository.currentCustomer?.mpp?.let { appSettings ->
            marketingBinding.button.root.isEnabled =
                marketingBinding.checkBoxLatestNews.isChecked != appSettings.isAcceptOffersEmail
                        || marketingBinding.checkBoxLatestPromo.isChecked != appSettings.isAcceptOffersPush
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AuthenticatedActivity)?.setDefaultToolbar(
            marketingBinding.toolbar.root
        )
        // Theming is applied before initViews sets the button text and checkbox visibility, and
        // the fetch comes last so the observers already exist when results arrive.
        MarketingCommunicationFragmentSetter().setParams(binding, uiParams)
        initViews()
        observeViewModel()
        viewModel.getLatestCustomer()
    }

    private fun onSaveClick() = with(marketingBinding) {
        val typeEventName : String = getString(R.string.analytics_tag_param_newsletter)
        // Only the news checkbox state is tracked, appended directly after the newsletter tag,
        // even though both flags are saved.
        val track = checkBoxLatestNews.checkBoxStateToString
        val eventName = getString(R.string.analytics_tag_my_account_preferences_newsletter_submit)
        val trackingBundle = Bundle()
        trackingBundle.putString(
            getString(R.string.analytics_tag_param_option_selected),
            "$typeEventName$track"
        )
        trackEvent(
            eventName,
            trackingBundle
        )
        patchReminders(checkBoxLatestNews.isChecked, checkBoxLatestPromo.isChecked)
    }

    companion object {
        /** The save button's click, dispatched through AccountClickRouter. */
        @JvmStatic
        fun onSaveClick(fragment: MarketingCommunicationFragment, binding: MarketingCommunicationFragmentBinding, view: View) =
            fragment.onSaveClick()
    }
}
