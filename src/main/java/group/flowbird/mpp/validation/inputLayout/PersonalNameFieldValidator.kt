/*
 * Supplies a name pattern to AlphanumericValidator and passes the field, the empty-value message
 * and the focus flag straight through to it.
 */
package group.flowbird.mpp.validation.inputLayout

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern

class PersonalNameFieldValidator(
    context: Context, textInputLayout: TextInputLayout?, @StringRes emptyValueErrorMessageResId: Int,
    coroutineScope: LifecycleCoroutineScope,
    afterFocusChangeValidation: Boolean
) :
    AlphanumericValidator(
        context,
        textInputLayout,
        emptyValueErrorMessageResId,
        coroutineScope,
        afterFocusChangeValidation
    ) {

    /**
     * The pattern has two alternatives. The first is a run that starts and ends with a letter or
     * digit, with hyphens, apostrophes, curly quotes or spaces allowed in between. The second is
     * any run made only of those characters.
     */
    override val pattern: Pattern = Pattern.compile(
        "^([A-Z\u00c0-\u0214a-z\u00e0-\u02150-9]+[A-Z\u00c0-\u0214a-z\u00e0-\u02150-9\\-'\u2018\u2019 ]*[A-Z\u00c0-\u0214a-z\u00e0-\u02150-9]+)|([A-Z\u00c0-\u0214a-z\u00e0-\u02150-9\\-'\u2018\u2019 ]+)$"
    )

    companion object

}
