/*
 * Shows a screen where the user can keep a payment method and pick its options (default, business
 * use, label), all driven by the SavingScreenParameters and optional ConfirmationModel placed in
 * the arguments by getArguments. The OK click sends the choices to SavePaymentMethodViewModel and
 * sets a provisional RESULT_OK; when the view model reports the updated method, the saved methods
 * are reloaded and the matching one replaces that result before the activity finishes. Cancel sets
 * RESULT_CANCELED and finishes. Ticking "make default" or "business use" also ticks the save-card
 * box, while unticking save-card clears both and disables OK.
 */
package group.flowbird.mpp.fragments.save_payment_method

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.layout.ViewUiHelpers
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.SavingScreenParameters
import group.flowbird.mpp.databinding.FragmentSavePaymentMethodBinding
import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment
import group.flowbird.mpp.listeners.OnWebViewItemClickListener
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.getParcelableNotNull
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnCheckBox

/**
 * Fragment that lets the user save a payment method and choose its options.
 */
class SavePaymentMethodFragment : ScreenTrackAbstractFragment() {

    companion object {
        fun getArguments(
            confirmationModel: ConfirmationModel?,
            data: SavingScreenParameters
        ) = bundleOf(
            "save_payment_method_data" to data,
            "confirmation_model" to confirmationModel
        )

        /**
         * Only ever turns the save-card box on and never off. Because that box's listener fires on
         * a real state change, this also enables OK and sends the keep-card analytics event,
         * unless the box was already ticked.
         */
        private fun checkSaveCardIfChecked(
            binding: FragmentSavePaymentMethodBinding,
            checkBox: CompoundButton,
            isChecked: Boolean
        ) {
            if (isChecked) {
                binding.saveCardCheckbox.isChecked = true
            }
        }

        /** The default or business checkbox's change, dispatched through VehicleCheckedChangeListener. */
        @JvmStatic
        fun onDependentCheckChanged(binding: FragmentSavePaymentMethodBinding, checkBox: CompoundButton, isChecked: Boolean) =
            checkSaveCardIfChecked(binding, checkBox, isChecked)

        /** The OK button's click, dispatched through AccountClickRouter. */
        @JvmStatic
        fun onOkButtonClick(fragment: SavePaymentMethodFragment, binding: FragmentSavePaymentMethodBinding, view: View) =
            fragment.handleOkClick(fragment, binding, view)

        /** The "maybe next time" button's click, dispatched through ParkingMapClickListener. */
        @JvmStatic
        fun onMaybeNextTimeClick(fragment: SavePaymentMethodFragment, view: View) = fragment.onCancelClick(fragment, view)
    }

    override val trackScreenNameResId: Int? get() = null

    private val viewModel: SavePaymentMethodViewModel by viewModels { viewModelFactory }

    /**
     * Lazy, so it is read on first use in initUI. The arguments must hold this key, as written by
     * getArguments.
     */
    private val screenParameters: SavingScreenParameters by lazy {
        requireArguments().getParcelableNotNull("save_payment_method_data")
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSavePaymentMethodBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A detached fragment returns here, so no UI setup and no observers are registered.
        val context = context ?: return

        initUI()
        applyUiParams()

        viewModel.callError.observe(viewLifecycleOwner) {
            displayFailResponseErrorMessage(it.messageId)
        }
        // A blank uid finishes at once, so the provisional RESULT_OK with a null method set in
        // handleOkClick is what the caller receives.
        viewModel.updatedPaymentMethodResult.observe(viewLifecycleOwner) { paymentMethod ->
            if (paymentMethod.uid.isNotBlank()) {
                // reload the saved payment methods and return the one with the updated uid
                viewModel.getSavedPaymentMethods()
                viewModel.savedPaymentMethods.apply {
                    // A new observer is attached on each update result. The first list it receives
                    // finishes the activity whether or not a match is found; with no match, the
                    // earlier null-method result stays in place.
                    observe(viewLifecycleOwner) { userPaymentMethods ->
                        userPaymentMethods?.find { it.uid == paymentMethod.uid }?.let {
                            setActivityResult(
                                Activity.RESULT_OK,
                                it
                            )
                            NotificationCenter.notify(NotificationCenter.ON_PAYMENT_METHOD_SAVED)
                        }
                        activity?.finish()
                    }
                }
            } else {
                activity?.finish()
            }
        }
        viewModel.privacyNotice.observe(viewLifecycleOwner) {
            // An empty or missing personalDataPolicy falls back to the app's own privacy URL.
            val privacyNoticePageUrl =
                if (it?.personalDataPolicy.isNullOrEmpty()) getString(R.string.help_data_privacy_title_url) else it?.personalDataPolicy
            OnWebViewItemClickListener.Builder(context)
                .setUrl(privacyNoticePageUrl ?: getString(R.string.help_data_privacy_title_url))
                .build()
                .onClick()
        }
    }

