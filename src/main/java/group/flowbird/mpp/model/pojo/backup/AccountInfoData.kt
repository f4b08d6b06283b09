/*
 * Holds a phone number and a mail address, either of which may be null.
 */
package group.flowbird.mpp.model.pojo.backup

data class AccountInfoData(
    val phone: String?,
    val mail: String?
)
