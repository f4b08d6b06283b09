// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.engine.design.component

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** A message with a positive button, which runs [onPositive], and a negative one that only closes. */
class CustomDialog(
    context: Context,
    title: String,
    message: String,
    positive: String,
    negative: String,
    private val onPositive: () -> Unit
) : Dialog(context) {

    init {
        setTitle(title)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(TextView(context).apply { text = message })
            addView(Button(context).apply { text = positive; setOnClickListener { handleNavigationClick(this@CustomDialog, it) } })
            addView(Button(context).apply { text = negative; setOnClickListener { handleFragmentClick(this@CustomDialog, it) } })
        })
    }

    companion object {
        @JvmStatic
        fun handleNavigationClick(dialog: CustomDialog, view: View) {
            dialog.dismiss()
            dialog.onPositive()
        }

        @JvmStatic
        fun handleFragmentClick(dialog: CustomDialog, view: View) = dialog.dismiss()
    }
}
