/*
 * Shows and lowers the number of parking sessions the customer may run at once. onViewCreated
 * first shows the eligibility cached in the account repository, then asks for the product order
 * list. The observer picks the parking eligibility article, caches it and shows it again.
 * heldRights and chosenRights are the screen's only state: minus and plus move chosenRights
 * between 0 and heldRights. Save opens a confirmation, and a confirmed dialog sends the difference
 * to the server.
 */
package group.flowbird.mpp.fragments.account

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.clicks.FragmentSettingsClickListener
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.ParkingMapDialogClickListener
import group.flowbird.mpp.databinding.ParkingEligibilityFragmentBinding
import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment
import group.flowbird.mpp.fragments.account.productOrder.AccountSelectProductOrderFragment
import group.flowbird.mpp.model.productOrder.ProductOrderModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.viewModel.product_order.ProductOrderListViewModel
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.ParkingEligibilityFragmentSetter
import kotlinx.coroutines.launch

/**
 * The customer's parking rights: how many parking sessions may run at the same time. More rights
 * are bought through the product order screens; here the number can be lowered, after a
 * confirmation.
 */
class ParkingEligibilityFragment(
    override val trackScreenNameResId: Int? = R.string.firebase_analytics_screen_user_profile_ongoing_parking_session_screen
) : ScreenTrackAbstractFragment() {

    /**
     * Scoped to this fragment and built by viewModelFactory; its productOrderList is observed in
     * observeEligibility.
     */
    private val productOrderViewModel by viewModels<ProductOrderListViewModel> { viewModelFactory }

    /** Rights the customer holds now. */
    private var heldRights = 0

    /** Rights the customer keeps after saving; never more than heldRights. */
    private var chosenRights = 0

    private val eligibilityBinding: ParkingEligibilityFragmentBinding
        get() = getBinding() as ParkingEligibilityFragmentBinding

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        ParkingEligibilityFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = eligibilityBinding
        (activity as? AbstractActivity)?.setDefaultToolbar(
            binding.toolbar.root,
            title = getTranslatedString(R.string.my_account_parking_eligibility_title_text)
        )
        ParkingEligibilityFragmentSetter().setParams(binding, uiParams)

        // Buying rights needs the guided account setup to be completed, as ordering products does.
        val canOrder = MigrationUtils.isGuideAccountSetupCompleted(flowbirdRepository.accountRepository.currentCustomer)
        // The banner shows and the buy button is disabled together, both from the same canOrder
        // check.
        binding.accountNotCompletedBannerView.root.isVisible = !canOrder
        binding.accountNotCompletedBannerView.invoiceBannerSettingsBody.text =
            getTranslatedString(R.string.my_account_empty_product_order_history_screen_account_incomplete_error_message)
        binding.btnEdit.text = getTranslatedString(R.string.my_account_parking_eligibility_buy_button_text)
        binding.btnEdit.isEnabled = canOrder
        binding.floatingBottomButton.root.text = getTranslatedString(R.string.general_save)

        // All four buttons share one kind of listener; onClick tells them apart by the view.
        listOf(binding.btnEdit, binding.btnMinus, binding.btnPlus, binding.floatingBottomButton.root).forEach {
            it.setOnClickListener(FragmentSettingsClickListener(this, 3))
        }

        // The cached value fills the screen at once, and the list response then replaces it.
        showEligibility(flowbirdRepository.accountRepository.currentEligibility)
        observeEligibility()
        // Without a current customer the language is an empty string; without an activity no
        // request is sent.
        activity?.let { productOrderViewModel.getProductOrderList(flowbirdRepository.accountRepository.currentCustomer?.getLanguage(it) ?: "") }
    }

    private fun observeEligibility() {
        productOrderViewModel.productOrderList.observe(viewLifecycleOwner) { result ->
            when (result) {
                is HttpResult.Success -> {
                    // This takes the first article whose isParkingEligibility is true. With none,
                    // null is cached and the screen shows 0 rights.
                    val eligibility = result.data?.articles?.find { it.isParkingEligibility() }
                    flowbirdRepository.accountRepository.currentEligibility = eligibility
                    showEligibility(eligibility)
                }
                is HttpResult.Error -> onUnSuccessResponse(result.parkeonApiError)
            }
        }
    }

    /** The rights held are those the eligibility product allows less those still to be bought. */
    private fun showEligibility(eligibility: ProductOrderModel?) {
        val max = eligibility?.maxQuantity ?: 0
        // Example: maxQuantity 5 and remainingQuantity 2 give 3 held rights. A null
        // remainingQuantity gives 0. A remainingQuantity of 7 gives -2, which is raised to 0.
        heldRights = (max - (eligibility?.remainingQuantity ?: max)).coerceAtLeast(0)
        // Any minus clicks not yet saved are dropped whenever new data arrives.
        chosenRights = heldRights
        updateViews()
    }

    private fun updateViews() {
        val binding = eligibilityBinding
        binding.headerTextView.text =
            getTranslatedString(R.string.my_account_parking_eligibility_count_text).format(chosenRights)
        // Example with heldRights 3 and chosenRights 1: minus, plus and save are all enabled. With
        // chosenRights 3, plus and save are disabled, because this screen can only lower the
        // rights.
        binding.btnMinus.isEnabled = chosenRights > 0
        binding.btnPlus.isEnabled = chosenRights < heldRights
        binding.floatingBottomButton.root.isEnabled = chosenRights < heldRights
    }

    private fun onClick(view: View) {
        val binding = eligibilityBinding
        when (view) {
            // The guards keep chosenRights within 0 to heldRights even if a click reaches a button
            // that should be disabled.
            binding.btnMinus -> if (chosenRights > 0) chosenRights--
            binding.btnPlus -> if (chosenRights < heldRights) chosenRights++
            binding.btnEdit -> screenManager?.goToFragment(AccountSelectProductOrderFragment::class.java.canonicalName, null, false)
            binding.floatingBottomButton.root -> confirmDecrease()
        }
        // This runs after every click, including buy and save, where the counts do not change.
        updateViews()
    }

    private fun confirmDecrease() {
        // With no activity attached, no confirmation is shown and nothing is sent.
        val activity = activity ?: return
        Popup(activity, uiParams, R.string.my_account_parking_eligibility_title_text).apply {
            // The message gives chosenRights, the number the customer keeps after the decrease.
            setMessage(getTranslatedString(R.string.my_account_parking_eligibility_decrease_confirmation_text).format(chosenRights))
            setPositiveButton(R.string.general_confirm, ParkingMapDialogClickListener(this@ParkingEligibilityFragment, 2))
            setNegativeButton(R.string.general_cancel)
            displayDialog(this)
        }
    }

    private fun onDialogClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Every button closes the dialog, but only the positive one goes on to send.
        if (which != DialogInterface.BUTTON_POSITIVE) return
        // Without a current customer login, no request is made.
        val login = flowbirdRepository.accountRepository.currentCustomer?.login ?: return
        // Example: heldRights 3 and chosenRights 1 send a decrease of 2.
        val decreaseBy = heldRights - chosenRights
        val job = lifecycleScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.decreaseParkingEligibility(login, decreaseBy) }) {
                is HttpResult.Success -> {
                    // The server's ongoingParkingSessionsLimit is parsed as an integer, so "1"
                    // becomes 1. If it is missing or not a number, chosenRights is taken as the
                    // new held count.
                    heldRights = result.data?.ongoingParkingSessionsLimit?.toIntOrNull() ?: chosenRights
                    // Both counts are made equal, so save is disabled again until the next minus.
                    chosenRights = heldRights
                    updateViews()
                }
                is HttpResult.Error -> onUserErrorResponse(result.parkeonApiError)
            }
        }
        // The progress bar stays visible while the request job runs.
        with(ProgressBarJobUtils) { job.manageProgressbarVisibility() }
    }

    /**
     * These static functions forward to the private handlers, so code outside the class can call
     * them.
     */
    companion object {
        @JvmStatic
        fun onEligibilityClick(fragment: ParkingEligibilityFragment, view: View) = fragment.onClick(view)

        @JvmStatic
        fun onEligibilityDialogClick(fragment: ParkingEligibilityFragment, dialog: DialogInterface, which: Int) =
            fragment.onDialogClick(dialog, which)
    }
}
