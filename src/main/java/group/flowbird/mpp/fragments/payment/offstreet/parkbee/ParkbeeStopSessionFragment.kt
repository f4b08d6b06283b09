/*
 * Shows the screen that ends a Parkbee off-street parking session. The view model's initial order
 * fills in the car label, the location, the start time and the choice of exit door, and completing
 * the swipe asks the view model to stop the session. The fragment is wired up only when its host
 * is a ResultActivity. A door picked in the recycler goes through onSelected to the view model,
 * and the view model's selectedDoor then enables or disables the swipe button. After a swipe, the
 * button stays locked until the stop request fails, when it is reset, or succeeds, when a
 * confirmation is shown.
 */
package group.flowbird.mpp.fragments.payment.offstreet.parkbee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.ResultActivity
import group.flowbird.mpp.activities.confirm_initializers.parkbee.StopSessionConfirmationInit
import group.flowbird.mpp.databinding.FragmentParkbeStopSessionBinding
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.map.pos.Doors
import group.flowbird.mpp.rest.DataState
import group.flowbird.mpp.utils.bookmark.StringFormatter
import group.flowbird.mpp.utils.getMediumDate
import group.flowbird.mpp.utils.getShortTime
import group.flowbird.mpp.viewModel.parkbee.ParkbeeStopSessionViewModel
import group.flowbird.mpp.views.SwipeButton
import group.flowbird.mpp.views.recycler.OnToggleRecyclerSelectListener
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

