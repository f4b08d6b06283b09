/*
 * Collects nullable contact channels: phone, email, sales email, WhatsApp, Facebook and Twitter.
 */
package group.flowbird.mpp.model.pojo.trademark

data class Contact(
    val phoneNumber: String?,
    val email: String?,
    val salesEmail: String?,
    val whatsApp: String?,
    val facebook: String?,
    val twitter: String?
)
