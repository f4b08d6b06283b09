/*
 * Shows a saved bookmark for editing: a label field, a read-only list of its tariff, vehicle,
 * position, duration and payment account, a reminder delay field and a save button. onViewCreated
 * reads the Bookmark from the arguments and builds the list with getDetailsItems and
 * NestedDetailsAdapter. It then fills reminderDelayDateHolder and sets up the reminder field, the
 * save button and the view-model observers, in that order. Pickers report back through
 * onNotification, which stores a new duration in pendingDuration or a new delay in
 * reminderDelayText. saveBookmark copies these onto the bookmark and hands it to
 * BookmarkEditViewModel, whose result either closes the screen or re-enables the button.
 */
package group.flowbird.mpp.fragments.bookmarks

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.adapters.NestedDetailsAdapter
import group.flowbird.mpp.databinding.BookmarkEditFragmentBinding
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.fragments.CircularPaymentFragment
import group.flowbird.mpp.fragments.HoursDaysPickerDialog
import group.flowbird.mpp.fragments.MinutesPickerDialog
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.model.DateHolder
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.pojo.bookmarks.Bookmark
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.utils.IsoUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.bookmark.StringFormatter
import group.flowbird.mpp.utils.paymentAccount.PaymentAccountLogoProvider
import group.flowbird.mpp.viewModel.bookmark.BookmarkEditViewModel
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.BookmarkEditFragmentSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.DynamicUiParamsDialogFragment

class BookmarkEditFragment : HeaderAbstractFragment() {

    override val trackScreenNameResId = R.string.bookmark_navigation_menu
    override val headerStringResId = R.string.bookmark_management_edit_screen_title

    /**
     * Scoped to this fragment and built by the viewModelFactory the base class provides.
     */
    private val editViewModel by viewModels<BookmarkEditViewModel> { viewModelFactory }
    /**
     * Read from the arguments in onViewCreated, so any earlier access throws. saveBookmark changes
     * this same object before sending it.
     */
    lateinit var bookmark: Bookmark

    private lateinit var detailsAdapter: NestedDetailsAdapter

    /**
     * Casts the base class's generic binding. This only holds because initViewBinding inflates
     * this binding type.
     */
    private val fragmentBinding: BookmarkEditFragmentBinding
        get() = binding as BookmarkEditFragmentBinding

    /**
     * Duration from ON_BOOKMARK_DURATION_ADDED. While it is null, the bookmark's own duration is
     * displayed and kept on save.
     */
    private var pendingDuration: String? = null
    private var sisTheme: String? = null
    /**
     * The value written to bookmark.reminderDelay on save. updateReminderText and the picker
     * notifications set it; if the reminder field is never set up, it stays as initialised.
     */
    private var reminderDelayText = ""
    /**
     * Null until the view model delivers a list. While it is null, getDetailsItems adds no payment
     * row.
     */
    private var paymentMethods: List<PaymentMethodModel>? = null

    private var durationHolder: DateHolder? = null
    /**
     * Assigned in onViewCreated before setupReminderField reads it, either parsed from the
     * bookmark or given a default.
     */
    private lateinit var reminderDelayDateHolder: DateHolder


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the dynamic UI params to the views before any content is set on them.
        BookmarkEditFragmentSetter().setParams(binding, uiParams)

        (activity as NoTitleActivity?)?.setDefaultToolbar(fragmentBinding.toolbar.root)
        // The double-bang makes a missing argument crash at once; the stored value must be a
        // Bookmark or the cast throws.
        bookmark = requireArguments().getParcelable<Parcelable>(FRAGMENT_ARGUMENT_BOOKMARK)!! as Bookmark

        fragmentBinding.bookmarkEdit.editText?.setText(bookmark.label.orEmpty())

        // Built before payment methods arrive, so the first list has no payment row; the
        // paymentMethods observer replaces the items later.
        detailsAdapter = NestedDetailsAdapter(getDetailsItems(), uiParams)
        fragmentBinding.recyclerView.adapter = detailsAdapter

        durationHolder = IsoUtils.formatDate(bookmark.duration)

