/*
 * Shows the rate plans offered during account setup and lets the user apply or remove a promo
 * code, or continue straight on when a subscription plan is offered. The base class delivers plans
 * to onRatePlanResponse, which marks the first plan selected, builds the currency formatter from
 * its currency and binds the registration fee and promo code controls. Applying a code calls
 * getRatePlans with the typed text, and the callback treats a non-blank discounted fee on the
 * reloaded ratePlanModel as success. When a subscription plan is found, it replaces the list and
 * the promo controls are hidden. Every completion path ends in markRatePlanStepComplete, which
 * moves AccountSetupActivity on.
 */
package group.flowbird.mpp.fragments.account_setup

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AccountSetupActivity
import group.flowbird.mpp.databinding.FragmentRatePlanBinding
import group.flowbird.mpp.databinding.RatePlanItemPromoCodeViewBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.BaseRatePlanFragment
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.rateplan.RatePlanItem
import group.flowbird.mpp.model.rateplan.SubscriptionRatePlanResponse
import group.flowbird.mpp.utils.amountFormat.CurrencyAmountFormatter
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.RatePlanFragmentSetter

/*
        Fragment to handle the rate plan details during the account setup steps which are
        Discount /  no discount / subscription
*/

class RatePlanFragment(override val trackScreenNameResId: Int? = R.string.analytics_tag_screen_account_config_rate_select) : BaseRatePlanFragment() {

    /**
     * Stays null until a response whose first plan has a currency; until then the fee text is set
     * to whatever the safe call yields, which is null.
     */
    private var currencyFormatter: CurrencyAmountFormatter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //  White Branding set style
        RatePlanFragmentSetter().setParams(binding, uiParams)

