/*
 * Shows the invoice delivery options for one billing account, lets the user pick one, and saves
 * the choice. onCreate asks the view model to load the account's payment method. The loaded result
 * is turned into rows for paper, email and SMS delivery, and the account's current method becomes
 * the checked row. Tapping a row changes selectedMethod and redraws every row; the save button is
 * enabled only while that choice differs from originalMethod. Saving sends selectedMethod to the
 * view model; the paymentMethodUpdated flow then reports the result, which either makes the choice
 * the new original or reverts to it.
 */
package group.flowbird.mpp.fragments.account.billing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.SimpleWebViewActivity
import group.flowbird.mpp.databinding.FragmentBillingAccountDetailsBinding
import group.flowbird.mpp.databinding.ItemBillingDetailsBinding
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.model.models.DeliveryMethod
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnRadioButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import java.util.Currency
import kotlinx.coroutines.launch

/**
 * Fragment to let users update their billing account and save their changes
 */
class BillingAccountDetailsFragment(override val trackScreenNameResId: Int? = null) :
    AbstractRecyclerViewFragment<BillingAccountUi>() {

    override val headerStringResId: Int = R.string.my_account_payment_section_invoice_settings_item_text

    /**
     * The view model is created by the base class's viewModelFactory and is scoped to this
     * fragment, so it outlives view recreation.
     */
    private val viewModel: BillingAccountDetailsViewModel by viewModels { viewModelFactory }
    /**
     * Read lazily on first use. It throws if the fragment has no arguments or no uid, so arguments
     * must be built with createArguments.
     */
    private val uid: String by lazy { requireNotNull(requireArguments().getString(BILLING_ACCOUNT_UID)) }

    private val binding get() = getBinding() as FragmentBillingAccountDetailsBinding

    /**
     * The method whose radio button is checked; it is null until the first load or tap.
     */
    private var selectedMethod: String? = null
    /**
     * The last method loaded from or saved to the server; the save button is enabled only while it
     * differs from selectedMethod.
     */
    private var originalMethod: String? = null

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentBillingAccountDetailsBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The load starts once per fragment instance rather than per view. The LiveData hands its
        // latest value to each new view's observer.
        viewModel.getPaymentMethod(uid)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractRecyclerViewFragment<BillingAccountUi>.ViewHolder {
        val itemBinding = ItemBillingDetailsBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return BillingItemViewHolder(
            itemBinding
        )
    }

    /**
     * There is a single view type, so every row is a BillingItemViewHolder.
     */
    override fun getItemViewType(position: Int): Int = 0

    override fun getItemDecoration(context: Context): RecyclerItemDecoration {
        return RecyclerItemDecoration(itemDecorationPaddingWithIcon,
            0f, resources.getDimension(R.dimen.divider_height), uiParams.black20)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // title
        binding.chooseLabel.applyTextColor(uiParams.black50)

        binding.floatingBottomButton.root.text = getTranslatedString(R.string.general_save)
        binding.floatingBottomButton.root.applyColorOnButton(uiParams.primary100)

        binding.floatingBottomButton.root.setOnClickListener {
            savePaymentMethod()
        }

        // get observable data for save requests
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.paymentMethodUpdated.collect {
                onPaymentResult(it)
            }
        }

        setupInvoicePortalLink()
        viewModel.paymentMethodLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is HttpResult.Success -> {
                    // A null model or payload leads to setItems(null) and leaves originalMethod
                    // null.
                    val data = (result.data as PaymentMethodModel?)?.data
                    originalMethod = data?.deliveryMethod
                    adapter.setItems(data?.deliveryList?.map { deliveryMethod ->
                        val currency = Currency.getInstance(deliveryMethod.currency)
                        val freeOrPrice = ParkeonUtils.getFreeOrAmountLabel(activity,
                            deliveryMethod.fee.toString(), currency)
                        // Methods other than paper, email and SMS map to null and are dropped by
                        // filterNotNull below.
                        when (DeliveryMethod.getDeliveryMethod(deliveryMethod.method)) {
                            DeliveryMethod.DELIVERY_METHOD_PAPER -> {
                                createBillingItem(DeliveryMethod.DELIVERY_METHOD_PAPER.method, freeOrPrice,
                                    DeliveryMethod.DELIVERY_METHOD_PAPER.textId, R.string.my_account_payment_section_invoice_settings_postal_fee, R.drawable.ic_post_delivery_method)
                            }
                            DeliveryMethod.DELIVERY_METHOD_EMAIL -> {
                                createBillingItem(DeliveryMethod.DELIVERY_METHOD_EMAIL.method, freeOrPrice,
                                    DeliveryMethod.DELIVERY_METHOD_EMAIL.textId, R.string.my_account_payment_section_invoice_settings_email_fee, R.drawable.ic_email_delivery_method)
                            }
                            DeliveryMethod.DELIVERY_METHOD_SMS -> {
                                createBillingItem(DeliveryMethod.DELIVERY_METHOD_SMS.method, freeOrPrice,
                                    DeliveryMethod.DELIVERY_METHOD_SMS.textId, R.string.my_account_payment_section_invoice_settings_sms_fee, R.drawable.ic_sms_delivery_method)
                            }
                            else -> null
                        }
                    }?.filterNotNull())
                    // selectedMethod starts null, so on first load this checks the current
                    // method's row and leaves save disabled, because selected equals original.
                    selectMethod(originalMethod)
                }
                is HttpResult.Error -> {
                    onUnSuccessResponse(result.parkeonApiError)
                }
            }
        }
    }

    private fun setupInvoicePortalLink() {
        val textLinkView = binding.linkToInvoicePortal
        // The trailing space separates the lead-in text from the link text.
        val textBefore = "${getTranslatedString(R.string.my_account_payment_section_invoice_settings_console_text)} "
        val linkToInvoicePortal = getTranslatedString(R.string.my_account_payment_section_invoice_settings_portal_label)
        ParkeonUtils.makeSpannableStringLink(textView = textLinkView,
            textBefore = textBefore,
            linkText = linkToInvoicePortal,
            linkColor = uiParams.textActionColor,
            underline = false) {
            // Tapping the link opens HARDCODED_URL in the in-app web view activity.
            startActivity(SimpleWebViewActivity.getIntent(requireContext(), HARDCODED_URL))
        }
        textLinkView.applyTextColor(uiParams.black50)
    }

    /**
     * The subTextId string is a format template, and the fee label fills its placeholder. The !!
     * throws if the icon resource cannot be loaded.
     */
    private fun createBillingItem(method: String, feeString: String, @StringRes mainTextId: Int, @StringRes subTextId: Int, @DrawableRes iconId: Int): BillingAccountUi {
        return BillingAccountUi(method, getTranslatedString(mainTextId),
            getTranslatedString(subTextId).format(feeString),
            AppCompatResources.getDrawable(requireContext(), iconId)!!)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // All menu items are removed, so this screen shows no options menu.
        menu.clear()
    }

    /**
     * The base class passes the tapped row's index. An index with no item is ignored.
     */
    override val onClickAction: ((Int) -> Unit) get() {
        return {
            adapter.getItemByIndex(it)?.let { billingItem ->
                selectMethod(billingItem.method)
            }
        }
    }

    /**
     * An unchanged choice skips the redraw. Otherwise every row is rebound, because both the
     * previously checked row and the new one must update their radio buttons.
     */
    private fun selectMethod(method: String?) {
        if (method != selectedMethod) {
            selectedMethod = method
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
            binding.floatingBottomButton.root.isEnabled = originalMethod != selectedMethod
        }
    }

    private fun savePaymentMethod() {
        // Nothing is sent while no method is selected.
        selectedMethod?.let { viewModel.updatePaymentMethod(uid, it) }
    }

    private suspend fun onPaymentResult(result: HttpResult<*>) {
        when (result) {
            is HttpResult.Success -> {
                // The save button is disabled because the saved choice now matches the selection.
                binding.floatingBottomButton.root.isEnabled = false
                IosStyleSnackBar.showSnackBar(requireActivity(),
                    R.id.snackbarContainer, uiParams, getTranslatedString(R.string.billing_account_changes_saved_message))
                // Other listeners are told that the payment method changed; no payload is sent.
                NotificationCenter.notify(NotificationCenter.ON_PAYMENT_METHOD_UPDATED, null)
                // Later taps are compared against the value just saved.
                originalMethod = selectedMethod
            }
            is HttpResult.Error -> {
                // The rows are put back to the last saved method before the error is shown.
                selectMethod(originalMethod)
                onUnSuccessResponse(result.parkeonApiError)
            }
        }
    }

    private inner class BillingItemViewHolder(private val itemBinding: ItemBillingDetailsBinding) :
        ViewHolder(itemBinding.root) {
        override fun updateUI(position: Int) {
            adapter.getItemByIndex(position)?.let { billingItem ->
                with(itemBinding) {
                    billingTypeIcon.setImageDrawable(billingItem.drawable)
                    billingTypeTitle.text = billingItem.title
                    billingTypeLabel.text = billingItem.subTitle
                    // The checked state comes from selectedMethod at bind time rather than from
                    // the item, which is why selectMethod rebinds all rows.
                    radioSelector.isChecked = billingItem.method == selectedMethod
                }
            }
        }

        /**
         * The colours do not depend on the item, so they are applied once, when the holder is
         * created.
         */
        init {
            with(itemBinding) {
                billingTypeIcon.applyTintColorOnImageView(uiParams.primaryIcon100)
                billingTypeTitle.applyTextColor(uiParams.black100)
                billingTypeLabel.applyTextColor(uiParams.black50)
                radioSelector.applyColorOnRadioButton(uiParams.primary100, uiParams.secondaryIcon100, uiParams.black100)
            }
        }
    }

    companion object {
        @JvmStatic
        fun onSaveClick(fragment: BillingAccountDetailsFragment, view: View) = fragment.savePaymentMethod()

        /**
         * The argument key is prefixed with the class name.
         */
        private const val BILLING_ACCOUNT_UID = "BillingAccountDetailsFragment.uid"
        const val HARDCODED_URL = "https://www.myafterpay.com/sv-se?returnUrl=http%3A%2F%2Fwww.myafterpay.com%2Fsv-se%2Foverview"

        /**
         * Use this to build the fragment's arguments; uid reads this key.
         */
        fun createArguments(uid: String) = bundleOf(BILLING_ACCOUNT_UID to uid)
    }
}
