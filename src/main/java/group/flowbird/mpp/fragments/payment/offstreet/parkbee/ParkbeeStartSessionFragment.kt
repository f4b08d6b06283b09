/*
 * Shows one parking location from its arguments (map, photo, address) and lets the user pick an
 * entry door, then start a session by swiping. onViewCreated reads the Pos, creates the map helper
 * with this fragment as its callback, styles the views, binds the address and photo, and starts
 * observing the view model. The view model's initial order supplies doors, vehicle and title; the
 * selected door gates the swipe button; the swipe calls startSession, whose data state drives the
 * progress dialog, the confirmation screen or an error reset. `pos` must be set before any binder
 * or map callback reads it.
 */
package group.flowbird.mpp.fragments.payment.offstreet.parkbee

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.activities.ResultActivity
import group.flowbird.mpp.activities.confirm_initializers.parkbee.StartSessionConfirmationInit
import group.flowbird.mpp.databinding.FragmentParkbeeStartSessionBinding
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.helpers.GoogleMapHelper
import group.flowbird.mpp.model.models.BaseGoogleMapObject
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.map.pos.Doors
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.rest.DataState
import group.flowbird.mpp.utils.bookmark.StringFormatter
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.viewModel.parkbee.ParkbeeStartSessionViewModel
import group.flowbird.mpp.views.SwipeButton
import group.flowbird.mpp.views.recycler.OnToggleRecyclerSelectListener
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

import kotlinx.coroutines.launch

/**
 * The constructor parameter defaults to the analytics screen name used for this overview screen.
 */
