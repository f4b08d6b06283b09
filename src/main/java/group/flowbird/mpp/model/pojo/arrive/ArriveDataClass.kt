/*
 * Turns a parsed arrive parking ticket into an ArriveBaseInfoModel for display.
 * createBaseInfoModel takes site, vehicle and event details from the first order, and ticket-wide
 * times, amounts and flags from parkingTicket. Later confirmed orders become ArriveExtension
 * entries. Payment details come from the last confirmed order. Each time string is parsed as UTC
 * and shifted into a time zone named by the response, so an invalid zone id makes ZoneId.of throw.
 */
package group.flowbird.mpp.model.pojo.arrive

import android.content.Context
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.XhtmlUtils
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.utcToOffset
import group.flowbird.mpp.utils.paymentAccount.PaymentAccountLogoProvider

import java.time.ZoneId
import java.util.Currency

import kotlinx.parcelize.Parcelize

/**
 * Gson binds each field to the JSON key in its SerializedName, and Parcelize lets the parsed
 * ticket be passed in a Bundle.
 */
@Parcelize
data class ArriveDataClass(
    @SerializedName("id") val id: String,
    @SerializedName("customer") val customer: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("orders") val orders: List<Orders>,
    @SerializedName("parkingTicket") val parkingTicket: ParkingTicket
) : Parcelable {
    fun createBaseInfoModel(context: Context): ArriveBaseInfoModel {
        // first() throws NoSuchElementException on an empty list, so at least one order is
        // required.
        val firstOrder = orders.first()
        val extensions = mutableListOf<ArriveExtension>()
        // This may be the first order itself. It is null when no order is confirmed or that order
        // has no transactions, and the null reaches the date, logo and masked PAN helpers
        // unchanged.
        val lastTransaction = orders.lastOrNull {
            it.status == "confirmed"
        }?.transactions?.firstOrNull()

        // Confirmed orders after the first one are extensions of the ticket
        if (orders.size > 1) {
            // Index 0 is skipped as the base ticket. For example, with orders [confirmed, pending,
            // confirmed], only index 2 yields an extension.
            for (x in 1..<orders.size) {
                val extensionResponse = orders[x].parkingTicketResponse
                if (orders[x].status == "confirmed") {
                    // Each extension uses its own response's timezone, not parkingTicket.timezone.
                    // The end time is null if the string cannot be parsed.
                    val ldt = getDateFromString(extensionResponse.endTime)
                        ?.utcToOffset(ZoneId.of(extensionResponse.timezone))

                    // A confirmed extension with no transactions gets a null transaction.
                    extensions.add(
                        ArriveExtension(
                            endTime = ldt,
                            duration = extensionResponse.paidAndFreeDuration?.let {
                                // The duration is null when the response has no
                                // paidAndFreeDuration.
                                XhtmlUtils.getDuration(it)
                            },
                            totalPriceData = ParkeonUtils.getFormattedOrFreeAmount(
                                context,
                                extensionResponse.totalAmount,
                                Currency.getInstance(extensionResponse.currency)
                            ),
                            transaction = orders[x].transactions.firstOrNull()
                        )
                    )
                }
            }
        }


        return ArriveBaseInfoModel(
            siteCode = firstOrder.parkingTicketOrder.posDetails,
            ticketExternalID = firstOrder.parkingTicketResponse.externalId.toString(),
            siteName = firstOrder.parkingTicketOrder.posLabel,
            sitePos = firstOrder.parkingTicketOrder.posAddress,
            siteCategoryName = firstOrder.parkingTicketOrder.eventName,
            siteCategoryRef = firstOrder.parkingTicketOrder.posLocation,
            siteCategoryLocation = firstOrder.parkingTicketOrder.eventLocationName,
            siteCategoryUrl = getDateFromString(firstOrder.parkingTicketOrder.eventStartTime)
                ?.utcToOffset(ZoneId.of(parkingTicket.timezone)),
            startTime = getDateFromString(parkingTicket.startTime)
                ?.utcToOffset(ZoneId.of(parkingTicket.timezone)),
            endTime = getDateFromString(parkingTicket.endTime)
                ?.utcToOffset(ZoneId.of(parkingTicket.timezone)),
            vehicleRef = firstOrder.parkingTicketOrder.vehicle?.plate,
            vehicleLabel = firstOrder.parkingTicketOrder.vehicle?.label,
            currency = parkingTicket.currency,
            labelTotalPadding = ParkeonUtils.getFormattedOrFreeAmount(
                context,
                parkingTicket.totalAmount,
                Currency.getInstance(parkingTicket.currency)
            ),
            dateLastStatus = getDateFromString(lastTransaction?.timestamp)?.utcToOffset(ZoneId.of(parkingTicket.timezone)),
            paymentAccountRef = PaymentAccountLogoProvider.getPSPLogoRes(lastTransaction?.cardType),
            maskedPAN = DynamicViewUtils.getMaskedPan(lastTransaction?.maskedPANNumber),
            mailSupport = null,
            isCancelable = parkingTicket.isCancellable,
            isExtendable = parkingTicket.isExtendable,
            isStoppable = parkingTicket.isStoppable,
            siteGPS = firstOrder.parkingTicketOrder.posLocation?.split(",")?.takeIf { it.size == 2 }
                ?.let { LatLng(it[0].toDouble(), it[1].toDouble()) },
            isPedestrianNavigationActive = firstOrder.parkingTicketResponse.pedestrianNavigationActive
                ?: false,
            freeTrialPeriod = parkingTicket.note,
            platform = parkingTicket.platform,
            extensions = extensions,
            endOfFreeTrialPeriod = getDateFromString(firstOrder.parkingTicketResponse.endTime)
                ?.utcToOffset(ZoneId.of(firstOrder.parkingTicketResponse.timezone)),
            additionNames = parkingTicket.additionsNames
        )
    }
}