        val productType = ProductType.getTypeByConstant(bookmark.type)
        // Defaults apply only when the bookmark has no reminder. Long-term products get 1 day and
        // 0 hours; others get hour 15. For those others the minute stays 0, so updateReminderText
        // falls back to the view model's minute or 5.
        if (bookmark.reminderDelay.isNotEmpty())
            reminderDelayDateHolder = IsoUtils.formatDate(bookmark.reminderDelay)
        else {
            reminderDelayDateHolder = DateHolder()
            if (productType == ProductType.LONG_TERM) {
                reminderDelayDateHolder.day = 1
                reminderDelayDateHolder.hour = 0
            } else
                reminderDelayDateHolder.hour = 15
        }

        // setupReminderField needs reminderDelayDateHolder assigned above. observeViewModel comes
        // last because it starts the payment-method request.
        setupReminderField()
        setupSaveButton()
        observeViewModel()
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        BookmarkEditFragmentBinding.inflate(inflater, container, false)

    /**
     * Rebuilds the whole list on every call from bookmark, pendingDuration and paymentMethods.
     * Returns an empty list when the fragment has no context.
     */
    private fun getDetailsItems(): ArrayList<NestedDetailsAdapter.DetailDataModel> {
        val items = ArrayList<NestedDetailsAdapter.DetailDataModel>()

        context?.let { context ->

            if (uiParams.isTarriffVisibility) {
                items.add(
                    NestedDetailsAdapter.DetailDataModel(
                        title = bookmark.userTypeLabel,
                        leftIcon = R.drawable.ic_user.toDrawable(),
                        leftIconTintColor = uiParams.primaryIcon100,
                    )
                )
            }

            items.add(
                NestedDetailsAdapter.DetailDataModel(
                    title = StringFormatter.getCarName(
                        bookmark.vehicle.plate,
                        bookmark.vehicle.label,
                        requireContext()
                    ),
                    leftIcon = resHelper.getVehicleIconId(bookmark.vehicle.category).toDrawable(),
                    leftIconTintColor = uiParams.primaryIcon100,
                )
            )

            items.add(
                NestedDetailsAdapter.DetailDataModel(
                    title = "${bookmark.posLabel}${bookmark.posNumber}",
                    secondTitle = bookmark.city,
                    leftIcon = R.drawable.ic_address.toDrawable(),
                    leftIconTintColor = uiParams.primaryIcon100,
                )
            )

            // START_STOP products get no duration row. The row shows pendingDuration when set,
            // otherwise the bookmark's duration. When duration editing is enabled every type shows
            // the arrow, but only HOURLY gets a click action.
            if (ProductType.getTypeByConstant(bookmark.type) != ProductType.START_STOP) {
                items.add(
                    NestedDetailsAdapter.DetailDataModel(
                        title = IsoUtils.formatDate(pendingDuration ?: bookmark.duration)
                            .getLongMode(context),
                        leftIcon = R.drawable.ic_clock_for_table.toDrawable(),
                        rightIcon = if (uiParams.isBookmarkEditDuration) R.drawable.ic_arrow_right else null,
                        leftIconTintColor = uiParams.primaryIcon100,
                        rightIconClick = if (uiParams.isBookmarkEditDuration && ProductType.getTypeByConstant(
                                bookmark.type
                            ) == ProductType.HOURLY
                        ) {
                            {
                                goToCircularPayment()
                            }
                        } else null
                    )
                )
            }
            // Accounts with a null uid are skipped, so a bookmark with a null paymentAccountUid
            // matches nothing and gets no payment row.
            val paymentAccount = paymentMethods?.firstOrNull { it.uid != null && it.uid == bookmark.paymentAccountUid }
            if (paymentAccount != null) {
                // An account whose type cannot be resolved is treated as a bank card.
                val paymentMethodType =
                    PaymentMethodType.findForPaymentMethod(paymentAccount)
                        ?: PaymentMethodType.BANK_CARD
                val paymentMethodItem = when (paymentMethodType) {
                    PaymentMethodType.BANK_CARD, PaymentMethodType.PCARD -> {
                        val pan =
                            paymentAccount.data.displayMaskedPAN ?: return@let // no card entry without a masked PAN
                        NestedDetailsAdapter.DetailDataModel(
                            title = pan,
                            leftIcon = PaymentAccountLogoProvider.getPSPLogoRes(paymentAccount.data.cardType).toDrawable(),
                        )
                    }

                    PaymentMethodType.EPURSE -> {
                        // Shows the recipient name, falling back to the translated type name when
                        // there is none.
                        NestedDetailsAdapter.DetailDataModel(
                            title = paymentAccount.data.recipientName ?: getTranslatedString(paymentMethodType.displayNameId),
                            leftIcon = paymentMethodType.iconResId.toDrawable()
                        )
                    }

                    else -> {
                        NestedDetailsAdapter.DetailDataModel(
                            title = getTranslatedString(paymentMethodType.displayNameId),
                            leftIcon = paymentMethodType.iconResId.toDrawable()
                        )
                    }
                }
                items.add(paymentMethodItem)
            }
        }

        return items
    }