class ParkbeeStartSessionFragment(
    override val trackScreenNameResId: Int? = R.string.analytics_tag_screen_park_overview_adv_action
) : HeaderAbstractFragment(), GoogleMapHelper.GoogleMapHelperCallback, SwipeButton.SwipeCompleteListener, OnToggleRecyclerSelectListener<Doors> {

    /**
     * Casts the base class's binding, so this throws if the inflated binding is of another type;
     * initViewBinding supplies this one.
     */
    private val startSessionBinding: FragmentParkbeeStartSessionBinding
        get() = binding as FragmentParkbeeStartSessionBinding
    private lateinit var googleMapHelper: GoogleMapHelper
    private val viewModel: ParkbeeStartSessionViewModel by viewModels { viewModelFactory }

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pos: Pos

    /**
     * The bundle key written here must match the key read in onViewCreated, or the `!!` there
     * fails.
     */
    companion object {
        @JvmStatic
        fun createArguments(pos: Pos): Bundle = bundleOf("group.flowbird.parkbee_current_parking" to pos)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears the menu after super has inflated it, so this screen shows no options items.
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With any host other than ResultActivity the method returns here, leaving `pos` unset and
        // nothing bound or observed.
        val resultActivity = activity as? ResultActivity ?: return
        // Throws if the Pos argument is missing, as when the fragment was not built with
        // createArguments.
        pos = requireArguments().getParcelable("group.flowbird.parkbee_current_parking")!!

        startSessionBinding.setupInitialization(resultActivity, savedInstanceState)
    }

    private fun FragmentParkbeeStartSessionBinding.setupInitialization(
        activity: ResultActivity,
        savedInstanceState: Bundle?
    ) {
        activity.setDefaultToolbar(this.toolbar.root)

        // Passes savedInstanceState and the fragment as lifecycle owner, so the helper can restore
        // and follow the map view's state; the fragment receives its map callbacks.
        this@ParkbeeStartSessionFragment.googleMapHelper = GoogleMapHelper(
            activity,
            offstreetHeader.mapView,
            this@ParkbeeStartSessionFragment,
            savedInstanceState,
            lifecycleOwner = this@ParkbeeStartSessionFragment
        )

        // Styling and listeners go in first, before observers can deliver data into the views.
        applyUiParams(this, uiParams, activity)
        bindAddress(this)
        observeViewModel(this, activity)
        loadPhoto(this)
    }

    private fun loadPhoto(binding: FragmentParkbeeStartSessionBinding) {
        val photoImageView = binding.offstreetHeader.photoImageView
        // Only the first image is shown; with no parking data or no images the view is hidden.
        val firstImage = pos.parkingData?.images?.firstOrNull()

        if (firstImage != null) {
            Glide.with(requireContext())
                .load(firstImage.url)
                .placeholder(NoTitleActivity.getImagePlaceholder(requireContext(), uiParams.primary100))
                .fitCenter()
                .into(photoImageView)

            photoImageView.visibility = View.VISIBLE
        } else {
            photoImageView.visibility = View.GONE
        }
    }

    private fun observeViewModel(binding: FragmentParkbeeStartSessionBinding, activity: ResultActivity) {
        // A null selection disables the swipe, so a session cannot start without a door.
        viewModel.selectedDoor.observe(viewLifecycleOwner) { selectedDoor ->
            updateSwipeState(binding, selectedDoor)
        }
        viewModel.initialOrder.observe(viewLifecycleOwner) { orderConfirmation ->
            orderConfirmation.firstParkingTicketResponse?.doors?.let { setupDoors(binding, it) }
            bindVehicle(binding, orderConfirmation)
            bindOrderTitle(binding, orderConfirmation)
        }
        // Both outcomes call resetState before acting on the result; any other state just hides
        // the progress dialog.
        viewModel.orderConfirmationDataState.observe(viewLifecycleOwner) {
            when (it) {
                DataState.Loading -> displayProgressDialog()
                is DataState.Success -> {
                    viewModel.resetState()
                    it.data?.let { orderConfirmation -> StartSessionConfirmationInit().show(activity, orderConfirmation, null) }
                }
                is DataState.Error -> {
                    viewModel.resetState()
                    // The swipe was disabled in onSwipeComplete; enabling and resetting it here
                    // lets the user try again after the error is shown.
                    binding.swipeButton.setInteractionEnabled(true)
                    binding.swipeButton.reset()
                    onUnSuccessResponse(it.parkeonApiError)
                }
                else -> hideProgressDialog()
            }
        }
    }

    private fun bindVehicle(binding: FragmentParkbeeStartSessionBinding, orderConfirmation: OrderConfirmationJson) {
        val vehicle = orderConfirmation.vehicle

        binding.currentCarLabel.text = StringFormatter.getCarName(vehicle?.label, vehicle?.plate, requireContext())
    }

    private fun bindOrderTitle(binding: FragmentParkbeeStartSessionBinding, orderConfirmation: OrderConfirmationJson) {
        // Fills the title with the label and the number in parentheses, e.g. "Central" and "(12)";
        // a missing number still yields "()".
        binding.title.text = requireContext().getString(R.string.off_street_title)
            .format(
                orderConfirmation.lastParkingTicketOrder?.posLabel.orEmpty(),
                "(${orderConfirmation.lastParkingTicketOrder?.posNumber.orEmpty()})"
            )
    }

    private fun updateSwipeState(binding: FragmentParkbeeStartSessionBinding, selectedDoor: Doors?) {
        // The warning message appears only once a door is selected, in step with the enabled
        // swipe.
        binding.swipeButton.isEnabled = selectedDoor != null
        binding.warningMessage.root.visibility = if (selectedDoor == null) View.GONE else View.VISIBLE
    }

    private fun setupDoors(binding: FragmentParkbeeStartSessionBinding, doors: List<Doors>) {
        val doorList = arrayListOf<Doors>()

        for (door in doors) {
            // Keeps only entry doors, matched on type "Entry" ignoring case.
            if (door.doorType.equals("Entry", true)) doorList.add(door)
        }

        var isVisible = true

        binding.doorsRecycler.apply {
            setOnToggleSelectListener(this@ParkbeeStartSessionFragment)

            // Exactly one entry door is selected automatically and the list is hidden; zero doors
            // set an empty list and hide it; several show the list.
            if (doorList.size == 1) {
                viewModel.selectDoor(doorList.first())
                isVisible = false
            } else {
                setList(doorList, uiParams)

                // Restores a selection already held by the view model, such as one kept across
                // view recreation.
                viewModel.selectedDoor.value?.let { setInitialSelectedItem(it) }
                isVisible = doorList.isNotEmpty()
            }

            visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        // The section title follows the list's visibility.
        binding.doorsTitle.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun applyUiParams(binding: FragmentParkbeeStartSessionBinding, uiParams: UiParams, activity: AbstractActivity) {
        // The header background is either a left-to-right gradient of the two nav bar colors with
        // square corners, or a solid tint.
        if (uiParams.navBarGradientEnabled) {
            binding.offstreetHeader.decorateBg.background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(uiParams.navBarGradientFirstColor, uiParams.navBarGradientSecondColor)
            ).apply { cornerRadius = 0f }
        } else {
            binding.offstreetHeader.decorateBg.setBackgroundColor(uiParams.navigationBarTintColor)
        }
        binding.carRoot.setBackgroundColor(uiParams.white100)
        binding.currentCarIcon.applyTintColorOnImageView(uiParams.primaryIcon100)
        binding.currentCarLabel.applyTextColor(uiParams.black100)
        binding.title.applyTextColor(uiParams.accent100)
        binding.address.applyTextColor(uiParams.black70)
        binding.warningMessage.root.background = UiParamsSetter.getBorderBackgroundDrawable(activity, uiParams.warning100, uiParams.white100)
        binding.warningMessage.root.applyTextColor(uiParams.warning100)

        binding.swipeButton.apply {
            setDescriptionText(R.string.parking_off_street_open_barrier_label)
            setOnSwipeCompleteListener(this@ParkbeeStartSessionFragment)
        }
    }

    private fun bindAddress(binding: FragmentParkbeeStartSessionBinding) {
        val parkingData = pos.parkingData
        // The operator name is included only when the branding flag is on and the name is not
        // blank.
        val operatorName = if (uiParams.isOperatorNameDisplayEnabled && parkingData?.operatorName.isNotNullOrBlank()) parkingData?.operatorName else null

        // Optional parts carry their own leading space or parentheses, e.g. address "Main St 1",
        // region "North", code "1234AB", operator "Op" give "Main St 1", " North", " 1234AB", "
        // (Op)"; missing parts become empty strings and trim drops stray edge spaces.
        binding.address.text = requireContext().getString(R.string.street_address_field).format(
            parkingData?.address ?: "",
            parkingData?.region?.let { " $it" } ?: "",
            parkingData?.postalCode?.let { " $it" } ?: "",
            operatorName?.let { " ($it)" } ?: ""
        ).trim()
    }

    /**
     * Returning null leaves the map helper without a custom bitmap for any object; only the main
     * marker set in onMapReady is drawn.
     */
    override suspend fun getMapBitmapForObject(mapObject: BaseGoogleMapObject): Bitmap? = null

    override fun getMarkerOptions(posObject: BaseGoogleMapObject): MarkerOptions? = null

    override fun onMapReady(googleMap: GoogleMap) {
        // Returns early unless the host is a MainActivity, so no marker is placed and the camera
        // does not move.
        val activity = activity as? MainActivity ?: return
        val posLocation = LatLng(pos.objectLatitude, pos.objectLongitude)

        // getPosBitmap suspends, so it runs in the fragment's lifecycle scope; the marker is set
        // only if a bitmap comes back, but the camera flies to the location either way.
        lifecycleScope.launch {
            pos.category.getPosBitmap(activity, pos, uiParams, true)?.let {
                // anchorV 1.0 puts the bitmap's bottom edge on the location, so a pin points at
                // the spot.
                googleMapHelper.setMainLocationMarker(
                    location = posLocation,
                    bitmap = it,
                    anchorV = 1.0f
                )
            }

            googleMapHelper.flyToMainLocation(0.8, false)
        }
    }

    override fun onMapObjectClicked(clickedObject: BaseGoogleMapObject) {
        //NOP
    }

    override fun onMarkerInfoClicked(clickedObject: BaseGoogleMapObject) {
        //NOP
    }

    override fun onMapClicked() {
        //NOP
    }

    override fun onMapMoved(isMovedFarEnough: Boolean, isZoomChanged: Boolean, latLng: LatLng?) {
        //NOP
    }

    override fun onMarkersAddingFinished() {
        //NOP
    }

    /**
     * Receives the door list's toggles; a null item clears the selection and so disables the
     * swipe.
     */
    override fun onSelected(item: Doors?) {
        viewModel.selectDoor(item)
    }

    override fun onSwipeComplete() {
        // Logs the submit with the location's item type and name before starting the session.
        trackEvent(getString(R.string.analytics_tag_event_park_overview_adv_action_submit), Bundle().apply {
            putString(getString(R.string.analytics_tag_param_option_selected), pos.itemType)
            putString(getString(R.string.analytics_tag_param_location_name), pos.location)
        })
        // Disables further swipes while the request runs; only the error branch of the observer
        // re-enables them.
        startSessionBinding.swipeButton.setInteractionEnabled(false)
        viewModel.startSession()
    }

    /**
     * Inflates without attaching to the container, leaving the fragment framework to add the view.
     */
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentParkbeeStartSessionBinding =
        FragmentParkbeeStartSessionBinding.inflate(inflater, container, false)

}
