/*
 * A Parcelable enum of modes keyed by Int identifiers 0 to 3. getModeById maps an identifier back
 * to its mode and returns null for any other value, such as 4.
 */
package group.flowbird.mpp.enumeration

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class PaymentMethodInteractionMode(val identifier: Int) : Parcelable {
    ADD_N_EDIT(0), ADD_N_PICK(1), ADD_N_PICK_EPURSE(2), ADD_INITIAL(3);

    companion object {
        fun getModeById(id: Int): PaymentMethodInteractionMode? {
            return values().find {
                it.identifier == id
            }
        }
    }
}
