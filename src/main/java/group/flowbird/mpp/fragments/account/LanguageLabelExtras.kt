package group.flowbird.mpp.fragments.account

import android.content.Intent
import java.io.Serializable

/**
 * The language chosen in the country selection screen, read with the typed API 33 call.
 */
fun Intent.getLanguageLabelExtra(): Serializable? = PhoneStatusExtras.getLanguageLabelExtra(this)
