// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.engine.toolbox.io

/** An error that the planner reports, with a code such as "no_origin" or "no_solution". */
class NavitiaError(val id: String, message: String) : Exception(message)

/** Why a request failed. */
class Failure(val reason: Throwable)

/** The outcome of a request: a value or a failure, tagged with the id of the call that made it. */
class Result<out T>(val callId: String, private val value: Any?, private val failure: Failure?) {

    fun done(onFailure: (Failure) -> Unit, onSuccess: (T) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        if (failure != null) onFailure(failure) else onSuccess(value as T)
    }
}