    /**
     * Casts the base class's binding, and the cast fails for any other binding type.
     */
    private fun requireFragmentBinding() = binding as FragmentSavePaymentMethodBinding

    private fun initUI() = requireFragmentBinding().run {
        // Without a context the screen is left unpopulated.
        context?.let { context ->
            primaryTitle.text = screenParameters.title
            secondaryTitle.text = screenParameters.description

            screenParameters.paymentMethodIconResId?.let {
                cardIcon.setImageDrawable(AppCompatResources.getDrawable(context, it))
            }
            cardLabel.text = screenParameters.paymentMethodTitle

            useForBusinessParkingCheckbox.isVisible =
                screenParameters.isUseForBusinessAvailable
            useForBusinessParkingCheckbox.isChecked =
                screenParameters.isUseForBusinessIsChecked
            saveBankCardLayout.isVisible = screenParameters.isSavingAvailable
            labelTextInput.isVisible = screenParameters.isLabelAvailable

            okButton.root.apply {
                text = screenParameters.buttonLabel ?: getTranslatedString(R.string.general_ok)
                // When saving is offered, OK starts disabled and only the save-card listener can
                // enable it. When saving is not offered, OK is usable at once.
                isEnabled = !screenParameters.isSavingAvailable
                setOnClickListener { handleOkClick(this@SavePaymentMethodFragment, this@run, it) }
            }

            saveCardCheckbox.setOnCheckedChangeListener { _, isChecked ->
                okButton.root.isEnabled = isChecked
                // Options that depend on keeping the card are cleared together with it. For
                // example, unticking save-card with both options ticked leaves OK disabled and all
                // three boxes unticked.
                if (!isChecked) {
                    makeDefaultCheckbox.isChecked = false
                    useForBusinessParkingCheckbox.isChecked = false
                } else {
                    trackEvent(getString(R.string.analytics_tag_save_payment_method_keep_card), null)
                }
            }

            infoButton.setOnClickListener {
                showPaymentGuidingHelp(this@SavePaymentMethodFragment, it)
            }
            maybeNextTimeButton.setOnClickListener {
                onCancelClick(
                    this@SavePaymentMethodFragment,
                    it
                )
            }

            makeDefaultCheckbox.apply {
                text = getTranslatedString(R.string.simple_wallet_default_credit_card_label)
                // Pre-ticked only when the option is offered and the method is not a bank card. It
                // is set before the listener below is attached, so this initial tick does not tick
                // save-card.
                isChecked = screenParameters.isMakeDefaultAvailable &&
                        PaymentMethodType.findForPaymentMethod(screenParameters.paymentMethodModel) != PaymentMethodType.BANK_CARD
                isVisible = screenParameters.isMakeDefaultAvailable
                setOnCheckedChangeListener { buttonView, isChecked ->
                    checkSaveCardIfChecked(this@run, buttonView, isChecked)
                }
            }

            // Attached after the initial isChecked above. A business box that starts ticked
            // therefore leaves save-card unticked, and OK stays disabled while saving is offered.
            useForBusinessParkingCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
                checkSaveCardIfChecked(this@run, buttonView, isChecked)
            }
        }
    }

    private fun applyUiParams() = requireFragmentBinding().run {
        mainIcon.applyColor(uiParams.primaryIcon100)
        primaryTitle.applyColor(uiParams.black100)
        secondaryTitle.applyColor(uiParams.black100)
        cardLabel.applyColor(uiParams.black100)
        saveCardCheckbox.applyColorOnCheckBox(uiParams.primary100, uiParams.black30, uiParams.black100)
        saveCardTitle.applyColor(uiParams.black100)
        saveCardDescription.applyColor(uiParams.black50)
        infoButton.applyColor(uiParams.secondaryIcon100)
        makeDefaultCheckbox.applyColorOnCheckBox(uiParams.primary100, uiParams.black30, uiParams.black100)
        useForBusinessParkingCheckbox.applyColorOnCheckBox(uiParams.primary100, uiParams.black30, uiParams.black100)
        // The same button view is passed for all three view arguments.
        ViewUiHelpers.applyPrimaryButtonColors(okButton.root, uiParams, okButton.root, okButton.root)
        maybeNextTimeButton.applyColor(uiParams.black100)
    }

    /**
     * The dialog's callback asks the view model for the privacy page. The privacyNotice observer
     * in onViewCreated then opens it in a web view.
     */
    private fun showPaymentGuidingHelp(fragment: SavePaymentMethodFragment, view: View) {
        fragment.showPaymentGuidingDialog(
            fragment.getString(R.string.my_account_payments_save_banking_card_help_icon_text)
        ) {
            fragment.viewModel.getPrivacyNoticePage()
        }
    }

    /**
     * Mutates the model held in screenParameters, so isDefault stays changed on that shared
     * object. An option counts only when it is both offered and ticked. The label is null when it
     * is not offered or the input has no EditText.
     */
    private fun handleOkClick(fragment: SavePaymentMethodFragment, binding: FragmentSavePaymentMethodBinding, view: View) {
        val paymentMethod = fragment.screenParameters.paymentMethodModel.apply {
            isDefault =
                fragment.screenParameters.isMakeDefaultAvailable && binding.makeDefaultCheckbox.isChecked
        }
        fragment.viewModel.updatePaymentMethod(
            paymentMethod,
            fragment.screenParameters.isMakeDefaultAvailable && binding.makeDefaultCheckbox.isChecked,
            fragment.screenParameters.isUseForBusinessAvailable && binding.useForBusinessParkingCheckbox.isChecked,
            if (fragment.screenParameters.isLabelAvailable) binding.labelTextInput.editText?.text?.toString() else null
        )
        // Set before the asynchronous update completes, and the activity stays open. The
        // updatedPaymentMethodResult observer later replaces this result or finishes with it.
        fragment.setActivityResult(Activity.RESULT_OK, null)
    }

    private fun onCancelClick(fragment: SavePaymentMethodFragment, view: View) {
        fragment.setActivityResult(Activity.RESULT_CANCELED, null)
        fragment.activity?.finish()
    }

    /**
     * Every result carries the confirmation model from the arguments back to the caller, and
     * "paymentMethodSaved" may be null. Nothing happens when the fragment has no activity.
     */
    private fun setActivityResult(resultCode: Int, paymentMethodModel: PaymentMethodModel?) {
        activity?.apply {
            val returnIntent = Intent()
            returnIntent.putExtra(
                "paymentMethodSaved",
                paymentMethodModel
            )
            returnIntent.putExtra(
                "confirmation_model",
                this@SavePaymentMethodFragment.arguments?.getParcelable<ConfirmationModel>("confirmation_model")
            )
            setResult(resultCode, returnIntent)
        }
    }
}
