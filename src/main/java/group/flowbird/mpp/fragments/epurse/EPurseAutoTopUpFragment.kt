/*
 * Lets the user switch automatic e-purse top-up on or off and edit two amounts, a minimum balance
 * threshold and a top-up amount, then sends them as replace operations through the shared view
 * model. Data arrives through view model LiveData: the e-purse payment method comes first, then a
 * top-up order whose first entry supplies the currency and the topUpSteps keys that bound valid
 * amounts. Only after both are known are the fields, switch, pickers and save button set up.
 * Programmatic writes and the text watchers share the ignoreTextChange flag. Save either runs
 * check3dsAndPay or patches directly, and a newly saved card returns through onNotification.
 */
package group.flowbird.mpp.fragments.epurse

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.EPurseActivity
import group.flowbird.mpp.activities.ResultActivity
import group.flowbird.mpp.activities.save_payment_methods_initializers.EPurseAutoTopUpSaveBankCardInit
import group.flowbird.mpp.databinding.AutoRechargeSettingsFragmentBinding
import group.flowbird.mpp.databinding.EpurseBalancePickerBinding
import group.flowbird.mpp.fragments.account.PersonalDataDialogClickListener
import group.flowbird.mpp.fragments.confirmation.ConfirmationClickListener
import group.flowbird.mpp.model.epurse.CreateOrderTopUpReqModel
import group.flowbird.mpp.model.epurse.PatchReqModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.order.json.OrderJson
import group.flowbird.mpp.utils.FlowObserver
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.*

import java.text.DecimalFormat
import java.util.Currency

