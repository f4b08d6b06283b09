// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.ui.journey.presentation.component

import android.app.Dialog
import android.content.Context
import android.view.View

/** Asks before leaving for the ridesharing partner; confirming runs [onConfirm]. */
class RidesharingRedirectionDialog(context: Context, private val partner: String, private val onConfirm: () -> Unit) : Dialog(context) {

    init {
        setTitle(partner)
        setContentView(
            context.column(
                context.text("Continue with $partner to book this ride?"),
                context.row(context.button("Cancel") { dismiss() }, context.button("Continue") { handleNavigationClick(this, it) })
            )
        )
    }

    companion object {
        @JvmStatic
        fun handleNavigationClick(dialog: RidesharingRedirectionDialog, view: View) {
            dialog.dismiss()
            dialog.onConfirm()
        }
    }
}
