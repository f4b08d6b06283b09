package group.flowbird.mpp.model.customer

import android.os.Parcelable
import com.facebook.Profile
import kotlinx.parcelize.Parcelize

/**
 * What a Facebook sign-in gives: the profile, the e-mail it shared and its access token.
 */
@Parcelize
data class FBProfile(
    val profile: Profile?,
    val email: String?,
    val accessProfile: String?
) : Parcelable
