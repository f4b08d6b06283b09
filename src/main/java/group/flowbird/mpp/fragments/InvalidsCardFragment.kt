/*
 * Collects a card number and an optional expiry date and writes both onto the car of the account's
 * default parking order. It then leaves the screen and posts ON_CMI_DETAILS_CHOSE. The number
 * field is reformatted on every keystroke by cmiNumberTextWatcher. A picked date reaches
 * onNotification as ON_DATE_TIME_PICKED, is kept in expiryDateTime and is read later by
 * saveCmiDetails. onViewCreated sets texts, applies the setter's params, then wires the listeners;
 * the companion functions route the same clicks from outside.
 */
package group.flowbird.mpp.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.CmiDetailsBinding
import group.flowbird.mpp.dialogs.DateTimePickerDialog
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.formatToServerPattern
import group.flowbird.mpp.utils.getCustomDateTypeSix
import group.flowbird.mpp.utils.toUTC
import group.flowbird.mpp.utils.utcToZoned
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.CmiDetailsFragmentSetter
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId

class InvalidsCardFragment @JvmOverloads constructor(
    override val trackScreenNameResId: Int? = null
) : HeaderAbstractFragment() {

  override val headerStringResId: Int = R.string.general_category_pmr_label
  /**
   * Null means no date was picked or the date was cleared; saveCmiDetails then sends "permanent"
   * instead of a date.
   */
  private var expiryDateTime: OffsetDateTime? = null

  /**
   * The cast holds because initViewBinding inflates a CmiDetailsBinding; it is only usable while
   * the view binding exists.
   */
  private val cmiDetailsBinding: CmiDetailsBinding
    get() = binding as CmiDetailsBinding

  // Removes whitespace and inserts a space after the first five digits, keeping the cursor position
  private val cmiNumberTextWatcher = object : TextWatcher {

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    // Any edit clears the missing-number error, then rebuilds the text. Example: "1234 56" is
    // cleaned to "123456" and formatted to "12345 6"; "1234567" becomes "12345 67", since only the
    // first match gets a space.
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
      cmiDetailsBinding.cmiNumberInput.error = null
      cmiDetailsBinding.cmiNumberInput.editText?.let { editText ->
        text?.let {

          // Detached during setText so the rewrite does not re-enter this callback; it is
          // re-attached afterwards.
          editText.removeTextChangedListener(this)
          val originalLength = it.length
          val originalCursor = editText.selectionStart

          val cleaned = it.toString().replace(WHITESPACE_REGEX, "")
          val formatted = cleaned.replaceFirst(CMI_GROUPING_REGEX, "$1 $2")

          editText.setText(formatted)
          val newLength = editText.text.length
          // Keeps the cursor the same distance from the end. Example: "123456" with the cursor at
          // 6 becomes "12345 6", so the cursor moves to 7 + 6 - 6 = 7. coerceAtLeast(0) guards
          // against a negative index when removed spaces outnumber the characters before the
          // cursor.
          editText.setSelection((newLength + originalCursor - originalLength).coerceAtLeast(0))
          editText.addTextChangedListener(this)
        }
      }
    }

    override fun afterTextChanged(text: Editable?) {}
  }

  /**
   * Opens a date-only picker whose neutral button is labelled as clear. onNotification handles
   * ON_DATE_TIME_PICKED, where a null payload resets the date.
   */
  private fun showDatePicker() {
    val dialog = DateTimePickerDialog().apply {
      arguments = DateTimePickerDialog.getArguments(
        DateTimePickerDialog.PickerArgs(
          pickerType = DateTimePickerDialog.PickerType.DateOnly,
          neutralTitle = getTranslatedString(R.string.general_clear)
        )
      )
    }
    dialog.show(requireActivity().supportFragmentManager, DateTimePickerDialog::class.java.name)
  }


  /**
   * Blank input, including spaces only, counts as missing.
   */
  private fun hasCmiNumber(cmiNum: String) = cmiNum.isNotBlank()

  private fun setUpListeners() {
    cmiDetailsBinding.cmiNumberInput.editText?.addTextChangedListener(cmiNumberTextWatcher)
    cmiDetailsBinding.dateTextInput.setEndIconOnClickListener { showDatePicker() }
    cmiDetailsBinding.dateTextInput.editText?.setOnClickListener { showDatePicker() }
    cmiDetailsBinding.floatingBottomButton.root.setOnClickListener { saveCmiDetails() }
  }

  /**
   * A missing number only sets the field error and stays on the screen.
   */
  private fun saveCmiDetails() {
    val cmiNumber = cmiDetailsBinding.cmiNumberInput.editText?.text.toString()
    if (!hasCmiNumber(cmiNumber)) {
      cmiDetailsBinding.cmiNumberInput.error =
        getTranslatedString(R.string.parking_vehicle_pmr_details_missed_error_label)
      return
    }
    // Throws ClassCastException if the default parking order is not an Order.
    val default = flowbirdRepository.accountRepository.getDefaultParkingOrder() as Order

    // Without a car nothing is written, but the screen still closes and the notification is still
    // sent.
    default.car?.let { car ->
      car.updateCardIdentifier(cmiNumber)
      // A picked date is converted to UTC and formatted in the server pattern; with no date, the
      // literal "permanent" is stored.
      car.updateCardExpiryDate(
        expiryDateTime?.toUTC()?.formatToServerPattern() ?: "permanent"
      )
    }
    requireActivity().onBackPressed()
    NotificationCenter.notify(NotificationCenter.ON_CMI_DETAILS_CHOSE)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    // Removes every options item so this screen shows no menu.
    menu.clear()
  }

  override fun onNotification(id: Int, data: Any?) {
    super.onNotification(id, data)

    when (id) {
      NotificationCenter.ON_DATE_TIME_PICKED -> {
        // The payload is read as a UTC LocalDateTime and converted to the device zone before
        // display; null falls through to the default "no expiry" label and clears the stored date.
        val dateText: String = (data as LocalDateTime?)?.let {
          expiryDateTime = it.utcToZoned(ZoneId.systemDefault()).toOffsetDateTime()
          // expiryDateTime was assigned on the line above, so it is non-null here.
          expiryDateTime!!.getCustomDateTypeSix(context = requireContext())
        }
          ?: kotlin.run {
            expiryDateTime = null
            getTranslatedString(R.string.parking_vehicle_pmr_details_exp_date_value_label)
          }
        cmiDetailsBinding.dateTextInput.editText?.apply {
          setText(dateText)
          // Focus is dropped so the non-focusable date field does not stay highlighted after the
          // picker closes.
          if (hasFocus()) {
            clearFocus()
          }
        }

      }
    }
  }

  companion object {

    private val WHITESPACE_REGEX = """\s""".toRegex()
    /**
     * Captures the first five digits and the digit after them, so a space is only inserted once a
     * sixth digit exists.
     */
    private val CMI_GROUPING_REGEX = """(\d{5})(\d)""".toRegex()

    /** The date field's end icon, dispatched through ActionClickListener. */
    @JvmStatic
    fun onDateIconClick(fragment: InvalidsCardFragment, view: View) = fragment.showDatePicker()

    /** The date field's click, dispatched through PaymentSummaryClickListener. */
    @JvmStatic
    fun onDateFieldClick(fragment: InvalidsCardFragment, view: View) = fragment.showDatePicker()

    /** The save button's click, dispatched through ButtonClickListener. */
    @JvmStatic
    fun onSaveClick(fragment: InvalidsCardFragment, view: View) = fragment.saveCmiDetails()
  }

  /**
   * The setter runs after the default hints and texts are set, so anything it changes is applied
   * last; listeners are attached at the end.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (activity as MainActivity).setDefaultToolbar(cmiDetailsBinding.toolbar.root, true)
    cmiDetailsBinding.cmiNumberInput.hint = getTranslatedString(R.string.parking_vehicle_pmr_details_card_number_label)
    cmiDetailsBinding.dateTextInput.apply {
      editText?.apply {
        // Not focusable, so tapping opens the picker instead of the keyboard.
        isFocusable = false
      }
      hint = getTranslatedString(R.string.payment_details_banking_card_expiry_date_label)
      editText?.setText(getTranslatedString(R.string.parking_vehicle_pmr_details_exp_date_value_label))
    }
    cmiDetailsBinding.floatingBottomButton.root.text = getTranslatedString(R.string.general_save)

    CmiDetailsFragmentSetter().setParams(binding, uiParams)

    setUpListeners()
  }

  override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): CmiDetailsBinding {
    return CmiDetailsBinding.inflate(inflater, container, false)
  }
}