        // Hidden at first; only the subscription branch of onRatePlanResponse makes it visible
        // again.
        with(getRatePlanBinding().continueButton.root) {
            visibility = View.GONE
            text = getTranslatedString(R.string.general_continue)
            setOnClickListener {
                onRatePlanStepClick(view)
            }
        }
    }

    /**
     * Business customers see tax-free amounts and everyone else sees amounts with tax; in both
     * cases the discounted fee wins when present. For example, a business customer with no
     * discounted tax-free fee falls back to registrationFeeTaxFreeAmount.
     */
    private fun bindDataForPromoCode() {
        val customer: CustomerModel? = flowbirdRepository.accountRepository.getCurrentCustomer()
        val customerCategory = customer?.category
        with(getRatePlanBinding().promoCodeLayout) {
            val registrationFeeAmount: String? =
                when {
                    customerCategory == CustomerCategory.BUSINESS -> {
                        ratePlanModel?.registrationFeeDiscountedTaxFreeAmount
                            ?: ratePlanModel?.registrationFeeTaxFreeAmount
                    }

                    else -> {
                        ratePlanModel?.registrationFeeDiscountedAmount
                            ?: ratePlanModel?.registrationFeeAmount
                    }
                }
            // When no fee amount exists at all, an empty string is passed to the formatter.
            ratePlanRegistrationFeeTextView.text =
                currencyFormatter?.getFormattedAmount(registrationFeeAmount ?: "")

            // Despite its name, this is true when the field is blank, so the apply button starts
            // enabled only if a code is already typed.
            val isAlreadyAppliesPromo = this.ratePlanPromoCodeEditText.text.isNullOrBlank()
            this@RatePlanFragment.setPromoCodeEnabled(isAlreadyAppliesPromo.not())
            ratePlanPromoCodeEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // The apply click listener is set again on each non-blank edit. It reads the
                    // live Editable when tapped, so the code sent is the text present at that
                    // moment.
                    if (editable?.isNotBlank() == true) {
                        this@with.ratePlanPromoCodeImageView.setOnClickListener {
                            getRatePlans(
                                editable.toString(),
                                {
                                    // A code counts as valid only when the reloaded model has a
                                    // non-blank discounted registration fee.
                                    val isValidCode =
                                        ratePlanModel?.registrationFeeDiscountedAmount
                                            .isNullOrBlank().not()
                                    if (isValidCode) {
                                        this@RatePlanFragment.showAppliedPromoCode()
                                    }

                                    this@with.invalidPromoCode.visibility =
                                        if (isValidCode) {
                                            View.GONE
                                        } else {
                                            View.VISIBLE
                                        }
                                }
                            )
                        }
                    }
                    // Runs after every edit, so changing the text hides any earlier invalid-code
                    // message. Blank text disables the button but leaves its last click listener
                    // in place.
                    this@with.invalidPromoCode.visibility = View.GONE
                    this@RatePlanFragment.setPromoCodeEnabled(editable?.isNotBlank() == true)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
        }
    }

    /**
     * Both focus flags are toggled, so a locked field can't be focused by touch or by keyboard.
     */
    fun setPromoCodeEditable(isEnable: Boolean) {
        getRatePlanBinding().promoCodeLayout.ratePlanPromoCodeEditText.apply {
            isFocusable = isEnable
            isFocusableInTouchMode = isEnable
        }
    }

    //  get binding instance of RatePlanFragment
    private fun getRatePlanBinding() = binding as FragmentRatePlanBinding

    /*
     *  this function handles the continue click on the rate plan step
     * */
    private fun onRatePlanStepClick(view: View) {
        markRatePlanStepComplete()
    }

    /**
     * After the user confirms, editing is unlocked and the button disabled. Plans are reloaded
     * with no code, and the text is cleared only once the reload callback runs. Clearing fires the
     * watcher with blank text, which keeps the button disabled until a new code is typed and a new
     * apply listener is set.
     */
    private fun RatePlanItemPromoCodeViewBinding.onRemovePromoCodeClicked(view: View) {
        showRemovePromoCodeConfirmation {
            this@RatePlanFragment.setPromoCodeEditable(true)
            this@RatePlanFragment.setPromoCodeEnabled(false)
            this@RatePlanFragment.getRatePlans(
                null,
                {
                    this@onRemovePromoCodeClicked.ratePlanPromoCodeEditText.text?.clear()
                }
            )
        }
    }

    /**
     * Blank or whitespace-only input is reported as no code (null) rather than an empty string.
     */
    override val discountCode: String? get() = getRatePlanBinding()
        .promoCodeLayout.ratePlanPromoCodeEditText.text?.toString()
        ?.takeIf { it.isNotBlank() }

    /**
     * With an empty list, the promo layout visibility is left unchanged and only the subscription
     * check runs.
     */
    override fun onRatePlanResponse(items: List<RatePlanItem>) {

        if (items.isNotEmpty()) {
            // Default select first option for rate Plan # Discount Promo Code
            with(getRatePlanBinding()) {
                promoCodeLayout.root.visibility = View.VISIBLE

                items.first().apply {
                    // The first plan is selected by default and also supplies the currency for all
                    // fee formatting.
                    isEnplaned = true
                    items.first().currency?.let {
                        currencyFormatter =
                            CurrencyAmountFormatter(it, false)
                    }
                }

                // Runs before the adapter gets the items, so the formatter already exists when the
                // fee is formatted.
                bindDataForPromoCode()

                adapter.setItems(items)
            }
        }

        // Default select for subscription
        getSubscriptionRatePlan(items)?.let { subscriptionRatePlan ->

            subscriptionRatePlan.apply {
                isEnplaned = true
            }

            // The list is replaced by the single subscription plan. The promo layout is hidden and
            // the continue button becomes the way forward.
            adapter.clear()
            adapter.addItem(subscriptionRatePlan)

            with(getRatePlanBinding()) {
                continueButton.root.visibility = View.VISIBLE
                promoCodeLayout.root.visibility = View.GONE
            }
        }
    }

    override fun onSubscriptionRatePlanComplete(
        response: SubscriptionRatePlanResponse,
        ratePlanItem: RatePlanItem,
        messageSnackBar: String
    ) {
        // The step is advanced from the snackbar's callback rather than directly here.
        IosStyleSnackBar.showSnackBar(
            activity,
            R.id.snackbarContainer,
            uiParams,
            messageSnackBar,
        ) {
            markRatePlanStepComplete()
        }
    }

    private fun markRatePlanStepComplete() {
        val baseActivity = activity
        // Does nothing when the fragment is detached, the activity is finishing or it isn't an
        // AccountSetupActivity.
        if (baseActivity != null && !baseActivity.isFinishing) {
            if (baseActivity is AccountSetupActivity) {
                baseActivity.apply {
                    // The completed step is recorded before the next fragment is selected; both
                    // values are passed exactly as written.
                    setLastCompletedStep(1)
                    setSelectionFragment(2)
                }
            }
        }
    }

    private fun showRemovePromoCodeConfirmation(
        onDone: () -> Unit
    ) {
        // Without a context no popup is shown and onDone never runs. Cancel only dismisses, with
        // no callback.
        context?.let {
            val popup = Popup(
                it,
                uiParams,
                R.string.general_confirm
            )

            popup.setMessage(R.string.account_setup_rate_plan_promo_code_confirmation_popup_body_text)
            popup.setNegativeButton(R.string.general_cancel)
            popup.setPositiveButton(R.string.general_ok) { _, _ -> onDone() }
            popup.show()
        }
    }

    /**
     * Always resets the icon to the promo mark and the primary background, which also undoes the
     * applied-code look set by showAppliedPromoCode. A disabled button is dimmed to 0.2 alpha.
     */
    fun setPromoCodeEnabled(isEnabled: Boolean) {
        getRatePlanBinding().promoCodeLayout.run {
            context?.let {
                ratePlanPromoCodeImageView.setImageDrawable(
                    AppCompatResources.getDrawable(
                        it,
                        R.drawable.ic_promo_code_mark
                    )
                )
            }
            ratePlanPromoCodeImageView.setBackgroundColor(uiParams.primary100)
            ratePlanPromoCodeImageView.isEnabled = isEnabled
            ratePlanPromoCodeImageView.alpha = if (isEnabled) 1.0f else 0.2f
        }
    }

    /**
     * Turns the apply button into a remove button: the close icon and white background replace the
     * mark, the field is locked and the click now opens the removal confirmation.
     */
    fun showAppliedPromoCode() {
        getRatePlanBinding().promoCodeLayout.run {
            context?.let {
                ratePlanPromoCodeImageView.setImageDrawable(
                    AppCompatResources.getDrawable(it, R.drawable.ic_close_circle)
                )
            }
            ratePlanPromoCodeImageView.setBackgroundColor(uiParams.white100)
            setPromoCodeEditable(isEnable = false)
            ratePlanPromoCodeImageView.setOnClickListener {
                onRemovePromoCodeClicked(it)
            }
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRatePlanBinding {
        // attachToParent is false because the fragment's view is attached by the fragment
        // machinery, not here.
        return FragmentRatePlanBinding.inflate(inflater, container, false)
    }

    companion object {
        @JvmStatic
        fun onRatePlanStepViewClick(fragment: RatePlanFragment, view: View) = fragment.onRatePlanStepClick(view)

        @JvmStatic
        fun onPromoCodeClick(fragment: RatePlanFragment, binding: RatePlanItemPromoCodeViewBinding, view: View) =
            with(fragment) { binding.onRemovePromoCodeClicked(view) }
    }
}