import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class EPurseAutoTopUpFragment : BaseEPurseTopUpFragment() {

    /**
     * Lazy caches its first result, so if this is read before orderJson is set it stays null for
     * the fragment's life.
     */
    private val currencyFormat: DecimalFormat? by lazy {
        orderJson?.topUpOrderResponse?.currency?.let { ParkeonUtils.getCurrencyFormat(it) }
    }

    /**
     * Result of getAmountState: ToSmall means below the given minimum, and ToBig means above
     * getMaxTopUpAmount.
     */
    enum class AmountState { ToBig, ToSmall, Valid }
    /**
     * First order of the topUpOrderCreated result. Until it is set, the min and max helpers return
     * 0 and formatAmount has no currency.
     */
    var orderJson: OrderJson? = null
    // Set before a programmatic text change so the watcher does not rewrite that text
    private var ignoreTextChange = false
    /**
     * Baseline that isAutoRechargeChanged compares the threshold field against. loadSavedAmounts
     * fills it.
     */
    private var savedMinThreshold: Long = 0
    /**
     * Baseline for the top-up amount field, also filled by loadSavedAmounts.
     */
    private var savedAutoAmount: Long = 0
    /**
     * Assigned in the ePursePaymentMethod observer before any init method runs. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var ePurseAccount: PaymentMethodModel

    /**
     * One picker step is AMOUNT_MULTIPLIER. For example, 500 becomes 600, and stepDown turns 500
     * into 400. Neither step checks bounds; normalizeAmountInput clamps the result afterwards.
     */
    private fun stepUp(value: Long): Long {
        return value + AMOUNT_MULTIPLIER
    }

    private fun stepDown(value: Long): Long {
        return value - AMOUNT_MULTIPLIER
    }
    /**
     * Takes the first key in the map's iteration order. It is 0 when there is no order or no
     * steps.
     */
    private fun getMinTopUpAmount(): Long =
        orderJson?.topUpOrderResponse?.topUpSteps?.keys?.firstOrNull() ?: 0

    /**
     * Takes the last key in iteration order as the maximum, or 0 when there are no steps.
     */
    private fun getMaxTopUpAmount(): Long =
        orderJson?.topUpOrderResponse?.topUpSteps?.keys?.lastOrNull() ?: 0

    /**
     * The amount is turned into a Double string, so 500 becomes "500.0". ParkeonUtils receives
     * fromCents and the negation of addSymbol as its last two arguments.
     */
    private fun formatAmount(
        amount: Long?,
        fromCents: Boolean = true,
        addSymbol: Boolean = false,
    ): CharSequence {
        // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO 4217
        // currency.
        val currency = orderJson?.topUpOrderResponse?.currency?.let { Currency.getInstance(it) }

        return ParkeonUtils.adaptCurrencyPositionToSymbol(
            amount?.toDouble().toString(),
            currency,
            fromCents,
            !addSymbol,
        )
    }

    /**
     * Returns early when the fragment has no context. Both buttons get a state drawable tinted
     * with primary100 and a click listener holding this fragment and the picker binding.
     */
    private fun bindPickerButtons(pickerLayout: EpurseBalancePickerBinding) {
        val context = context ?: return

        pickerLayout.run {

            buttonMinus.setImageDrawable(
                UiParamsSetter.getStateDrawable(
                    context,
                    R.drawable.ic_minus_circle,
                    uiParams.primary100,
                ),
            )
            buttonMinus.setOnClickListener(ConfirmationClickListener(1, this@EPurseAutoTopUpFragment, pickerLayout))

            buttonPlus.setImageDrawable(
                UiParamsSetter.getStateDrawable(
                    context,
                    R.drawable.ic_plus_circle,
                    uiParams.primary100,
                ),
            )
            buttonPlus.setOnClickListener(EPurseDispatchClickListener(0, this@EPurseAutoTopUpFragment, pickerLayout))

        }
    }

    /**
     * This cast holds because initViewBinding inflates exactly this binding type.
     */
    private fun getAutoRechargeBinding(): AutoRechargeSettingsFragmentBinding {
        return binding as AutoRechargeSettingsFragmentBinding
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = AutoRechargeSettingsFragmentBinding.inflate(inflater, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ePurseActivity = activity as EPurseActivity?
        if (ePurseActivity == null) return

        val binding = getAutoRechargeBinding()

        ePurseActivity.setDefaultToolbar(binding.toolbar.root, true)

        binding.header.root.text = getTranslatedString(R.string.epurse_settings_auto_recharge_subtitle)

        val ePursePaymentMethod = viewModel.ePursePaymentMethod
        // Every init step below reads ePurseAccount, so the order observer is registered only
        // after a payment method has arrived.
        ePursePaymentMethod.observe(viewLifecycleOwner) { paymentMethod ->

            this.ePurseAccount = paymentMethod

            viewModel.topUpOrderCreated.observe(viewLifecycleOwner) {
                orderJson = it.orders.firstOrNull()

                val currency = orderJson?.topUpOrderResponse?.currency?.let { code -> Currency.getInstance(code) }
                val currencySymbol = ParkeonUtils.getCurrencySymbol(currency)

                // The format string receives the translated label and the currency symbol. The
                // same pattern is reused for the amount label.
                binding.minThresholdLabel.text = String.format(
                    getString(R.string.billing_reminders_fares),
                    getTranslatedString(R.string.epurse_settings_auto_recharge_minimum_threshold_label),
                    currencySymbol
                )

                binding.amountTopUpLabel.text = String.format(
                    getString(R.string.billing_reminders_fares),
                    getTranslatedString(R.string.epurse_settings_auto_recharge_amount_label),
                    currencySymbol
                )

                // The baselines must be loaded before updateSaveButtonState compares against them.
                // The fields are filled before the watchers are attached, so these first writes do
                // not reach the watchers.
                loadSavedAmounts()

                initMinThreshold()
                initAmountTopUp()
                initAutoRechargeSwitch()
                initSaveButton()
                attachAmountWatcher(binding.minThresholdPicker.amountEditText)
                attachAmountWatcher(binding.amountTopUpPicker.amountEditText)
                initThresholdPicker()
                initAmountPicker()

                updateSaveButtonState()

                // A selectedPaymentMethod chosen earlier is kept. Otherwise it is looked up by the
                // autoRecharge.paymentMethod uid stored on the matching e-purse entry.
                viewModel.savedPaymentMethods.observe(viewLifecycleOwner) { savedPaymentMethods ->
                    val paymentMethodModel =
                        savedPaymentMethods?.find { it.uid == ePurseAccount.uid }
                    if (selectedPaymentMethod == null) {
                        val paymentMethodUid = paymentMethodModel?.data?.autoRecharge?.paymentMethod
                        selectedPaymentMethod = savedPaymentMethods?.find { it.uid == paymentMethodUid  }
                    }

                    // If the switch is on but no method could be resolved, the user is prompted to
                    // pick one.
                    if (selectedPaymentMethod == null && binding.autoRechargeSwitch.isChecked) showEmptyMethodsPopup()
                    val paymentMethodView = getPaymentMethodView(ePurseActivity, it)
                    insertPaymentMethodView(paymentMethodView)
                }
            }

            // The order is requested only while none is known. Later payment method emissions
            // reuse the existing orderJson.
            if (orderJson == null)
                viewModel.topUpOrderCreate(
                    CreateOrderTopUpReqModel(
                        paymentMethodUid = paymentMethod.uid,
                    ),
                )
        }

        // The view model also drives the save button's enabled state, so whichever of this
        // observer and updateSaveButtonState runs last decides it.
        viewModel.isTopUpDataChanged().run {
            observe(viewLifecycleOwner) {binding.saveButton.root.isEnabled = it}
        }

        viewModel.accUID.observe(viewLifecycleOwner) { uid ->
            uid?.let {
                viewModel.getInitialEPursePaymentMethod(it)
            }
        }

        // Collection is tied to the view lifecycle scope. Only true emissions show the success
        // dialog.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getAutoDataUpdated().collect {
                if (it) showSaveSuccess();
            }
        }

        applyUiParams()
    }




    /**
     * Delegates to incrementField with the plus button, which is enabled again after the change.
     */
    private fun handlePlusClick(
        binding: EpurseBalancePickerBinding,
        view: View,
    ) {
        incrementField(binding.buttonPlus, binding.amountEditText)
    }

    /**
     * Delegates to decrementField with the minus button.
     */
    private fun handleMinusClick(
        binding: EpurseBalancePickerBinding,
        view: View,
    ) {
        decrementField(binding.buttonMinus, binding.amountEditText)
    }

    /**
     * Recolours the static views from uiParams. Both pickers receive the same tints.
     */
    private fun applyUiParams() {
        val binding = getAutoRechargeBinding()

        binding.header.root.applyBlackTextColor(uiParams)
        binding.enableAutoRechargeLabel.applyTextColor(uiParams.accent100)
        binding.descriptionAutoRecharge.applyBlackTextColor(uiParams)
        binding.autoRechargeSwitch.applyColorOnSwitch(uiParams)
        binding.topUpLabel.applyTextColor(uiParams.accent100)

        binding.minThresholdLabel.applyBlackTextColor(uiParams)
        binding.minThresholdPicker.run {
            buttonMinus.applyTintColorOnImageView(uiParams.primary100)
            buttonPlus.applyTintColorOnImageView(uiParams.primary100)

            amountEditText.setTextColor(uiParams.secondary100)
        }
        binding.amountTopUpPicker.run {
            buttonMinus.applyTintColorOnImageView(uiParams.primary100)
            buttonPlus.applyTintColorOnImageView(uiParams.primary100)

            amountEditText.setTextColor(uiParams.secondary100)
        }
        binding.amountTopUpLabel.applyBlackTextColor(uiParams)
        binding.saveButton.root.applyColorOnButton(uiParams.primary100)
    }


    /**
     * The stored amount is shown only if auto top-up is active, the amount is positive and it is
     * at least the smallest step. Otherwise the smallest step is shown. For example, a stored 300
     * with a smallest step of 500 displays 500.
     */
    internal fun initAmountTopUp() {
        val autoAmount = ePurseAccount.data.autoRecharge?.amount ?: 0

        val amountActivate =
            ePurseAccount.data.autoRecharge?.isActive == true && autoAmount > 0 && autoAmount >=  getMinTopUpAmount()

        if (amountActivate) setAmountText(getAutoRechargeBinding().amountTopUpPicker.amountEditText, autoAmount)
        else {
            orderJson?.topUpOrderResponse?.topUpSteps?.let { steps ->
                setAmountText(getAutoRechargeBinding().amountTopUpPicker.amountEditText, getMinTopUpAmount())
            }
        }
    }

    /**
     * Wires the plus and minus buttons of the top-up amount picker.
     */
    internal fun initAmountPicker() {
        bindPickerButtons(getAutoRechargeBinding().amountTopUpPicker)
    }

    /**
     * Wires the plus and minus buttons of the threshold picker.
     */
    internal fun initThresholdPicker() {
        bindPickerButtons(getAutoRechargeBinding().minThresholdPicker)
    }

    /**
     * Keeps the save button in sync on every edit, turns commas into dots, and normalizes the
     * value when the field loses focus.
     */
    internal fun attachAmountWatcher(field: EditText) {
        field.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Runs on each keystroke, so the save button reflects the live text.
                    updateSaveButtonState()
                }

                override fun afterTextChanged(s: Editable?) {
                    // For example, "5,50" becomes "5.50".
                    val replacedString = s.toString().replace(',', '.')
                    if (!ignoreTextChange) {
                        // The listener is removed while the text is rewritten. Otherwise setText
                        // would call afterTextChanged again and recurse.
                        field.removeTextChangedListener(this)
                        field.setText(replacedString)
                        field.addTextChangedListener(this)
                    } else {
                        // A programmatic write skips the rewrite only once; the flag is cleared
                        // here.
                        ignoreTextChange = false
                    }
                    // Keeps the cursor at the end after the text was replaced.
                    field.setSelection(field.text.toString().length)
                }
            },
        )

        // On focus loss, the text is clamped with a minimum of 1, parsed and written back. If
        // parsing fails, 500 is written.
        field.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val value =
                    parseAmount(
                        normalizeAmountInput(
                            field.text.toString(),
                            1,
                        ).toString(),
                    )
                setAmountText(
                    field,
                    value ?: 500,
                )
            }
        }
    }

    /**
     * The listener is installed before isChecked is set. If the stored state differs from the
     * current switch state, the listener runs at once, loads saved methods and shows the content.
     */
    internal fun initAutoRechargeSwitch() {
        val binding = getAutoRechargeBinding()

        val switch = binding.autoRechargeSwitch

        switch.setOnCheckedChangeListener { _, checked ->
            if (checked) viewModel.getSavedPaymentMethods()
            binding.contentLayout.isVisible = checked
            updateSaveButtonState()
        }

        val isActive = ePurseAccount.data.autoRecharge?.isActive == true
        switch.isChecked = isActive

        // View model feedback overrides the switch only while no payment method is selected.
        // FlowObserver just collects the flow; the work happens in onEach.
        val switchFeedback = viewModel.getAutoTopUpSwitchFeedback().onEach {
            if (selectedPaymentMethod == null) binding.autoRechargeSwitch.isChecked = it
        }
        FlowObserver(viewLifecycleOwner, switchFeedback) {}
    }

    /**
     * An active stored setting shows the persisted threshold, or 0 if it has none. Otherwise the
     * field starts at 500.
     */
    internal fun initMinThreshold() {
        val minEditText = getAutoRechargeBinding().minThresholdPicker.amountEditText

        val persistedMinThreshold = ePurseAccount.data.minThreshold ?: 0

        val autoRecharge = ePurseAccount.data.autoRecharge
        if (autoRecharge != null && autoRecharge.isActive) {
            setAmountText(minEditText, persistedMinThreshold)
        } else {
            setAmountText(minEditText, 500)
        }
    }

    /**
     * The click goes through the same handleSave that saveClick exposes.
     */
    internal fun initSaveButton() {
        val binding = getAutoRechargeBinding()
        binding.saveButton.root.applyColorOnButton(uiParams.primary100)
        binding.saveButton.root.text = getTranslatedString(R.string.general_save)

        binding.saveButton.root.setOnClickListener { view ->
            handleSave(this, binding, view)
        }

        updateSaveButtonState()
    }

    /**
     * Commas are stripped first. Text ending in the currency's decimal separator is returned as it
     * is, so a partial entry like "5." stays untouched.
     */
    private fun normalizeAmountInput(text: String, minAmount: Long): CharSequence {
        val newString = text.replace(",", "")

        if(newString.endsWith(currencyFormat?.decimalFormatSymbols?.decimalSeparator.toString()))  return newString

        // The original text, commas included, is parsed. A null parse yields a null result, which
        // then goes to formatAmount.
        val valueSteps = parseAmount(text)

        val topUpMax = getMaxTopUpAmount()
        var result: Long? = valueSteps?.let { value ->

            val state = getAmountState(value, minAmount)

            // Out-of-range values show the allowed range and are clamped. For example, with a
            // maximum of 5000, an input of 7000 becomes 5000, and 0 with a minimum of 1 becomes 1.
            when (state) {
                AmountState.ToBig -> {
                    showInvalidAmount(minAmount)
                    topUpMax
                }
                AmountState.ToSmall -> {
                    showInvalidAmount(minAmount)
                    minAmount
                }
                AmountState.Valid -> {
                    value
                }
            }
        }

        return formatAmount(result, addSymbol = false)
    }

    /**
     * The message is followed by the range from minStep to the maximum step, both formatted with
     * the currency symbol.
     */
    private fun showInvalidAmount(minStep: Long) {
        val message = getTranslatedString(R.string.epurse_topup_form_invalid_amount_popup_message)

        displayMessage(
            message +
                System.lineSeparator() +
                "\"${formatAmount(minStep, addSymbol = true)} - ${formatAmount(
                    getMaxTopUpAmount(),
                    addSymbol = true,
                )}\"",
        )
    }

    /**
     * The minimum is checked first. With a minimum of 1 and a maximum of 5000, 0 is ToSmall, 6000
     * is ToBig and 2500 is Valid. When there are no steps the maximum is 0, so any positive value
     * is ToBig.
     */
    private fun getAmountState(
        value: Long,
        min: Long,
    ): AmountState =
        when {
            value < min -> AmountState.ToSmall
            value > getMaxTopUpAmount() -> AmountState.ToBig
            else -> AmountState.Valid
        }

    /**
     * An empty or unparseable field counts as 0. An exact maximum stops here. A step past the
     * maximum is clamped by normalizeAmountInput, and a null parse falls back to the maximum.
     */
    private fun incrementField(
        button: ImageView,
        field: EditText?,
    ) {
        val current = field?.text?.toString()?.let { parseAmount(it) } ?: 0L
        if (current == getMaxTopUpAmount()) return
        val newValue = parseAmount(normalizeAmountInput(formatAmount(stepUp(current), addSymbol = false).toString(), 1).toString())
        setAmountText(field, newValue ?: getMaxTopUpAmount())
        button.isEnabled = true
    }

    /**
     * Stops when the field is exactly 1. A step below 1 is clamped back to 1 by
     * normalizeAmountInput, and a null parse also falls back to 1.
     */
    private fun decrementField(
        button: ImageView,
        field: EditText?,
    ) {
        val current = field?.text?.toString()?.let { parseAmount(it) } ?: 0L
        if (current == 1L) return
        val newValue = parseAmount(normalizeAmountInput(formatAmount(stepDown(current), addSymbol = false).toString(), 1).toString())
        setAmountText(field, newValue ?: 1)
        button.isEnabled = true
    }

    /**
     * The flag is set before writing, so the watcher's afterTextChanged skips its comma rewrite
     * for this change and resets the flag.
     */
    private fun setAmountText(
        field: TextView?,
        value: Long,
    ) {
        ignoreTextChange = true
        field?.text = formatAmount(value, addSymbol = false)
    }

    /**
     * Clears every item added by the superclass, so this screen shows no menu entries.
     */
    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
    }

    override fun onNotification(
        id: Int,
        obj: Any?,
    ) {
        super.onNotification(id, obj)
        when (id) {
            // Result of saving a payment method
            NotificationCenter.ON_PAYMENT_METHOD_SAVE_RESULT -> {
                // The cast throws ClassCastException if this notification carries anything other
                // than an ActivityResult.
                obj as ActivityResult

                // Replaced regardless of the result code. It becomes null when the extras lack the
                // saved method.
                selectedPaymentMethod = obj.data?.extras?.getParcelable<PaymentMethodModel>("paymentMethodSaved")

                // Only RESULT_OK goes on to patch the settings; other codes leave the selection
                // updated but send nothing.
                when (obj.resultCode) {
                    AppCompatActivity.RESULT_OK -> {
                        onAutoRechargeConfirmed()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Sends the patch using the current switch state, then reloads saved methods so the list
     * reflects the change.
     */
    private fun onAutoRechargeConfirmed() {
        val autoRechargeActive = getAutoRechargeBinding().autoRechargeSwitch.isChecked
        patchAutoRecharge(autoRechargeActive)
        viewModel.getSavedPaymentMethods()
    }

    /**
     * Builds replace operations for isActive, minThreshold and autoRecharge.amount. The payment
     * method uid is added only when one is selected.
     */
    private fun patchAutoRecharge(activate: Boolean) {
        val binding = getAutoRechargeBinding()
        val patchReqModels: ArrayList<PatchReqModel> = arrayListOf()

        patchReqModels.add(
            PatchReqModel(
                op = "replace",
                path = "/data/autoRecharge/isActive",
                value = activate,
            ),
        )

        // This is null when the field text cannot be parsed, and the null is sent as the value.
        val threshold =
            binding.minThresholdPicker.amountEditText.text
                ?.toString()
                ?.let { parseAmount(it) }

        val amount =
            binding.amountTopUpPicker.amountEditText.text
                ?.toString()
                ?.let { parseAmount(it) }

        patchReqModels.addAll(
            arrayOf(
                PatchReqModel(
                    op = "replace",
                    path = "/data/minThreshold",
                    value = threshold,
                ),
                PatchReqModel(
                    op = "replace",
                    path = "/data/autoRecharge/amount",
                    value = amount,
                ),
            ),
        )

        selectedPaymentMethod?.uid?.let {
            patchReqModels.add(
                PatchReqModel(
                    op = "replace",
                    path = "/data/autoRecharge/paymentMethod",
                    value = it,
                ),
            )
        }

        // The !! throws NullPointerException if the e-purse has no uid.
        viewModel.updateAutoPaymentMethod(ePurseAccount.uid!!, patchReqModels)
    }

    /**
     * An active setting uses the stored amount and threshold, with the threshold 0 if unset.
     * Otherwise both baselines become the smallest top-up step.
     */
    internal fun loadSavedAmounts() {
        val autoRecharge = ePurseAccount.data.autoRecharge
        if (autoRecharge?.isActive == true) {
            savedAutoAmount = autoRecharge.amount
            savedMinThreshold = ePurseAccount.data.minThreshold ?: 0
        } else {
            savedAutoAmount = getMinTopUpAmount()
            savedMinThreshold = savedAutoAmount
        }
    }

    private fun isAutoRechargeChanged(ePurse: PaymentMethodModel): Boolean {
        val binding = getAutoRechargeBinding()
        // Without stored auto-recharge settings a checked switch counts as a change. Toggling the
        // switch counts as a change regardless of the amounts.
        val autoRecharge = ePurse.data.autoRecharge ?: return binding.autoRechargeSwitch.isChecked
        val switchChanged = binding.autoRechargeSwitch.isChecked != autoRecharge.isActive
        // With the switch unchanged, the parsed field values are compared with the baselines.
        // Unparseable text parses to null, which never equals a Long and so counts as a change.
        if (!switchChanged) {
            val thresholdChanged =
                binding.minThresholdPicker.amountEditText.text
                    ?.toString()
                    ?.let { parseAmount(it) } != savedMinThreshold
            val autoAmountChanged =
                binding.amountTopUpPicker.amountEditText.text
                    ?.toString()
                    ?.let { parseAmount(it) } != savedAutoAmount
            return thresholdChanged || autoAmountChanged
        }
        return true
    }

    /**
     * With the switch on, any change counts. With it off, saving is enabled if nothing is stored
     * or the stored setting is active; for example, unchecking a stored active setting enables
     * save.
     */
    internal fun updateSaveButtonState() {
        val binding = getAutoRechargeBinding()
        val enabled =
            if (binding.autoRechargeSwitch.isChecked) {
                isAutoRechargeChanged(ePurseAccount)
            } else {
                val autoRecharge = ePurseAccount.data.autoRecharge
                autoRecharge == null || binding.autoRechargeSwitch.isChecked != autoRecharge.isActive
            }
        binding.saveButton.root.isEnabled = enabled
    }


    /**
     * The popup cannot be cancelled. Its OK button listener carries this fragment and the value 1.
     */
    internal fun showEmptyMethodsPopup() {
        val context = context ?: return
        val alertDialog = Popup(context, uiParams)
        alertDialog.setCancelable(false)
        alertDialog.setMessage(R.string.epurse_settings_topup_methods_empty_text)
        alertDialog.setPositiveButton(R.string.general_ok, PersonalDataDialogClickListener(this, 1))
        displayDialog(alertDialog)
    }

    /**
     * A 0 is passed as the fourth argument of displayAlertDialog.
     */
    internal fun showSaveSuccess() {
        screenManager?.displayAlertDialog(
            R.string.epurse_settings_auto_recharge_save_changes_popup_message,
            R.string.general_success_label,
            R.string.general_ok,
            0,
        )
    }

    /**
     * There are three paths. With no method selected, the user chooses one. With a saved method,
     * the settings are patched at once. With an unsaved method, ResultActivity saves it first, and
     * the outcome returns through onNotification.
     */
    override fun paymentAction() {
        val binding = getAutoRechargeBinding()
        if (selectedPaymentMethod == null) {
            choosePaymentMethod()
        } else if (selectedPaymentMethod!!.isSaved) {
            onAutoRechargeConfirmed()
        }
        else {
            (activity as ResultActivity?)?.savePaymentMethod(
                selectedPaymentMethod!!,
                null,
                EPurseAutoTopUpSaveBankCardInit,
            )
        }
    }

    /**
     * The base class inserts the payment method view into this container.
     */
    override val paymentMethodContainer: FrameLayout get() = getAutoRechargeBinding().paymentMethodContainer


    companion object {

        /**
         * Size of one plus or minus picker step.
         */
        const val AMOUNT_MULTIPLIER = 100L

        @JvmStatic
        fun saveClick(fragment: EPurseAutoTopUpFragment, binding: AutoRechargeSettingsFragmentBinding, view: View) {
            handleSave(fragment, binding, view)
        }

        @JvmStatic
        fun plusClick(fragment: EPurseAutoTopUpFragment, binding: EpurseBalancePickerBinding, view: View) {
            fragment.handlePlusClick(binding, view)
        }

        @JvmStatic
        fun minusClick(fragment: EPurseAutoTopUpFragment, binding: EpurseBalancePickerBinding, view: View) {
            fragment.handleMinusClick(binding, view)
        }

        /**
         * Any button opens payment method selection and then dismisses the dialog. The which value
         * is ignored.
         */
        @JvmStatic
        fun onDialogClick(fragment: EPurseAutoTopUpFragment, dialog: DialogInterface, which: Int) {
            fragment.choosePaymentMethod()
            dialog.dismiss()
        }

        /**
         * Both amounts are checked against a minimum of 1 and the maximum step, and unparseable
         * text counts as 0, which is invalid. On failure, focus is cleared so the focus listener
         * clamps a field that had focus. Otherwise an active switch goes through check3dsAndPay
         * and an inactive one is patched as disabled.
         */
        private fun handleSave(
            fragment: EPurseAutoTopUpFragment,
            binding: AutoRechargeSettingsFragmentBinding,
            view: View,
        ) {
            val minThresholdValid = fragment.parseAmount(
                binding.minThresholdPicker.amountEditText.text.toString(),
            ).let { fragment.getAmountState(it ?: 0L, 1) == AmountState.Valid }

            val amountValid = fragment.parseAmount(
                binding.amountTopUpPicker.amountEditText.text.toString(),
            ).let { fragment.getAmountState(it ?: 0L, 1) == AmountState.Valid }

            if (!minThresholdValid || !amountValid) {
                binding.minThresholdPicker.amountEditText.clearFocus()
                binding.amountTopUpPicker.amountEditText.clearFocus()
                return
            }

            if (binding.autoRechargeSwitch.isChecked) fragment.check3dsAndPay()
            else fragment.patchAutoRecharge(binding.autoRechargeSwitch.isChecked)
        }
    }

}
