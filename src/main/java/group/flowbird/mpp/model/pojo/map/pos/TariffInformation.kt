/*
 * Models the tariff kinds a point of sale can report, as one sealed hierarchy. Each variant is a
 * Parcelize data class whose fields map to JSON keys through Gson's SerializedName, so it can be
 * parsed and also passed in Bundles or Intents.
 */
package group.flowbird.mpp.model.pojo.map.pos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

sealed class TariffInformation: Parcelable {

    /**
     * Abstract, so code can read the currency from any variant without matching on its type; it
     * may be null.
     */
    abstract val currency: String?

    @Parcelize
    data class TimeSlotTariff(

        @SerializedName("dailyRate")
        val dailyRate: Float,

        @SerializedName("schedules")
        val schedules: List<TimeSlotSchedules>?,

        @SerializedName("currency")
        override val currency: String?

    ) : TariffInformation()

    /**
     * Unlike TimeSlotTariff, there is no daily rate here; pricing comes only from the nullable
     * schedule list.
     */
    @Parcelize
    data class TimeBlockTariff(

        @SerializedName("schedules")
        val schedules: List<TimeBlockSchedules>?,

        @SerializedName("currency")
        override val currency: String?

    ) : TariffInformation()

    /**
     * The rush-hour start and end stay as raw strings, unparsed here; the two flags say whether
     * weekends are covered.
     */
    @Parcelize
    data class RushHoursTariff(

        @SerializedName("rate")
        val rate: Float,

        @SerializedName("rushHourRate")
        val rushHourRate: Float,

        @SerializedName("dailyRate")
        val dailyRate: Float,

        @SerializedName("rushHourStartTime")
        val rushHourStartTime: String,

        @SerializedName("rushHourEndTime")
        val rushHourEndTime: String,

        @SerializedName("includeSaturday")
        val includeSaturday: Boolean,

        @SerializedName("includeSunday")
        val includeSunday: Boolean,

        @SerializedName("currency")
        override val currency: String?

    ) : TariffInformation()

    @Parcelize
    data class LongtermTariff(

        @SerializedName("hourlyOverstayRate")
        val hourlyOverstayRate: Float,

        @SerializedName("additionalDayRate")
        val additionalDayRate: Float,

        @SerializedName("schedules")
        val schedules: List<TimeBlock>?,

        @SerializedName("currency")
        override val currency: String?

    ) : TariffInformation()

    /**
     * The daily cap is a Double while the base price is a Float, so arithmetic that mixes them
     * yields a Double.
     */
    @Parcelize
    data class StandardTariff(

        @SerializedName("basePrice")
        val basePrice: Float,

        @SerializedName("dailyCap")
        val dailyCap: Double,

        @SerializedName("currency")
        override val currency: String?

    ) : TariffInformation()

}
