/*
 * Base for address-entry screens that lock the street and city fields until a post code lookup
 * fills them, but only when the current customer has address auto-completion on. Subclasses supply
 * the four input layouts and getPostCode. Setup calls initEditableFieldsByCountry or
 * initEditableFields, which decide through setEditableFieldsForPostCode whether to lock. While the
 * fields are locked and empty, tapping street or city, or pressing Done on the house field, runs
 * the zip code check and then the house check, and calls getPostCode only if both pass.
 */
package group.flowbird.mpp.fragments.account

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.validation.fieldsValidator.BillingAddressStepFieldValidator
import group.flowbird.mpp.views.viewFields.MTextInputLayout
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import kotlinx.coroutines.launch

abstract class AbstractAddressFragment : ScreenTrackAbstractFragment() {

    /**
     * Stays null until a subclass sets it. While it is null, every lookup trigger silently does
     * nothing.
     */
    var validator: BillingAddressStepFieldValidator? = null
        protected set
    /**
     * Holds the inverse of the last editable value passed to setEditableFieldsForPostCode. It is
     * only updated when the customer has auto-completion on.
     */
    protected var isDisabledFocusField = false

    abstract val addressTextInput: MTextInputLayout
    abstract val cityTextInput: MTextInputLayout
    abstract val zipCodeTextInput: MTextInputLayout
    abstract val houseTextInput: MTextInputLayout

    abstract fun getPostCode()

    /**
     * The zip code is validated first, and the house check runs only if that passes. So
     * getPostCode needs a non-null validator and both fields valid.
     */
    private fun validateAndFetchPostCode() {
        lifecycleScope.launch {
            val zipCodeInput = validator?.zipCodeValidator ?: return@launch
            if (!zipCodeInput.validate()) return@launch
            val houseTextInput = validator?.houseValidator ?: return@launch
            if (houseTextInput.validate()) getPostCode()
        }
    }

    private fun onEditorAction(
        textView: TextView,
        actionId: Int,
        keyEvent: KeyEvent?
    ): Boolean {
        // Always returns false, so the action is not reported as consumed even after Done starts a
        // lookup.
        val result = when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                validateAndFetchPostCode()
                false
            }

            else -> {
                false
            }
        }
        return result
    }

    protected fun initEditableFields(isAddressAutoCompleteActive: Boolean) {
        // Changes editability only when all four fields are empty, so an address that is already
        // filled stays editable. The fields lock when auto-completion is active.
        if (isEmptyFields()) {
            setEditableFieldsForPostCode(!isAddressAutoCompleteActive)
        }
    }

    protected fun initEditableFieldsByCountry(country: String?) {
        val isAddressAutoCompleteActive =
            TrademarkSingleton.getDeploymentCountry(country)?.addressAutoCompleteActive ?: false
        // If the fields were locked earlier and the new country has no auto-completion, they are
        // unlocked whatever they contain. Otherwise the empty-field rule applies. An unknown
        // country counts as inactive.
        if (isDisabledFocusField && !isAddressAutoCompleteActive) {
            setEditableFieldsForPostCode(true)
        } else {
            initEditableFields(isAddressAutoCompleteActive)
        }
    }

    protected fun isEmptyFields(): Boolean {
        // A null editText yields a null length, which is not 0, so any missing field makes this
        // false.
        return addressTextInput.editText?.text?.length == 0
                && cityTextInput.editText?.text?.length == 0
                && houseTextInput.editText?.text?.length == 0
                && zipCodeTextInput.editText?.text?.length == 0
    }

    protected fun setEditableFieldsForPostCode(editable: Boolean) {
        // Does nothing unless the current customer has auto-completion on, and a null customer
        // counts as off. The house and zip fields are never locked here.
        if (flowbirdRepository.accountRepository.currentCustomer?.isAddressAutoCompleteActive == true) {
            isDisabledFocusField = !editable
            addressTextInput.editText?.isFocusable = editable
            addressTextInput.editText?.isFocusableInTouchMode = editable
            cityTextInput.editText?.isFocusable = editable
            cityTextInput.editText?.isFocusableInTouchMode = editable
            applyGreyedOutState(greyedOut = !editable)
        }
    }

    private fun applyGreyedOutState(greyedOut: Boolean) {
        // Grey is used only when locking with all fields empty. For example, locking with the city
        // already typed keeps the primary tint and takes the else branch below.
        val backgroundColor = (if (greyedOut && isEmptyFields()) {
            uiParams.black50
        } else {
            uiParams.primary100
        })
        val colorStates = UiParamsSetter.getColorStateList(backgroundColor)
        addressTextInput.setStartIconTintList(colorStates)
        cityTextInput.setStartIconTintList(colorStates)

        if (greyedOut && isEmptyFields()) {
            // While address and city are locked, tapping them or finishing the house number triggers the post code lookup
            addressTextInput.error = null
            cityTextInput.error = null
            addressTextInput.editText?.setOnClickListener { validateAndFetchPostCode() }
            cityTextInput.editText?.setOnClickListener { validateAndFetchPostCode() }
            houseTextInput.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
            houseTextInput.editText?.setOnEditorActionListener(::onEditorAction)
        } else {
            // Removing the click listeners and restoring Next lets the house field move on
            // normally instead of starting a lookup.
            addressTextInput.editText?.setOnClickListener(null)
            cityTextInput.editText?.setOnClickListener(null)
            houseTextInput.editText?.imeOptions = EditorInfo.IME_ACTION_NEXT
            houseTextInput.editText?.setOnEditorActionListener(null)
        }
    }

    companion object {
        /** The address field's click, dispatched through FragmentViewClickDispatcher. */
        @JvmStatic
        fun onAddressFieldClick(fragment: AbstractAddressFragment, view: View) = fragment.validateAndFetchPostCode()

        /** The city field's click, dispatched through com.batch.android.click.NavigationClickListener. */
        @JvmStatic
        fun onCityFieldClick(fragment: AbstractAddressFragment, view: View) = fragment.validateAndFetchPostCode()
    }
}
