// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.ui.journey.presentation.ui.roadmap

import android.app.Dialog
import android.content.Context
import android.view.View
import com.garlato.navitia.sdk.ui.journey.core.JourneyUI
import com.garlato.navitia.sdk.ui.journey.presentation.component.button
import com.garlato.navitia.sdk.ui.journey.presentation.component.column
import com.garlato.navitia.sdk.ui.journey.presentation.component.row
import com.garlato.navitia.sdk.ui.journey.presentation.component.text

/** Asks whether to be alerted of the disruptions on a line; the answer is kept and confirmed. */
class LineAlertSubscriptionDialog(context: Context, private val lineId: String, lineCode: String) : Dialog(context) {

    init {
        setContentView(
            context.column(
                context.text("Be alerted of disruptions on line $lineCode?"),
                context.row(context.button("Cancel") { handleDialogClick(this, it) }, context.button("Subscribe") { a(this, it) })
            )
        )
    }

    companion object {
        @JvmStatic
        fun a(dialog: LineAlertSubscriptionDialog, view: View) {
            val added = JourneyUI.instance.store.lineAlerts.add(dialog.lineId)
            dialog.dismiss()
            LineAlertSubscriptionResultDialog(dialog.context, added).show()
        }

        @JvmStatic
        fun handleDialogClick(dialog: LineAlertSubscriptionDialog, view: View) = dialog.dismiss()
    }
}

/** Tells whether the subscription is new or was already there. */
class LineAlertSubscriptionResultDialog(context: Context, added: Boolean) : Dialog(context) {

    init {
        setContentView(
            context.column(
                context.text(if (added) "You will be alerted of this line's disruptions." else "You are already alerted of this line's disruptions."),
                context.button("OK") { handleFragmentClick(this, it) }
            )
        )
    }

    companion object {
        @JvmStatic
        fun handleFragmentClick(dialog: LineAlertSubscriptionResultDialog, view: View) = dialog.dismiss()
    }
}
