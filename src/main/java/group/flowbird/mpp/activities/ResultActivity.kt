/*
 * Base activity that sends activity results and runtime-permission answers on to listeners, and
 * builds the e-wallet migration prompt. Three result launchers pass each returned result to
 * NotificationCenter, each under its own key, so screens started through them are answered by
 * notification rather than by a direct callback. All permission requests go through one
 * RequestMultiplePermissions launcher. Each doAfter…Granted method stores a one-shot callback for
 * its permission group and then launches, and dispatchPermissionResults uses the keys of the
 * returned map to choose which callbacks to run. getEWalletMigrationPopup copies the customer's
 * transfer amount into sharedPreferences, then uses the stored value to decide which popup, if
 * any, to return.
 */
package group.flowbird.mpp.activities

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.save_payment_methods_initializers.SavingPaymentMethodInitializer
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.threatmetrix.ThreatMetrixProvider
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.views.Popup
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

abstract class ResultActivity : ScreenTrackAbstractActivity() {
    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. It is handed to the saving-payment initializer in
     * savePaymentMethod.
     */
    private val savePaymentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        NotificationCenter.notify(NotificationCenter.ON_CONFIRMATION_SCREEN_RESULT, result)
    }

    val getWebViewActivityResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        NotificationCenter.notify(NotificationCenter.ON_WEB_VIEW_SCREEN_RESULT, result)
    }

    val getConfirmationActivityResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        NotificationCenter.notify(NotificationCenter.ON_PAYMENT_METHOD_SAVE_RESULT, result)
    }

    /**
     * Each permission group has one pending callback slot. A second request for the same group
     * before the answer arrives replaces the first callback, which is then never called.
     */
    private var storageCallback: ((Boolean) -> Unit)? = null
    private var locationCallback: ((Boolean) -> Unit)? = null
    private var cameraCallback: ((Boolean) -> Unit)? = null
    private var notificationCallback: ((Boolean) -> Unit)? = null

    /**
     * Reads the slot and clears it in one step, so a callback runs at most once even if later
     * permission results contain the same keys.
     */
    private fun takeCameraCallback(): ((Boolean) -> Unit)? = cameraCallback.also { cameraCallback = null }
    private fun takeLocationCallback(): ((Boolean) -> Unit)? = locationCallback.also { locationCallback = null }
    private fun takeStorageCallback(): ((Boolean) -> Unit)? = storageCallback.also { storageCallback = null }
    private fun takeNotificationCallback(): ((Boolean) -> Unit)? = notificationCallback.also {
        notificationCallback = null
    }

    /**
     * Sends the user's location answer as an analytics event: "allow app" when every requested
     * permission was granted, "decline" otherwise.
     */
    private fun trackLocationAccessChoice(choice: Boolean) {
        val bundle = Bundle().apply {
            putString(
                getString(R.string.analytics_tag_param_access_choice),
                if (choice) "allow app" else "decline"
            )
        }
        trackEvent(
            getString(R.string.analytics_tag_event_park_overview_access_location),
            bundle
        )
    }

    fun doAfterCameraPermissionsGranted(action: ((Boolean) -> Unit)?){
        cameraCallback = action
        permissionsLauncher.launch(cameraPermissions)
    }

    fun doAfterLocationPermissionsGranted(action: ((Boolean) -> Unit)?){
        locationCallback = action
        permissionsLauncher.launch(locationPermissions)
    }

    fun doAfterPushNotificationsPermissionGranted(action: (Boolean) -> Unit){
        notificationCallback = action
        permissionsLauncher.launch(notificationPermissions)
    }

    fun doAfterStoragePermissionsGranted(action: (Boolean) -> Unit){
        storageCallback = action
        // If the system says a rationale should be shown for any storage permission, the dialog
        // comes first and the launch happens only from onStorageRationaleConfirmed. When the
        // dialog is closed with any other button, the stored callback stays pending and is not
        // called.
        if (storagePermissions.any { permission -> ActivityCompat.shouldShowRequestPermissionRationale(this, permission) })
            displayAlertDialog(
                R.string.my_sessions_download_report_no_accress_error_message,
                clickListener = { dialog, which -> onStorageRationaleConfirmed(this, dialog, which) }
            )
        else permissionsLauncher.launch(storagePermissions)
    }

    /**
     * A single launcher serves every permission group, so the result callback cannot tell from the
     * call which method asked. It has to work this out from the permission names in the result.
     */
    private val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),::dispatchPermissionResults
    )

    private fun dispatchPermissionResults(permissionsMap: Map<String, Boolean>){
        // True only when no value is false. For an empty map this is true, but then no key check
        // below matches and no callback runs.
        val allGranted = permissionsMap.values.contains(false).not()
        // Storage needs every name in storagePermissions to be present: two names below Android Q,
        // one from Q on. The other groups are matched by their first name only, e.g.
        // ACCESS_FINE_LOCATION for location.
        if(permissionsMap.keys.containsAll(storagePermissions.asList()))
            takeStorageCallback()?.invoke(allGranted)
        // The location answer is recorded in analytics before the callback runs, whether or not a
        // callback was stored.
        if(permissionsMap.keys.contains(locationPermissions.first())) {
            trackLocationAccessChoice(allGranted)
            takeLocationCallback()?.invoke(allGranted)
        }
        if(permissionsMap.keys.contains(cameraPermissions.first())) {
            takeCameraCallback()?.invoke(allGranted)
        }
        if(permissionsMap.keys.contains(notificationPermissions.first())) {
            takeNotificationCallback()?.invoke(allGranted)
        }
    }

    suspend fun getEWalletMigrationPopup(
        onNegativeAction: () -> Unit,
        onPositiveAction: () -> Unit
    ): Popup? {
        // A transfer amount that parses as a Long, e.g. "1500", overwrites the stored amount. A
        // missing or non-numeric value, e.g. "12.5", leaves whatever was stored before.
        flowbirdRepository.accountRepository.currentCustomer?.person?.walletTransferAmount?.toLongOrNull()
            ?.let { eWalletMigrationAmount ->
                sharedPreferences.setUserEWalletMigrationAmount(
                    eWalletMigrationAmount,
                    accountRepository = flowbirdRepository.accountRepository
                )
            }
        val eWalletMigrationAmount =
            sharedPreferences.eWalletAmountRequiresResolution(flowbirdRepository.accountRepository).firstOrNull()
        val popup = when (eWalletMigrationAmount) {
            0L -> Popup(
                this,
                uiParams,
                R.string.signup_migrated_user_wallet_transfer_popup_title
            ).apply {
                setMessage(
                    getTranslatedString(R.string.signup_migrated_user_wallet_transfer_false_popup_text)
                )
                setPositiveButton(R.string.general_ok, null)
            }
            null -> null
            else -> Popup(
                this,
                R.mipmap.ic_launcher,
                uiParams.textActionColor,
                uiParams.textActionColor,
                0,
                R.string.signup_migrated_user_wallet_transfer_option_popup_title
            ).apply {
                // The choice branch expects the favourite country and its currency to be present,
                // because !! is applied to them.
                val currency = NoTitleActivity.getUserFavouriteCountry(flowbirdRepository.accountRepository)
                    ?.currency!!
                setCanceledOnTouchOutside(false)
                // The amount is formatted once with the currency symbol placed as ParkeonUtils
                // decides. The same text fills both format arguments here and the one in the
                // follow-up popup.
                val adaptedAmount = ParkeonUtils.adaptCurrencyPositionToSymbol(
                    eWalletMigrationAmount.toString(),
                    currency
                )
                val message = String.format(
                    getTranslatedString(R.string.signup_migrated_user_wallet_transfer_options_popup_text),
                    adaptedAmount,
                    adaptedAmount
                )
                setMessage(message)
                setNegativeButton(
                    getTranslatedString(R.string.signup_migrated_user_wallet_transfer_option1_popup_button),
                ) { _, _ ->
                    lifecycleScope.launch {
                        sharedPreferences.setUserEWalletMigrationAmount(
                            null,
                            accountRepository = flowbirdRepository.accountRepository
                        )
                        Popup(
                            context,
                            uiParams,
                            R.string.signup_migrated_user_wallet_transfer_popup_title
                        ).apply {
                            setCanceledOnTouchOutside(false)
                            val truePopupMessage = String.format(
                                getTranslatedString(R.string.signup_migrated_user_wallet_transfer_true_popup_text),
                                adaptedAmount
                            )
                            setMessage(truePopupMessage)
                            setNegativeButton(
                                R.string.general_ok
                            ) { dialogInterface, _ ->
                                dialogInterface.dismiss()
                            }
                        }.show()
                        onNegativeAction()
                    }
                }

                setPositiveButton(
                    getTranslatedString(R.string.signup_migrated_user_wallet_transfer_option2_popup_button),
                ) { _, _ ->
                    lifecycleScope.launch {
                        sharedPreferences.setUserEWalletMigrationAmount(
                            null,
                            accountRepository = flowbirdRepository.accountRepository
                        )
                        onPositiveAction()
                    }
                }
            }
        }
        return popup
    }

    fun savePaymentMethod(
        paymentMethod: PaymentMethodModel,
        confirmationModel: ConfirmationModel?,
        initializer: SavingPaymentMethodInitializer
    ) {
        // Passes savePaymentLauncher on, so the started screen's result reaches NotificationCenter
        // through that launcher's callback.
        initializer.showActivity(this, paymentMethod, confirmationModel, savePaymentLauncher)
    }

    protected fun updateThreatMetrixIdIfNeeded(customer: CustomerModel, mustBeChecked: Boolean = true) {
        // Profiling runs only when fraud profiling is active for the customer's country code and
        // category and mustBeChecked is true. isFraudProfilingActive is still evaluated when
        // mustBeChecked is false.
        if (MigrationUtils.isFraudProfilingActive(customer.favouriteCountryCode, customer.customerCategory) && mustBeChecked) {
            val threatMetrix = ThreatMetrixProvider(this, customer)
            threatMetrix.doProfiling()
        }
    }

    companion object {
        /** Confirming the storage rationale asks for the storage permissions. */
        @JvmStatic
        fun onStorageRationaleConfirmed(activity: ResultActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            // Only the positive button starts the storage request. Any other button just dismisses
            // the dialog.
            if (which == DialogInterface.BUTTON_POSITIVE) activity.permissionsLauncher.launch(storagePermissions)
        }

        fun areDownloadManagerPermissionsNeeded(context: Context) = hasMissingStoragePermission(context)

        /**
         * && binds tighter than ||, so the result is (WRITE denied and API below Q) or (API below
         * 33 and READ denied). For example, API 30 with READ denied gives true, while API 33
         * always gives false.
         */
        private fun hasMissingStoragePermission(context: Context) =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED

        /**
         * Chosen once, when the companion is first used, from the device's SDK level. The same
         * array is used both to launch the request and to match its result.
         */
        private val storagePermissions = if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        private val locationPermissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        private val cameraPermissions = arrayOf(
            Manifest.permission.CAMERA
        )

        private val notificationPermissions = arrayOf(
            Manifest.permission.POST_NOTIFICATIONS
        )
    }

    /** The buttons of the e-wallet migration notice only close it. */
    object ShowMigrationPopupAction {
        @JvmStatic
        fun onDismissClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
