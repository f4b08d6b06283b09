/*
 * Shows an order's pedestrian doors and opens the chosen one when the user completes a swipe. The
 * arguments built by getArguments are read in onViewCreated, which must run before any swipe
 * because it fills the lateinit fields. Selections in the recycler go to the view model, and a
 * finished swipe asks the view model to open the door with the stored order id and platform. The
 * view model's door state then drives the screen: loading shows progress, success shows a snackbar
 * that leads back, and an error frees the swipe button again.
 */
package group.flowbird.mpp.fragments.offstreet.parkbee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.databinding.FragmentPedestrianDoorSelectionBinding
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.model.pojo.map.pos.Doors
import group.flowbird.mpp.rest.DataState
import group.flowbird.mpp.viewModel.parkbee.PedestrianDoorSelectionViewModel
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.views.SwipeButton
import group.flowbird.mpp.views.recycler.OnToggleRecyclerSelectListener

class PedestrianDoorSelectionFragment(
    override val trackScreenNameResId: Int? = null,
) : HeaderAbstractFragment(), OnToggleRecyclerSelectListener<Doors>, SwipeButton.SwipeCompleteListener {

    private val viewModel by viewModels<PedestrianDoorSelectionViewModel> { viewModelFactory }

    private lateinit var orderId: String
    private lateinit var list: ArrayList<Doors>
    private var platform: String? = null

    override val headerStringResId: Int = R.string.parking_off_street_choose_door_screen_title

    private val doorSelectionBinding: FragmentPedestrianDoorSelectionBinding
        get() = binding as FragmentPedestrianDoorSelectionBinding

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPedestrianDoorSelectionBinding {
        return FragmentPedestrianDoorSelectionBinding.inflate(inflater, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing after the super call drops any menu items added further up, so this screen
        // shows no options menu.
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no attached activity, setup stops here and the lateinit fields stay unset.
        val abstractActivity = (activity as AbstractActivity?) ?: return
        val bundle = requireArguments()

        // The non-null assertions throw if the arguments were not built with getArguments.
        orderId = bundle.getString(KEY_ORDER_ID)!!
        list = bundle.getParcelableArrayList(KEY_LIST_OF_DOORS)!!
        platform = bundle.getString(KEY_PLATFORM);

        doorSelectionBinding.let {
            abstractActivity.setDefaultToolbar(it.toolbar.root)

            observeViewModel(it, abstractActivity)
            setupDoorsRecycler(it)
        }
    }

    private fun observeViewModel(binding: FragmentPedestrianDoorSelectionBinding, abstractActivity: AbstractActivity) {
        viewModel.doorDataState.observe(viewLifecycleOwner) { doorsDataState ->
            when (doorsDataState) {
                DataState.Loading -> displayProgressDialog()
                is DataState.Success -> {
                    IosStyleSnackBar.showSnackBar(
                        abstractActivity, R.id.snackbarContainer, uiParams,
                        getTranslatedString(R.string.parking_off_street_open_door_success_text)
                    ) { abstractActivity.onBackPressed() }
                    // The state is reset once the success has been handled, so that the snackbar
                    // is driven by this one result.
                    viewModel.resetState()
                }
                is DataState.Error -> {
                    // The swipe button was locked in onSwipeComplete; it is unlocked and reset
                    // here so the user can swipe again after the error.
                    viewModel.resetState()
                    binding.swipeButton.setInteractionEnabled(true)
                    binding.swipeButton.reset()
                    onUnSuccessResponse(doorsDataState.parkeonApiError)
                }
                else -> hideProgressDialog()
            }
        }

        // The swipe button works only while a door is selected; toggling the selection off passes
        // null through onSelected and disables it.
        viewModel.selectedDoor.observe(viewLifecycleOwner) { selectedDoor ->
            binding.swipeButton.setEnabled(selectedDoor != null)
        }
    }

    private fun setupDoorsRecycler(binding: FragmentPedestrianDoorSelectionBinding) {
        binding.swipeButton.setOnSwipeCompleteListener(this)
        binding.doorsRecycler.let {
            it.setOnToggleSelectListener(this)
            it.setList(list, uiParams)

            // With exactly one door there is nothing to choose, so it is preselected and the user
            // only has to swipe.
            if (list.size == 1) {
                it.setInitialSelectedItem(list.first())
            }
        }
    }

    override fun onSelected(value: Doors?) {
        viewModel.selectDoor(value)
    }

    override fun onSwipeComplete() {
        // Locking the button stops a second swipe from sending another open request while the
        // first is pending; only the error branch unlocks it.
        doorSelectionBinding.swipeButton.setInteractionEnabled(false)
        viewModel.openDoor(orderId, platform)
    }

    companion object {

        private const val KEY_ORDER_ID = "group.flowbird.pedestrian_doors_order_id"
        private const val KEY_LIST_OF_DOORS = "group.flowbird.pedestrian_doors_list_of_doors"
        private const val KEY_PLATFORM = "group.flowbird.pedestrian_doors_platform"

        fun getArguments(orderId: String, list: List<Doors>, platform: String?): Bundle {
            return bundleOf(
                KEY_ORDER_ID to orderId,
                // Only pedestrian doors are passed on to the screen.
                KEY_LIST_OF_DOORS to list.filter {
                    // The match ignores case, so a doorType of "HUMAN" or "human" is kept and any
                    // other type is dropped. If no door matches, the screen gets an empty list.
                    it.doorType.equals("Human", ignoreCase = true)
                },
                KEY_PLATFORM to platform)
        }

    }
}
