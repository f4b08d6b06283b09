/*
 * Error callback that re-enables the given view and ignores the throwable it receives.
 */
package group.flowbird.mpp.fragments.account.vehicle

import android.view.View

internal class EnableOnErrorCallback(
    private val view: View,
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        view.isEnabled = true
    }
}
