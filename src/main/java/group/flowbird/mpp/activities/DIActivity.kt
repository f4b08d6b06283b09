/*
 * Declares the shared dependencies of the app's activities as injected fields and fills them from
 * the application's root component at the start of onCreate. Subclasses can read them from
 * onCreate onward. A subclass that injects itself through its own component method is recognised
 * by an already set flowbirdComponent and is not injected twice.
 */
package group.flowbird.mpp.activities

import android.os.Bundle
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.analytics.FATrackManager
import group.flowbird.mpp.data.SharedPreferences
import group.flowbird.mpp.db.FlowbirdDBRepository
import group.flowbird.mpp.db.PaymentMethodsRepository
import group.flowbird.mpp.di.FlowbirdComponent
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.di.ViewModelFactory
import group.flowbird.mpp.fingerprint.CredentialsKeeper
import group.flowbird.mpp.helpers.ResourceHelper
import group.flowbird.mpp.psd2.models.SecureV2Params
import group.flowbird.mpp.repository.BookMarkRepository
import group.flowbird.mpp.repository.country.CountryRepository
import group.flowbird.mpp.repository.parkFacility.ParkFacilityRepository
import group.flowbird.mpp.utils.ParkFacilityProvider
import group.flowbird.transit.utils.ISharedPreferencesTransit
import javax.inject.Inject

/**
 * Activity whose repositories, managers and factories come from the application's component.
 * They are injected before the activity is created, so every subclass can use them in onCreate.
 */
abstract class DIActivity : AlertDialogActivity() {
    @Inject
    lateinit var resourceHelper: ResourceHelper
    @Inject
    lateinit var faTrackManager: FATrackManager
    /**
     * The JVM getter and setter are renamed so that the explicit getSharedPreferences() below does
     * not clash with the generated accessor.
     */
    @Inject
    @get:JvmName("sharedPreferences") @set:JvmName("sharedPreferences")
    lateinit var sharedPreferences: SharedPreferences
    fun getSharedPreferences() = sharedPreferences
    @Inject
    lateinit var parkFacilityProvider: ParkFacilityProvider
    /**
     * Same renaming as for sharedPreferences, which leaves the name getFlowbirdRepository free for
     * the function below.
     */
    @Inject
    @get:JvmName("flowbirdRepository") @set:JvmName("flowbirdRepository")
    lateinit var flowbirdRepository: FlowbirdRepository
    fun getFlowbirdRepository() = flowbirdRepository
    @Inject
    lateinit var flowbirdDBRepository: FlowbirdDBRepository
    @Inject
    lateinit var secureV2Params: SecureV2Params
    @Inject
    lateinit var credentialsKeeper: CredentialsKeeper
    @Inject
    lateinit var countryRepository: CountryRepository
    @Inject
    lateinit var paymentMethodsRep: PaymentMethodsRepository
    @Inject
    lateinit var parkFacilityRepository: ParkFacilityRepository
    @Inject
    lateinit var bookmarkRepository: BookMarkRepository
    @Inject
    lateinit var flowbirdComponent: FlowbirdComponent
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var transitPreferences: ISharedPreferencesTransit

    /**
     * Injection runs before super.onCreate, so code reached from the superclass onCreate chain can
     * already use the fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Subclasses with their own inject method have already been injected; the fields are the same.
        if (!::flowbirdComponent.isInitialized) {
            // If rootComponent is null the call is skipped, the fields stay unset, and reading any
            // of them throws UninitializedPropertyAccessException.
            ApplicationParkeon.rootComponent?.inject(this)
        }
        super.onCreate(savedInstanceState)
    }
}
