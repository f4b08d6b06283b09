/*
 * Holds one parking location that Gson reads from JSON by the @SerializedName keys, that travels
 * between Android components as a Parcelable, and that is drawn on a map and listed in recycler
 * views. Map position, title and identity come from the BaseGoogleMapObject overrides, with
 * coordinates resolved from geo, then the search coordinates, then the plain latitude and
 * longitude. Equality and hashing use only the id and those resolved coordinates, and the DiffUtil
 * callback relies on that equality. Charging points come from the nested parkAndChargePoses when
 * present, otherwise from this location's own parkingData.
 */
package group.flowbird.mpp.model.pojo.map.pos

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.model.models.BaseGoogleMapObject
import group.flowbird.mpp.model.pojo.map.PosOccupancyStatus
import group.flowbird.mpp.utils.ParkFacilityIdGrabber
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Pos constructor(
    @SerializedName("id")
    val id: String,
    @SerializedName("label")
    val label: String?,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("tariff")
    val tariff: String? = null,
    @SerializedName("color")
    val color: String,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("timezone")
    val timezone: String? = null,
    @SerializedName("imperialUnits")
    val imperialUnits: Boolean,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("zoneNumber")
    val zoneNumber: String? = null,
    @SerializedName("posNumber")
    private val _posNumber: String? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("itemType")
    val itemType: String? = null,
    @SerializedName("version")
    val version: String? = null,
    @SerializedName("shortId")
    val shortId: String? = null,
    @SerializedName("updated")
    val updated: String? = null,
    @SerializedName("location")
    val location: String? = null,
    @SerializedName("parkName")
    val parkName: String? = null,
    @SerializedName("location_0_coordinate")
    val latitudeSearch: Double? = null,
    @SerializedName("location_1_coordinate")
    val longitudeSearch: Double? = null,
    @SerializedName("trademark")
    val trademark: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("parkCode")
    val parkCode: Long? = null,
    @SerializedName("PMRUserTypeActive")
    val isPMRUserTypeActive: Boolean = false,
    @SerializedName("external_id")
    val external_id: String? = null,
    @SerializedName("tariffDetails")
    val tariffDetails: String? = null,
    @SerializedName("details")
    val details: String? = null,
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("pinText")
    val pinText: String? = null,
    @SerializedName("pinTextActive")
    val pinTextActive: Boolean = false,
    @SerializedName("displayOnMap")
    val displayOnMap: Boolean = false,
    @SerializedName("payBySpace")
    val payBySpace: Boolean = false,
    @SerializedName("spaceName")
    val spaceName: ArrayList<SpaceName>? = null,
    @SerializedName("startStop")
    val startStop: Boolean = false,
    @SerializedName("alternateName")
    val alternateName: String? = null,
    @SerializedName("data")
    val parkingData: ParkingData? = null,
    @SerializedName("category")
    private val _category: PosCategory? = null,
    @SerializedName("class")
    private val _cls: PosClassType? = PosClassType.ON_STREET,

    @SerializedName("geo")
    val geo: Geo? = null,

    @SerializedName("backgroundImage")
    val backgroundImage: String? = null,

    @SerializedName("parkAndChargePoses")
    val parkAndChargePoses: ArrayList<Pos>? = null,

    @IgnoredOnParcel
    var occupied: Boolean = false,

    @IgnoredOnParcel
    var status: PosOccupancyStatus? = null,
    var city: String? = null,
    val operationPeriod: String?,

    val longestParkingPeriod: String?,

    val paymentUnit: String?,

    val timeUnit: String?,

    val streetNames: HashMap<String, String>?,
    val posName: String?,
    val vehicleType: String?
) : BaseGoogleMapObject(), Parcelable, AbstractRecyclerViewFragment.RecyclerItemEntity {

    /** A search result row is redrawn when any of its values changed. */
    override fun <T> contentsTheSame(newItem: T): Boolean = this == newItem


    // Read-only view of the mutable occupied flag.
    val isOccupied: Boolean
        get() = occupied

    // The getter returns the deserialized _category when it is non-null and otherwise PND. Being
    // @Transient, the field is skipped by Gson's default exclusion of transient fields.
    @IgnoredOnParcel
    @Transient
    val category: PosCategory = PosCategory.PND
        get() = this._category ?: field

    // Same fallback as category: the deserialized _cls if non-null, else ON_STREET.
    @IgnoredOnParcel
    @Transient
    val cls: PosClassType = PosClassType.ON_STREET
        get() = this._cls ?: field

    // When _posNumber is null, the getter builds a new ParkFacilityIdGrabber from id on every
    // access instead of storing the result.
    @IgnoredOnParcel
    @Transient
    val posNumber: String? = _posNumber
        get() = field ?: ParkFacilityIdGrabber(id).grabPosNumber()

    // Returns the value of the first SpaceName whose loc equals loc, or an empty string when
    // spaceName is null, nothing matches or the value is null.
    fun getAddress(loc: String) = spaceName?.find { it.loc == loc }?.value.orEmpty()

    // Searches the list that getChargingPoints builds, so for a pos with nested entries the lookup
    // spans all of them. A null id matches only a point whose id is also null.
    fun getChargingPointById(id: String?): ChargingPoint? {
        return getChargingPoints()?.find { it.id == id }
    }

    // With a non-null first nested pos, a new list is filled from each nested pos's
    // parkingData.chargingPoints, skipping null ones, so the result may be empty but is not null.
    // Otherwise the own parkingData list is returned as is, possibly null.
    fun getChargingPoints(): ArrayList<ChargingPoint>? {
        return if (parkAndChargePoses != null && parkAndChargePoses.firstOrNull() != null) {
            arrayListOf<ChargingPoint>().apply {
                parkAndChargePoses.forEach { parkAndChargePos ->
                    parkAndChargePos.parkingData?.chargingPoints?.let {
                        addAll(it)
                    }
                }
            }
        } else {
            parkingData?.chargingPoints
        }
    }

    // Returns the first nested park-and-charge pos, or this pos itself when there is none.
    fun getEVpos(): Pos = parkAndChargePoses?.firstOrNull() ?: this

    // Resolution order is geo, then latitudeSearch, then latitude. For example, with geo null and
    // latitudeSearch 48.1, the result is 48.1 whatever latitude holds.
    override fun getObjectLatitude(): Double {
        return geo?.latitude ?: latitudeSearch ?: latitude
    }

    override fun getObjectLongitude(): Double {
        return geo?.longitude ?: longitudeSearch ?: longitude
    }

    // Uses label if it is non-null, else title. When both are null, toString on null yields the
    // text "null".
    override fun getObjectTitle(): String {
        return (label ?: title).toString()
    }

    override fun getObjectId(): String {
        return id
    }

    // Combines the id hash with each resolved coordinate's raw 64 bits folded to 32 by XOR-ing the
    // high half into the low half. Equal id and coordinates therefore give equal hashes.
    override fun hashCode(): Int {
        var result = objectId.hashCode()
        var temp = objectLatitude.toRawBits()
        result = 31 * result + (temp xor (temp ushr 32)).toInt()
        temp = objectLongitude.toRawBits()
        result = 31 * result + (temp xor (temp ushr 32)).toInt()
        return result
    }

    // Because && binds tighter than ||, this is true when the id and both resolved coordinates
    // match, or else when super.equals is true. Fields such as label, status and occupied take no
    // part, so contentsTheSame and areContentsTheSame see only these values.
    override fun equals(other: Any?): Boolean {
        return if (other !is Pos) {
            false
        } else other.objectLatitude == objectLatitude &&
                other.objectLongitude == objectLongitude &&
                other.getObjectId() == getObjectId() ||
                super.equals(other)
    }

    // Prints the raw latitude and longitude rather than the resolved map coordinates, and also
    // includes isOccupied and status even though they are not parcelled.
    override fun toString(): String {
        return "Pos(id=$id, label=$label, title=$title, tariff=$tariff, " +
                "color=$color, latitude=$latitude, longitude=$longitude, timezone=$timezone, " +
                "imperialUnits=$imperialUnits, platform=$platform, zoneNumber=$zoneNumber, " +
                "_posNumber=$_posNumber, source=$source, itemType=$itemType, version=$version, " +
                "shortId=$shortId, updated=$updated, location=$location, parkName=$parkName, " +
                "latitudeSearch=$latitudeSearch, longitudeSearch=$longitudeSearch, " +
                "trademark=$trademark, country=$country, parkCode=$parkCode, " +
                "isPMRUserTypeActive=$isPMRUserTypeActive, external_id=$external_id, " +
                "tariffDetails=$tariffDetails, details=$details, enabled=$enabled, " +
                "pinText=$pinText, pinTextActive=$pinTextActive, displayOnMap=$displayOnMap," +
                " payBySpace=$payBySpace, spaceName=$spaceName, startStop=$startStop," +
                " alternateName=$alternateName, parkingData=$parkingData, _category=$_category," +
                " _cls=$_cls, geo=$geo, backgroundImage=$backgroundImage, parkAndChargePoses=" +
                "$parkAndChargePoses, isOccupied=$isOccupied, status=$status, city=$city, " +
                "operationPeriod=$operationPeriod, longestParkingPeriod=$longestParkingPeriod, " +
                "paymentUnit=$paymentUnit, timeUnit=$timeUnit, streetNames=$streetNames," +
                " posName=$posName, vehicleType=$vehicleType)"
    }

    // These extension properties are declared in the companion object, so callers must import them
    // from Pos.Companion to use them.
    companion object {
        /**
         * Checks whether a Pos is an EV Pos
         */
        val Pos.isEVPos: Boolean
            get() = cls == PosClassType.PARK_AND_CHARGE
                    || cls == PosClassType.EV_CHARGING
                    || !this.parkAndChargePoses.isNullOrEmpty()

        /**
         * True only for a PARK_AND_CHARGE class with a null or empty nested list. Every such pos
         * is also isEVPos.
         */
        val Pos.isEVChargeOnlyPos: Boolean
            get() = this.parkAndChargePoses.isNullOrEmpty() &&
                    cls == PosClassType.PARK_AND_CHARGE

        /**
         * An item is matched by id alone. Its contents are compared through equals, so a change
         * only to, say, label is not reported as a content change unless super.equals says
         * otherwise.
         */
        val diffUtilCallback = object : DiffUtil.ItemCallback<Pos>() {
            override fun areContentsTheSame(oldItem: Pos, newItem: Pos): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: Pos, newItem: Pos): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }
}