    /**
     * Registers both observers against the view lifecycle and then asks for the payment methods.
     */
    private fun observeViewModel() {
        editViewModel.updatedBookmark.observe(
            viewLifecycleOwner,
            Observer { result ->
                when (result) {
                    is HttpResult.Success -> {
                        // On success the progress dialog is hidden and the screen goes back.
                        hideProgressDialog()
                        (activity as AuthenticatedActivity?)?.onBackPressed()
                    }

                    is HttpResult.Error -> {
                        // The base class handles the error. The button that saveBookmark disabled
                        // is re-enabled so the user can retry.
                        super.onUnSuccessResponse(result.parkeonApiError)
                        fragmentBinding.floatingBottomButton.root.isEnabled = true
                    }
                }
            }
        )

        // Each delivery replaces the stored list and rebuilds every row, which adds the payment
        // row once a uid matches.
        editViewModel.paymentMethods.observe(viewLifecycleOwner) { paymentMethods ->
            this.paymentMethods = paymentMethods
            detailsAdapter.update(getDetailsItems())
        }

        // The PCard flag from the UI params is passed along to the request.
        editViewModel.getPaymentMethods(uiParams.isPCardEnabled)
    }

    /**
     * Opens the circular payment screen in edit mode with the bookmark and the current duration,
     * using pendingDuration first. The ON_BOOKMARK_DURATION_ADDED branch of onNotification stores
     * a new duration and then presses back.
     */
    private fun goToCircularPayment() {
        (activity as MainActivity?)
            ?.goToFragment(
                CircularPaymentFragment::class.java.canonicalName,
                bundleOf(
                    "com.parkeon-mpp.androidapp.sis_theme" to sisTheme,
                    "com.parkeon-mpp.androidapp.circular_edit_bookmark" to true,
                    "com.parkeon-mpp.androidapp.circular_argument_bookmark" to bookmark,
                    "com.parkeon-mpp.androidapp.payment_means" to (pendingDuration
                        ?: bookmark.duration)
                ),
                false
            )
    }

