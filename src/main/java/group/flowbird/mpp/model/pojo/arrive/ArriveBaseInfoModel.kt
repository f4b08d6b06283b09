package group.flowbird.mpp.model.pojo.arrive

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import group.flowbird.mpp.model.pojo.map.pos.ParkingData
import java.time.OffsetDateTime
import kotlinx.parcelize.Parcelize

/**
 * What the off-street booking screens show, built from an ArriveDataClass: the car park (site),
 * the event, the times in the booking's zone, the price and last payment, and the extensions.
 * The screens read some values under their booking names (posDetails, eventName, extensionList,
 * ...), which the getters below give.
 */
@Parcelize
data class ArriveBaseInfoModel(
    val siteCode: ParkingData,
    val ticketExternalID: String,
    val siteName: String?,
    val sitePos: String?,
    val siteCategoryName: String?,
    val siteCategoryRef: String?,
    val siteCategoryLocation: String?,
    val siteCategoryUrl: OffsetDateTime?,
    val startTime: OffsetDateTime?,
    val endTime: OffsetDateTime?,
    val vehicleRef: String?,
    val vehicleLabel: String?,
    val currency: String,
    val labelTotalPadding: String?,
    val dateLastStatus: OffsetDateTime?,
    val paymentAccountRef: Int,
    val maskedPAN: String?,
    val mailSupport: String?,
    val isCancelable: Boolean,
    val isExtendable: Boolean,
    val isStoppable: Boolean,
    val siteGPS: LatLng?,
    val isPedestrianNavigationActive: Boolean,
    val freeTrialPeriod: String?,
    val platform: String?,
    val extensions: List<ArriveExtension>,
    val endOfFreeTrialPeriod: OffsetDateTime?,
    val additionNames: List<String>?
) : Parcelable {
    val posDetails: ParkingData get() = siteCode
    val eventName: String? get() = siteCategoryName
    val eventLocationName: String? get() = siteCategoryLocation
    val eventStartTime: OffsetDateTime? get() = siteCategoryUrl
    val extensionList: ArrayList<ArriveExtension> get() = ArrayList(extensions)

    /**
     * The end of the first order, before any extension moved it.
     */
    val mainEndTimeBeforeExtension: OffsetDateTime? get() = endOfFreeTrialPeriod
}
