package group.flowbird.mpp.utils

import android.content.Context
import android.os.Build
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.utils.version.AppVersionProvider

/**
 * What the support team needs to find the customer, as the text of a support email or message:
 * one "label: value" line for each known detail, then the app version and the device.
 */
class CallCenterUserInformation(private val context: Context, private val customer: CustomerModel) {

    override fun toString(): String = listOf(
        "Login" to customer.login,
        "Name" to listOfNotNull(customer.firstName, customer.lastName).joinToString(" "),
        "Email" to customer.email,
        "Phone" to customer.phone,
        "App version" to AppVersionProvider().getActualVersion(context),
        "Device" to "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}",
    ).filter { !it.second.isNullOrBlank() }
        .joinToString("\n") { "${it.first}: ${it.second}" }
}
