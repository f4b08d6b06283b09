/*
 * Lists parking results in a RecyclerView, fed by a ParkingMapViewModel that is scoped to the
 * activity. That scope lets this list share its data with other fragments of the same activity.
 * onViewCreated sets up the toolbar and starts location updates with this fragment as the
 * callback. It also attaches the adapter and observes googleMapsObjects. Each emission replaces
 * the adapter's items, and each location fix sends the current position to the same adapter.
 */
package group.flowbird.mpp.fragments

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.adapters.ParkingSearchAdapter
import group.flowbird.mpp.databinding.FragmentParkingListBinding
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.helpers.LocationHelper
import group.flowbird.mpp.viewModel.parkingmap.ParkingMapViewModel

class ParkingListFragment(
        override val trackScreenNameResId: Int? = R.string.analytics_tag_park_overview_list_view
) : HeaderAbstractFragment(), LocationHelper.LocationCallback {

    /**
     * The adapter belongs to the fragment instance rather than the view, so it is reattached
     * whenever the view is recreated.
     */
    private val parkingSearchAdapter = ParkingSearchAdapter()
    /**
     * activityViewModels returns the instance held by the host activity, built with
     * viewModelFactory.
     */
    private val viewModel: ParkingMapViewModel by activityViewModels { viewModelFactory }

    private fun getFragmentBinding(): FragmentParkingListBinding {
        return binding as FragmentParkingListBinding
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentParkingListBinding {
        return FragmentParkingListBinding.inflate(inflater, container, false)
    }

    override val headerStringResId: Int get() {
        return R.string.map_pos_list_screen_title
    }

    /**
     * The first fix and later fixes are handled the same way, each passed to the adapter as a
     * LatLng.
     */
    override fun onFirstLocationFound(location: Location) {
        parkingSearchAdapter.setCurrentLocation(LatLng(location.latitude, location.longitude))
    }

    override fun onNewLocation(location: Location) {
        parkingSearchAdapter.setCurrentLocation(LatLng(location.latitude, location.longitude))
    }

    /**
     * Changes in location availability are ignored, so the adapter keeps its last known position.
     */
    override fun onLocationStatusChanged(isAvailable: Boolean) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as NoTitleActivity? ?: return).run noTitleActivity@{
            setDefaultToolbar(getFragmentBinding().toolbar.root)
            // The fragment, not the activity, is registered as the LocationCallback.
            startLocationUpdates(this@ParkingListFragment)
            getFragmentBinding().recyclerView.run {
                layoutManager = LinearLayoutManager(this@noTitleActivity)
                adapter = parkingSearchAdapter
            }
            viewModel.run {
                // Observing with viewLifecycleOwner removes the observer when the view is
                // destroyed, so no updates reach a dead RecyclerView.
                googleMapsObjects.observe(viewLifecycleOwner) {
                    parkingSearchAdapter.setItems(it)
                }
            }
        }
    }
}
