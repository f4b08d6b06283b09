/*
 * Routes a view click to one of two fragment handlers, picked by the kind number set at
 * construction, and casts the stored fragment, callback and argument to the types that handler
 * expects.
 */
package app.clicks

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.DateTimeDialogFragment
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.fragments.BaseArriveDataFragment
import kotlin.jvm.internal.Ref

/**
 * Click listener that forwards the click to a fragment handler chosen by [kind]:
 *   0 = DateTimeDialogFragment
 *   any other value = BaseArriveDataFragment
 */
class FragmentClickListener(
    val fragment: Fragment,
    val callback: KeyEvent.Callback,
    val argument: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each cast must match the chosen branch, so a kind that does not fit its fragment and
        // callback throws ClassCastException at click time.
        when (kind) {
            0 -> DateTimeDialogFragment.f(fragment as DateTimeDialogFragment, callback as TextView, argument as Ref.ObjectRef<*>, view)
            else -> BaseArriveDataFragment.onNavigateClick(fragment as BaseArriveDataFragment, callback as AbstractActivity, argument as LatLng, view)
        }
    }
}
