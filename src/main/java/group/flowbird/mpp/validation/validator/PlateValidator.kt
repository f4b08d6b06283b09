/*
 * Checks a licence plate field. offlineValidation rejects empty text or text longer than 10
 * characters, and only then does validate ask the server to check the plate with its region code
 * and optional state. Both methods treat the input as a BaseCountryCodeView and translate their
 * error text through DynamicViewUtils.
 */
package group.flowbird.mpp.validation.validator

import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.enumeration.States
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.views.viewFields.BaseCountryCodeView
import group.flowbird.mpp.views.viewFields.StatePickInputEditText

open class PlateValidator(
    input: TextInputLayout,
    private val statePicker: StatePickInputEditText?,
    coroutineScope: LifecycleCoroutineScope,
    afterFocusChangeValidation: Boolean = false
) :
    EmptyOnFocusChangeValidator(input, coroutineScope, afterFocusChangeValidation) {

    override val emptyErrorTextResId: Int = R.string.authent_create_account_step_three_empty_plate_message_text

    private val maxSizeErrorTextResId: Int = R.string.parking_vehicle_error_plate_max_size

    override suspend fun validate(onErrorAction: ((parkeonApiError: ParkeonApiError) -> Unit)?): Boolean {
        val baseCountryCodeView = input as BaseCountryCodeView
        if (!offlineValidation()) {
            return false
        }
        val plate = baseCountryCodeView.editText?.text.toString()
        val regionCode = baseCountryCodeView.regionCode
        // The state is sent only when a picker exists and its selected value is a States;
        // otherwise null is passed.
        val state = (statePicker?.selectedValue as? States)?.abbreviation

        // A Success still fails unless its code is 204, and in that case no error text is set.
        // Only an Error shows a message and reaches onErrorAction.
        when (val httpResult = BaseRepository.safeApiCall { Rest.checkLicensePlate("plate", plate, regionCode, state) }) {
            is HttpResult.Success -> return httpResult.code == 204
            is HttpResult.Error -> {
                onErrorAction?.invoke(httpResult.parkeonApiError)
                baseCountryCodeView.setError(
                    DynamicViewUtils.getTranslatedText(
                        baseCountryCodeView.context,
                        httpResult.parkeonApiError.messageId
                    )
                )
                return false
            }
        }
    }

    fun offlineValidation(): Boolean {
        val baseCountryCodeView = input as BaseCountryCodeView
        val text = baseCountryCodeView.editText?.text

        // Null or blank text is caught first. After that, an 11-character plate, for example,
        // fails the length check.
        if (text.isNullOrBlank()) {
            baseCountryCodeView.setError(DynamicViewUtils.getTranslatedText(baseCountryCodeView.context, emptyErrorTextResId))
            return false
        } else if (text.length > 10) {
            baseCountryCodeView.setError(DynamicViewUtils.getTranslatedText(baseCountryCodeView.context, maxSizeErrorTextResId))
            return false
        }
        return true
    }
}
