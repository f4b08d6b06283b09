// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.engine.design.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlato.navitia.sdk.engine.toolbox.io.Failure
import java.util.UUID

/** Base of the planner's view models: call ids for requests and one stream of failures. */
open class BaseViewModel : ViewModel() {

    /** The last failure that a request reported, for the screen to show. */
    val failure = MutableLiveData<Failure>()

    protected fun generateCallId() = UUID.randomUUID().toString()

    protected fun handleFailure(failure: Failure) {
        this.failure.value = failure
    }

    open fun removeObservers(owner: LifecycleOwner) {
        failure.removeObservers(owner)
    }
}
