/*
 * Shows the customer's name and e-mail address in a plain dialog laid out from
 * account_info_dialog, with a close button that dismisses it.
 */
package group.flowbird.transit.fragment.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.clicks.DialogClickListener
import group.flowbird.mpp.R
import group.flowbird.mpp.model.customer.CustomerModel

/**
 * The user's account as a transit service gets it: name and e-mail address, with a button that
 * closes the dialog.
 */
class AccountInfoDialog(context: Context, private val customer: CustomerModel?) : AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_info_dialog)
        setTitle(R.string.transit_service_account_info)
        // Only non-null names are joined: with just a first name the text is that name alone,
        // without a trailing space, and with no customer it is empty.
        findViewById<TextView>(R.id.accountInfoName)?.text =
            listOfNotNull(customer?.firstName, customer?.lastName).joinToString(" ")
        // A missing customer or e-mail leaves the field blank.
        findViewById<TextView>(R.id.accountInfoEmail)?.text = customer?.email
        findViewById<View>(R.id.accountInfoClose)?.setOnClickListener(DialogClickListener(this, 8))
    }

    companion object {
        @JvmStatic
        fun onCloseClick(dialog: AccountInfoDialog, view: View) = dialog.dismiss()
    }
}
