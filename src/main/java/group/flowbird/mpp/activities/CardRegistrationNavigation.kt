package group.flowbird.mpp.activities

import android.os.Bundle

/**
 * A screen that can open the card entry once the card type is chosen.
 */
interface CardRegistrationNavigation {
    fun goToCardRegistration(bundle: Bundle?)
}
