/*
 * Shows the billing account's parking credit as it is held in the account repository, without a
 * request of its own. onViewCreated sets the toolbar and branding, fills the three titles, then
 * formats the amount granted, the amount spent and the balance in the credit's currency through
 * formatAmount. The banner is decided from the balance once, each time the view is created.
 */
package group.flowbird.mpp.fragments.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.databinding.ParkingCreditFragmentBinding
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.ParkingCreditFragmentSetter
import java.util.Currency

/**
 * The parking credit of the customer's billing account: the amount granted, what parking has used
 * of it and what is left. A banner says when nothing is left.
 */
class ParkingCreditFragment(override val trackScreenNameResId: Int? = null) : HeaderAbstractFragment() {

    override val headerStringResId: Int = R.string.my_account_payment_section_parking_credit_item_text

    private val creditBinding: ParkingCreditFragmentBinding
        get() = getBinding() as ParkingCreditFragmentBinding

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        ParkingCreditFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = creditBinding
        (activity as? AuthenticatedActivity)?.setDefaultToolbar(binding.toolbar.root)
        ParkingCreditFragmentSetter().setParams(binding, uiParams)

        binding.tvAmountGrantedTitle.text = getTranslatedString(R.string.my_account_parking_credit_amount_granted_title_text)
        binding.tvAmountSpentTitle.text = getTranslatedString(R.string.my_account_parking_credit_amount_spent_title_text)
        binding.tvBalance.text = getTranslatedString(R.string.my_account_parking_credit_balance_title_text)

        // A missing billing account, data or credit leaves credit null, and every value below
        // becomes empty.
        val credit = flowbirdRepository.accountRepository.billingAccount?.data?.parkingCredit
        // A missing or empty currency code gives a null Currency, which formatAmount passes on to
        // ParkeonUtils.adaptCurrencyPositionToSymbol as it is.
        val currency = credit?.currency?.takeIf { it.isNotEmpty() }?.let { Currency.getInstance(it) }
        binding.tvAmountGrantedValue.text = formatAmount(credit?.amountGranted, currency)
        binding.tvAmountSpentValue.text = formatAmount(credit?.amountSpent, currency)
        binding.tvBalanceValue.text = formatAmount(credit?.balance, currency)

        // A balance of 0 or -2.5 counts as used up and shows the banner. A null credit or balance
        // hides it, so an unknown credit is never reported as exhausted.
        val usedUp = credit?.balance?.let { it <= 0f } ?: false
        binding.parkingCreditBanner.isVisible = usedUp
        if (usedUp) {
            // The banner text is set only when the banner is shown.
            binding.parkingCreditBanner.text = getTranslatedString(R.string.my_account_parking_credit_used_up_banner_text)
        }
    }

    /**
     * A null amount gives an empty string, so the field stays blank instead of showing zero.
     */
    private fun formatAmount(amount: Float?, currency: Currency?): String =
        amount?.let { ParkeonUtils.adaptCurrencyPositionToSymbol(it, currency) } ?: ""
}
