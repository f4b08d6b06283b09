/*
 * Holds one social sign-in result, either a Facebook profile or a Google account with its token,
 * and gives uniform id, name, email and token values for it. Each getter checks the Google account
 * first and falls back to the Facebook side only when that account is null.
 */
package group.flowbird.mpp.model.customer

import android.os.Parcelable
import com.facebook.Profile
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kotlinx.parcelize.Parcelize

@Parcelize
class SocialModel(
    private val fbProfile: FBProfile? = null,
    private val googleSignInAccount: GoogleSignInAccount?,
    private val googleToken: String?
) : Parcelable {
    /**
     * Each secondary constructor fills one side and leaves the other null, so only one source is
     * set.
     */
    constructor(fbProfile: FBProfile?) : this(fbProfile, null, null)
    constructor(googleSignInAccount: GoogleSignInAccount?, googleToken: String?) : this(
        null,
        googleSignInAccount,
        googleToken
    )

    val id
        get() = if (googleSignInAccount != null)
            googleSignInAccount.id
        else
            fbProfile?.profile?.id

    /**
     * On the Facebook side, first and last name come from the SDK's current profile, not from
     * fbProfile, so they depend on that SDK state when read.
     */
    val firstName
        get() = if (googleSignInAccount != null)
            googleSignInAccount.givenName
        else
            Profile.getCurrentProfile()?.firstName
    val lastName
        get() = if (googleSignInAccount != null)
            googleSignInAccount.familyName
        else
            Profile.getCurrentProfile()?.lastName
    val email
        get() = if (googleSignInAccount != null)
            googleSignInAccount.email
        else
            fbProfile?.email
    val token
        get() = if (googleSignInAccount != null)
            googleToken
        else
            fbProfile?.accessProfile

    /**
     * True whenever a Facebook profile was given, even if a Google account was also passed.
     */
    val isFaceBookRegistration: Boolean
        get() = fbProfile != null
}
