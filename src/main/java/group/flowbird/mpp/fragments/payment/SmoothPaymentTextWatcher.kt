/*
 * Reacts to every edit of the social security number field. Each edit launches, in the fragment's
 * lifecycle scope, an update that revalidates the input and refreshes the row's button and stored
 * number.
 */
package group.flowbird.mpp.fragments.payment

import android.text.Editable
import android.text.TextWatcher

import androidx.lifecycle.lifecycleScope

import group.flowbird.mpp.validation.inputLayout.SSNValidator

import kotlinx.coroutines.launch

class SmoothPaymentTextWatcher(
    private val fragment: BasePaymentTypeListFragment,
    private val validator: SSNValidator,
    private val holder: BasePaymentTypeListFragment.SmoothPaymentViewHolder
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Each keystroke gets its own coroutine holding the text as it was then. These coroutines
        // are cancelled once the fragment's lifecycle is destroyed.
        fragment.lifecycleScope.launch {
            SocialSecurityUpdateLambda(
                validator = validator,
                sequence = sequence,
                holder = holder,
                fragment = fragment
            ).invoke()
        }
    }
}