class ParkbeeStopSessionFragment(
  private val screenNameResId: Int? = null
) : HeaderAbstractFragment(),
  SwipeButton.SwipeCompleteListener,
  OnToggleRecyclerSelectListener<Doors>
{

  private val viewModel by viewModels<ParkbeeStopSessionViewModel> { viewModelFactory }

  /**
   * Casts the base class binding, which works only because initViewBinding returns this type; it
   * is usable only while the view exists.
   */
  private val stopSessionBinding: FragmentParkbeStopSessionBinding
    get() = binding as FragmentParkbeStopSessionBinding

  override fun initViewBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): FragmentParkbeStopSessionBinding {
    return FragmentParkbeStopSessionBinding.inflate(inflater, container, false)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    // Removes every item added so far, including any added by the super call, so this screen shows
    // none of them.
    menu.clear()
  }

  override fun onSwipeComplete() {
    // Locked before the request so a second swipe cannot send another stop while one is pending;
    // only the Error branch unlocks it again.
    stopSessionBinding.swipeButton.isInteractionEnabled = false
    viewModel.stopSession()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // With any other host, the toolbar, styling and observers are all skipped.
    val activity = activity as? ResultActivity ?: return
    val uiParams = uiParams
    val binding = stopSessionBinding
    activity.setDefaultToolbar(binding.toolbar.root)
    applyUiParams(binding, uiParams, activity)
    observeViewModel(binding, activity)
  }

  private fun applyUiParams(
    binding: FragmentParkbeStopSessionBinding,
    uiParams: UiParams,
    activity: AbstractActivity
  ) {
    binding.carRoot.setBackgroundColor(uiParams.white100)
    binding.currentCarIcon.applyTintColorOnImageView(uiParams.primaryIcon100)
    binding.currentCarLabel.applyTextColor(uiParams.black100)
    binding.warningMessage.root.background =
      UiParamsSetter.getBorderBackgroundDrawable(activity, uiParams.warning100, uiParams.white100)
    binding.warningMessage.root.applyTextColor(uiParams.warning100)
    binding.swipeButton.setDescriptionText(R.string.parking_off_street_open_barrier_label)
    // The fragment itself receives onSwipeComplete.
    binding.swipeButton.setOnSwipeCompleteListener(this)
    binding.locationDetailsField.leftImageView.applyTintColorOnImageView(uiParams.primaryIcon100)
  }

  private fun observeViewModel(binding: FragmentParkbeStopSessionBinding, activity: ResultActivity) {
    viewModel.selectedDoor.observe(viewLifecycleOwner) {
      updateWarningVisibility(binding, it)
    }
    viewModel.initialOrder.observe(viewLifecycleOwner) {
      // Doors are set up only when the ticket response carries a door list; a null list leaves the
      // recycler as it is.
      it.firstParkingTicketResponse?.doors?.let { doors -> setupDoors(binding, doors) }
      setupCarLabel(binding, it)
      setupLocationDetails(binding, it)
      setupStartSession(binding, it)
    }
    viewModel.orderConfirmationDataState.observe(viewLifecycleOwner) {
      when (it) {
        DataState.Loading -> displayProgressDialog()

        is DataState.Success -> {
          // The state is reset before anything else, so if data is null the observer returns and
          // no confirmation appears.
          viewModel.resetState()
          StopSessionConfirmationInit().show(activity, it.data ?: return@observe, null)
        }

        is DataState.Error -> {
          viewModel.resetState()
          // Undoes the lock set in onSwipeComplete and moves the button back to its start so the
          // user can retry.
          binding.swipeButton.isInteractionEnabled = true
          binding.swipeButton.reset()
          onUnSuccessResponse(it.parkeonApiError)
        }

        else -> hideProgressDialog()
      }
    }
  }

  // Only exit doors are offered; a single exit door is selected directly and the list stays hidden.
  private fun setupDoors(binding: FragmentParkbeStopSessionBinding, doors: List<Doors>) {
    // The match ignores case, so "exit" and "EXIT" also pass.
    val doorsFiltered = doors.filter { it.doorType.equals("Exit", true) }
    val doorsRecycler = binding.doorsRecycler
    doorsRecycler.setOnToggleSelectListener(this)
    var hiddenDoorsList = false
    // With one exit door, that door is selected and the list and title are hidden. With none, an
    // empty list is set and hidden, and any earlier selection is left alone. With two or more, the
    // list is shown and an already selected door is marked again.
    if (doorsFiltered.size == 1) {
      viewModel.selectDoor(doorsFiltered.first())
      hiddenDoorsList = true
    } else {
      doorsRecycler.setList(doorsFiltered, uiParams)
      // Restores a selection the view model already holds, for example when the order observer
      // fires again.
      viewModel.selectedDoor.value?.let { selectedItem ->
        doorsRecycler.setInitialSelectedItem(selectedItem)
      }
      if (doorsFiltered.isEmpty()) hiddenDoorsList = true
    }
    doorsRecycler.isVisible = !hiddenDoorsList
    binding.doorsTitle.isVisible = !hiddenDoorsList
  }

  private fun setupLocationDetails(binding: FragmentParkbeStopSessionBinding, orderConfirmation: OrderConfirmationJson) {
    // Both lines use the same format string with two arguments. The first line gets the label and
    // the number in parentheses, for example "12" becomes "(12)". The second line gets the city
    // and the address. Missing fields become empty strings.
    binding.locationDetailsField.text =
      requireContext().getString(R.string.off_street_title).format(
        orderConfirmation.parkingTicket?.posLabel.orEmpty(),
        "(${orderConfirmation.parkingTicket?.posNumber.orEmpty()})"
      )
    binding.locationDetailsField.setSecondLineText(
      requireContext().getString(R.string.off_street_title).format(
        orderConfirmation.parkingTicket?.city.orEmpty(),
        orderConfirmation.parkingTicket?.posAddress.orEmpty()
      )
    )
  }

  private fun setupStartSession(binding: FragmentParkbeStopSessionBinding, orderConfirmation: OrderConfirmationJson) {
    val uiParams = uiParams
    val table = binding.startSessionTable
    // The table is made visible only once an order has arrived.
    table.root.isVisible = true
    table.root.background?.applyTintColorOnDrawable(uiParams.white100)
    table.fromIconStart.applyTintColorOnImageView(uiParams.primaryIcon100)
    table.fromDateStart.applyTextColor(uiParams.black100)
    table.fromTimeStart.applyTextColor(uiParams.black100)
    table.ticketDetailsFromLabelStart.applyTextColor(uiParams.black50)
    val startDate = orderConfirmation.startDate
    // A null start date clears both the date text and the time text.
    table.fromDateStart.text = startDate?.getMediumDate(context = requireContext())
    table.fromTimeStart.text = startDate?.getShortTime(context = requireContext())
  }

  private fun setupCarLabel(binding: FragmentParkbeStopSessionBinding, orderConfirmation: OrderConfirmationJson) {
    val vehicle = orderConfirmation.vehicle
    binding.currentCarLabel.text =
      StringFormatter.getCarName(vehicle?.label, vehicle?.plate, requireContext())
  }

  private fun updateWarningVisibility(binding: FragmentParkbeStopSessionBinding, door: Doors?) {
    // A selected door enables the swipe and shows the warning box; a null door disables the swipe
    // and hides the box.
    val isValid = door != null
    binding.swipeButton.isEnabled = isValid
    binding.warningMessage.root.isVisible = isValid
  }

  /**
   * The recycler calls this on each toggle. A null value clears the selection, which disables the
   * swipe through the selectedDoor observer.
   */
  override fun onSelected(value: Doors?) {
    viewModel.selectDoor(value)
  }

  /**
   * Reports the value given to the constructor, which is null by default.
   */
  override val trackScreenNameResId: Int? get() = screenNameResId

}