    private fun setupReminderField() {
        val productType = ProductType.getTypeByConstant(bookmark.type)
        // Nothing is configured when the view model has no reminder model, and the field keeps its
        // layout defaults.
        if (editViewModel.getMppReminderModel() != null) {
            fragmentBinding.reminderPeriodField.rightImageView.visibility = View.VISIBLE
            fragmentBinding.reminderPeriodField.divider.visibility = View.GONE
            fragmentBinding.reminderPeriodField.rightImageView.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_arrow_right
                )
            )
            fragmentBinding.reminderPeriodField.leftImageView.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_notification_my_acc
                )
            )
            fragmentBinding.reminderPeriodField.leftImageView.applyTintColorOnImageView(uiParams.primaryIcon100)

            // MINIPARK and VARIOFLEX get the icons only: no text, no click listener and no change
            // to the layout's visibility.
            if ((productType != ProductType.MINIPARK) && (productType != ProductType.VARIOFLEX)) {
                updateReminderText(productType)

                fragmentBinding.reminderPeriodField.root.setOnClickListener { showReminderPicker(productType) }
                fragmentBinding.reminderPeriodField.root.setBackgroundColor(uiParams.white100)
                fragmentBinding.reminderLayout.visibility = View.VISIBLE
                fragmentBinding.reminderPeriodField.actionTextView.visibility = View.VISIBLE
                fragmentBinding.reminderPeriodField.valueTextView.text =
                    getTranslatedString(R.string.my_account_notifications_delay_header)
            }
        }
    }

    /**
     * Sets both the visible label and reminderDelayText from reminderDelayDateHolder, falling back
     * to view-model defaults.
     */
    private fun updateReminderText(productType: ProductType) {
        if (productType == ProductType.LONG_TERM) {
            // Non-zero hour: day 1 and hour 3 display as "1" plus the day label and "3" plus the
            // hour label.
            if (reminderDelayDateHolder.hour != 0) {
                reminderDelayText =
                    "${reminderDelayDateHolder.day}" + "" + "${reminderDelayDateHolder.hour}" + ""
                fragmentBinding.reminderPeriodField.actionTextView.text =
                    "${reminderDelayDateHolder.day}" + "${getString(R.string.general_day)} " +
                            "${reminderDelayDateHolder.hour}" + "${getString(R.string.general_hour)}"
            } else {
                // With hour 0, days come from the holder, then from the view model's long-term
                // delay, then 0. Only days are displayed. The long-term default of day 1 and hour
                // 0 shows "1 " plus the day label.
                val reminderDelayLongTerm = editViewModel.getReminderDelayLongTerm()
                var day = 0
                if (reminderDelayDateHolder.day != 0) {
                    day = reminderDelayDateHolder.day
                } else if (reminderDelayLongTerm != null) {
                    day = reminderDelayLongTerm.day
                }
                fragmentBinding.reminderPeriodField.actionTextView.text =
                    "$day " + "${getString(R.string.general_day)}"
                // The stored text takes the holder's day and hour when day is set. Otherwise it
                // takes the fallback day and the view model's hour, or 1 when the view model gives
                // none.
                reminderDelayText = if (reminderDelayDateHolder.day != 0) {
                    "${reminderDelayDateHolder.day}" + "" + "${reminderDelayDateHolder.hour}" + ""
                } else {
                    "$day" + "" + "${reminderDelayLongTerm?.hour ?: 1}" + ""
                }
            }
        } else {
            // Minutes come from the holder, then the view model, then 5. With the non-long-term
            // default of minute 0 and no view-model value, the field shows 5 minutes.
            var minute = 0
            if (reminderDelayDateHolder.minute != 0) {
                minute = reminderDelayDateHolder.minute
                reminderDelayText = "$minute" + ""
            } else {
                val reminderDelayMinute = editViewModel.getReminderDelayMinute()
                if (reminderDelayMinute != null) {
                    minute = reminderDelayMinute
                    reminderDelayText = "$minute" + ""
                } else {
                    minute = 5
                    reminderDelayText = "$minute" + ""
                }
            }
            fragmentBinding.reminderPeriodField.actionTextView.text =
                "$minute " + "${getString(R.string.parkings_create_ticket_confirmation_minutes_short)}"
        }
    }

    private fun showReminderPicker(productType: ProductType) {
        val mppReminderModel = editViewModel.getMppReminderModel()
        if (mppReminderModel != null) {
            // A null flag counts as off. With all three channels off, only an error dialog is
            // shown and no picker opens.
            if (mppReminderModel.isReminderSMS != true && mppReminderModel.isReminderPush != true && mppReminderModel.isReminderEmail != true) {
                showAlertDialog(
                    messageId = R.string.bookmark_reminder_disabled_update_value_error_message,
                    positiveOnClick = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                )
            } else {
                val fragmentActivity = activity
                if (fragmentActivity != null) {
                    val fragmentManager = fragmentActivity.supportFragmentManager
                    val args = Bundle()
                    var tag = ""
                    val dpf: DynamicUiParamsDialogFragment
                    // Long-term products get an hours-and-days picker; all others get a minutes
                    // picker. Both start from the holder's values.
                    when (productType) {
                        ProductType.LONG_TERM -> {
                            dpf = HoursDaysPickerDialog()
                            args.putInt("hours picked", reminderDelayDateHolder.hour)
                            args.putInt("days picked", reminderDelayDateHolder.day)
                            tag = "TIME_DATES"
                        }
                        else -> {
                            dpf = MinutesPickerDialog()
                            args.putInt("minutes picked", reminderDelayDateHolder.minute)
                            tag = "TIME_MINUTES"
                        }
                    }
                    dpf.arguments = args
                    // The chosen value comes back as ON_CONFIRM_LONG_TERM_REMINDER_DELAY or
                    // ON_CONFIRM_HOURLY_REMINDER_DELAY in onNotification.
                    dpf.show(fragmentManager, tag)
                }
            }
        }
    }

    private fun setupSaveButton() {
        fragmentBinding.floatingBottomButton.root.apply {
            text = getTranslatedString(R.string.general_save)
            setOnClickListener { saveBookmark() }
        }
    }

    private fun saveBookmark() {
        // Disabled to block repeat taps; only the error branch in observeViewModel re-enables it.
        fragmentBinding.floatingBottomButton.root.isEnabled = false
        bookmark.label = fragmentBinding.bookmarkEdit.editText?.text.toString()
        // The reminder delay is always overwritten, but the duration only when a new one was
        // picked.
        bookmark.reminderDelay = reminderDelayText
        if (pendingDuration != null) bookmark.duration = pendingDuration
        displayProgressDialog()
        trackEvent(
            getString(R.string.firebase_analytics_categpry_user),
            getString(R.string.firebase_analytics_action_update_bookmark),
            null,
            null
        )
        // The result arrives asynchronously through the updatedBookmark observer.
        editViewModel.updateBookmark(bookmark)
    }


    /**
     * Each branch casts data to the type its sender is expected to send; a different type throws
     * ClassCastException.
     */
    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        when (id) {
            // new duration picked
            NotificationCenter.ON_BOOKMARK_DURATION_ADDED -> {
                // Rebuilds the rows so the duration row shows the new value, then goes back.
                pendingDuration = data as String?
                detailsAdapter.update(getDetailsItems())
                activity?.onBackPressed()
            }
            // days and hours picked
            NotificationCenter.ON_CONFIRM_LONG_TERM_REMINDER_DELAY -> {
                // The pair holds days first and hours second, in the same display and storage
                // shape as updateReminderText.
                val timeDatesPicked = data as Pair<Int, Int>
                val dayPicked = timeDatesPicked.first
                val hoursPicked = timeDatesPicked.second
                fragmentBinding.reminderPeriodField.actionTextView.text =
                    "$dayPicked" + "${getString(R.string.general_day)} $hoursPicked${getString(R.string.general_hour)}"
                reminderDelayText = "$dayPicked" + "" + "$hoursPicked" + ""
            }
            // minutes picked
            NotificationCenter.ON_CONFIRM_HOURLY_REMINDER_DELAY -> {
                // Shown with the short minutes label; reminderDelayText takes the same number.
                val MinutesPicked = data as Int
                fragmentBinding.reminderPeriodField.actionTextView.text =
                    ("$MinutesPicked ${ getString(R.string.parkings_create_ticket_confirmation_minutes_short)}"
                    )
                reminderDelayText = "$MinutesPicked" + ""

            }
        }
    }

    /**
     * Turns a drawable resource id into a Drawable, or null when the fragment has no context.
     */
    fun Int.toDrawable() = context?.let { AppCompatResources.getDrawable(it, this) }

    companion object {
        /** The save button. */
        @JvmStatic
        fun onViewClick(fragment: BookmarkEditFragment, view: View) = fragment.saveBookmark()

        /** The reminder warning's button closes it. */
        @JvmStatic
        fun forwardDismissClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /**
         * Callers must put a Parcelable Bookmark under this key, or onViewCreated fails.
         */
        const val FRAGMENT_ARGUMENT_BOOKMARK = "bookmark"
    }
}
