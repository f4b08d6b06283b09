package group.flowbird.mpp.model.models

/**
 * Specifies data response from a password reset.
 * @param respModel: the password reset response.
 * @param login: String login.
 *
 */
data class ResetPasswordViewModel(
    val respModel: ResetPasswordRespModel,
    val login: String
)
