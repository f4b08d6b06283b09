/*
 * Shows the parking user types from the view model's parking options as a list, and either hands a
 * tapped type to the view model or, for a type that allows no order, explains it in a popup.
 * Options come from a flow collected for the view's lifetime, and each emission stores the time
 * zone and replaces the adapter items. The favorite or default vehicle is loaded once in a
 * coroutine, and its category picks the icon on each row. Popup texts are translation keys made
 * from a type's wording prefix plus a suffix, and any missing key reads as null.
 */
package group.flowbird.mpp.fragments.parking

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.SimpleWebViewActivity
import group.flowbird.mpp.databinding.ParkingStatusSelectionBinding
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.model.pojo.vehicle.Vehicle
import group.flowbird.mpp.model.pojo.vehicle.toIdentifiedVehicle
import group.flowbird.mpp.parking.data.repository.model.UserType
import group.flowbird.mpp.parking.presentation.observeParkingFlow
import group.flowbird.mpp.utils.FlowObserver
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.getMediumDate
import group.flowbird.mpp.utils.getMediumTime
import group.flowbird.mpp.utils.utcToOffset
import group.flowbird.mpp.viewModel.parkingmap.StatusListViewModel
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Calendar
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class StatusListFragment(override val trackScreenNameResId: Int? = null) : AbstractRecyclerViewFragment<UserType>() {

    override val headerStringResId: Int = R.string.parkings_create_ticket_users_type_choice_title

    private val viewModel: StatusListViewModel by viewModels { viewModelFactory }
    private var selectedVehicle: Vehicle? = null
    /**
     * Stays null until the first options emission. Clicks before then fall back to the device zone
     * when computing a period end time.
     */
    private var timeZone: ZoneId? = null

    /**
     * Types that allow no order never reach the view model. One exact prefix gets the dated popup,
     * and any other prefix gets a popup only if its ".message" key exists, so a type with no
     * prefix or no message does nothing on tap. An absent argument bundle or flag passes false to
     * selectUserType.
     */
    override val onClickAction: (Int) -> Unit = { index ->
        val item = adapter.getItemByIndex(index) as UserType
        if (item.isNoOrderAllowed) {
            if (item.wordingKeyPrefix == "lyon_resident.specific_period.pop_up.pollution") {
                showSpecificPeriodPopup(
                    item.wordingKeyPrefix,
                    item.getSpecificPeriodEndTime(timeZone ?: ZoneId.systemDefault())
                )
            } else {
                val wordingKeyPrefix = item.wordingKeyPrefix
                if (wordingKeyPrefix != null) {
                    val message = getWording(wordingKeyPrefix, ".message")
                    if (message != null) {
                        showWordedPopup(message, wordingKeyPrefix)
                    }
                }
            }
        } else {
            viewModel.selectUserType(item, arguments?.getBoolean("group.flowbird.mpp#noParkingRightsCheck") ?: false)
        }
    }

    /**
     * Observation starts before the vehicle loads, so rows can be bound while selectedVehicle is
     * still null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeParkingOptions()
        loadSelectedVehicle()
        setHasOptionsMenu(true)
    }

    override fun initViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): ParkingStatusSelectionBinding {
        return ParkingStatusSelectionBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Every row uses the one StatusViewHolder layout.
     */
    override fun getItemViewType(position: Int) = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        StatusViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.status_element, parent, false))

    private fun observeParkingOptions() {
        // The zone is stored before setItems, so any click on the new items resolves its end time
        // in the options' zone. A null emission clears the list.
        val flow = viewModel.parkingOptions.onEach { options ->
            timeZone = options?.timezone
            adapter.setItems(options?.userTypes)
        }
        // The empty block means collecting only triggers the onEach side effects above.
        FlowObserver(viewLifecycleOwner, flow) {}

        observeParkingFlow(viewModel)
    }

    private fun loadSelectedVehicle() {
        lifecycleScope.launch {
            // The favorite vehicle wins and the default is used only when there is no favorite.
            // With neither, selectedVehicle stays null and rows get no category icon.
            selectedVehicle = (flowbirdDBRepository.vehicleDao.getFavorite()
                ?: flowbirdDBRepository.vehicleDao.getDefault())?.toIdentifiedVehicle()
        }
    }

    private fun openWebPage(context: Context, url: String) {
        context.startActivity(SimpleWebViewActivity.getIntent(context, url))
    }

    /**
     * Shows nothing when the fragment has no context.
     */
    private fun showWordedPopup(message: String, wordingKeyPrefix: String) {
        context?.let { context ->
            val popup = Popup(context, uiParams).apply {
                setMessage(message)
                setCancelable(false)
                setTitle(getWording(wordingKeyPrefix, ".title"))
                // The link button is added only when both ".link" and ".button_link" exist, which
                // is the same test used further down. The button therefore exists whenever its
                // listener is replaced.
                if (getWording(wordingKeyPrefix, ".link") != null) {
                    getWording(wordingKeyPrefix, ".button_link")?.let {
                        setNegativeButton(it) { _, _ -> }
                    }
                }
                // An OK label that is missing or empty falls back to the generic OK string.
                setPositiveButton(
                    getWording(wordingKeyPrefix, ".button_ok")?.takeIf { it.isNotEmpty() }
                        ?: getTranslatedString(R.string.general_ok)
                ) { _, _ -> }
                // The dialog is displayed inside apply, before the negative button is looked up.
                displayDialog(this)
            }

            val link = getWording(wordingKeyPrefix, ".link")
            val rightButtonLabel = getWording(wordingKeyPrefix, ".button_link")

            if (link != null && rightButtonLabel != null) {
                // Replaces the dialog's own handler, so the popup stays open while the link is opened
                popup.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
                    openWebPage(context, link)
                }
            }
        }
    }

    private fun showSpecificPeriodPopup(wordingKeyPrefix: String, endTime: OffsetDateTime?) {
        val activity = requireActivity()
        // Joins the medium date and medium time with a space. A null end time turns into an empty
        // string, which is still passed to format.
        val formattedEndTime = endTime?.let {
            it.getMediumDate(context = activity) + " " + it.getMediumTime(context = activity)
        } ?: ""
        val title = getWording(wordingKeyPrefix, ".title")
        // The message is treated as a format pattern whose placeholder takes the formatted end
        // time. A missing key gives a null message.
        val message = getWording(wordingKeyPrefix, ".message")?.format(formattedEndTime)
        Popup(requireContext(), uiParams).apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(R.string.general_ok) { dialog, _ -> dialog.dismiss() }
            show()
        }
    }

    /**
     * Turns a missing resource into null, so callers test for a key's presence by comparing with
     * null.
     */
    private fun getWording(wordingKeyPrefix: String, wordingSuffix: String) = try {
        getTranslatedStringByName(wordingKeyPrefix + wordingSuffix)
    } catch (resourceNotFoundException: Resources.NotFoundException) {
        null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears any inherited menu entries so this screen shows no options menu.
        menu.clear()
    }

    override fun getItemDecoration(context: Context) : RecyclerItemDecoration {
        return RecyclerItemDecoration(
            topOffset = itemDecorationPadding,
            height = resources.getDimension(R.dimen.divider_height),
            color = uiParams.black20
        )
    }

    private inner class StatusViewHolder(itemView: View) : ViewHolder(itemView) {

        private val statusLabel: TextView = itemView.findViewById(R.id.statusLabelTextView)
        private val expirationDate: TextView = itemView.findViewById(R.id.expirationDateTextView)
        private val leftIcon: ImageView = itemView.findViewById(R.id.leftImageView)

        /**
         * A null item at this position leaves the row untouched.
         */
        override fun updateUI(position: Int) {
            val item = adapter.getItemByIndex(position) as UserType? ?: return
            val vehicleCategory = VehicleCategory.getByIdentifier(selectedVehicle?.category)
            statusLabel.text = item.label

            if (item.expirationDate != null) {
                expirationDate.visibility = View.VISIBLE
                // The stored string is parsed and shifted from UTC to the device zone. If parsing
                // gives null, the view is still made visible, but its text and color are not set
                // here.
                val utcTime = item.expirationDate.getDateFromString()?.utcToOffset(ZoneId.systemDefault())
                if (utcTime != null) {
                    val expiryDateInMillis = utcTime.toInstant().toEpochMilli()
                    val formattedDate = DateUtils.formatDateTime(
                        context,
                        expiryDateInMillis,
                        DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL
                    )
                    expirationDate.text = String.format(
                        "%s %s",
                        getString(R.string.payment_details_banking_card_expiry_date_label),
                        formattedDate
                    )
                    // The limit is two months from now. For example, an expiry six weeks away
                    // falls before the limit and gets error100, as does an expiry already past,
                    // while one three months away gets black50.
                    val expiryColor = Calendar.getInstance().let {
                        it.add(Calendar.MONTH, 2)
                        if (expiryDateInMillis > it.timeInMillis) {
                            uiParams.black50
                        } else {
                            uiParams.error100
                        }
                    }
                    expirationDate.setTextColor(expiryColor)
                }
            } else {
                expirationDate.visibility = View.GONE
            }

            // EV shows its tinted icon only for types that allow no order. PMR shows its icon for
            // every type. Only the EV-with-order branch and the fallback branch reset the label
            // color to black100.
            when (vehicleCategory) {
                VehicleCategory.EV -> {
                    if (item.isNoOrderAllowed) {
                        leftIcon.setImageResource(vehicleCategory.categoryIconId)
                        leftIcon.applyTintColorOnImageView(uiParams.success100)
                        leftIcon.visibility = View.VISIBLE
                    } else {
                        statusLabel.applyTextColor(uiParams.black100)
                        leftIcon.visibility = View.GONE
                    }
                }

                VehicleCategory.PMR -> {
                    leftIcon.setImageResource(vehicleCategory.categoryIconId)
                    leftIcon.applyTintColorOnImageView(uiParams.secondary100)
                    leftIcon.visibility = View.VISIBLE
                }

                else -> {
                    statusLabel.applyTextColor(uiParams.black100)
                    leftIcon.visibility = View.GONE
                }
            }
        }
    }

    /**
     * These handlers match the DialogInterface click listener signature. The first and third do
     * nothing, and the second dismisses the dialog it receives.
     */
    companion object {
        /** The worded popup's link button; its own listener opens the link. */
        @JvmStatic
        fun onIgnoreCancel(dialog: DialogInterface, which: Int) = Unit

        /** The specific-period popup's OK button. */
        @JvmStatic
        fun onStatusDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /** The worded popup's buttons only close it. */
        @JvmStatic
        fun onIgnoreClick(dialog: DialogInterface, which: Int) {}
    }
}
