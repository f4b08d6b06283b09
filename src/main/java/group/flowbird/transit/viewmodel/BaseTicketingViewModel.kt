package group.flowbird.transit.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import group.flowbird.transit.error.ErrorType
import lordeno.UI

/**
 * Base of the transit view models that talk to the ticketing layer alone.
 */
open class BaseTicketingViewModel : ViewModel() {

    lateinit var ticketingProxy: UI

    val error = MutableLiveData<ErrorType>()
}
