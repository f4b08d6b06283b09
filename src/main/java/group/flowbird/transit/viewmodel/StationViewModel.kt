package group.flowbird.transit.viewmodel

import androidx.lifecycle.ViewModel
import lordeno.UI

/**
 * The stations a ticket can be bought for.
 */
open class StationViewModel : ViewModel() {

    lateinit var proxy: UI
}
