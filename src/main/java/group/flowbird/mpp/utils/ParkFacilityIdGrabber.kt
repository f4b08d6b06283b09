package group.flowbird.mpp.utils

class ParkFacilityIdGrabber(fullParkFacilityUrl: String?) {
    private val parkFacilityUrl: String? = fullParkFacilityUrl

    private fun findSlashIndex(startIndexAfterParkFacilityNumberPrefix: Int): Int {
        var slashIndex = startIndexAfterParkFacilityNumberPrefix
        var continueCounting = true

        // If there is a slash in parkFacilityUrl after the PARK_FACILITY_NUMBER_PREFIX substring then
        // its index is returned, otherwise the url's length is returned.
        if (parkFacilityUrl == null) {
            return 0
        }
        if (startIndexAfterParkFacilityNumberPrefix <= parkFacilityUrl.length) {
            while (continueCounting) {
                if (slashIndex < parkFacilityUrl.length && parkFacilityUrl[slashIndex] == '/') {
                    continueCounting = false
                } else if (slashIndex == parkFacilityUrl.length) {
                    continueCounting = false
                } else {
                    slashIndex++
                }
            }
        }
        return slashIndex
    }

    /**
     * @return the park facility id number from url of the park facility if found, otherwise, null.
     */
    fun grabParkFacilityIdNumber(): String? {
        var parkFacilityIdNumber: String? = null

        if (parkFacilityUrl != null) {
            // indexOf finds the first "v1/", even inside a longer segment such as "apiv1/".
            val parkFacilityNumberPrefixIndex = parkFacilityUrl.indexOf(PARK_FACILITY_NUMBER_PREFIX)

            if (parkFacilityNumberPrefixIndex > 0) {
                val startIndexAfterParkFacilityNumberPrefix =
                    parkFacilityNumberPrefixIndex + PARK_FACILITY_NUMBER_PREFIX.length

                val slashIndex = findSlashIndex(startIndexAfterParkFacilityNumberPrefix)
                // The fragment of parkFacilityUrl between PARK_FACILITY_NUMBER_PREFIX and the next slash.
                parkFacilityIdNumber =
                    parkFacilityUrl.substring(startIndexAfterParkFacilityNumberPrefix, slashIndex)
            }
        }
        return parkFacilityIdNumber
    }

    fun grabPosNumber(): String? {
        var posNumber: String? = null

        if (parkFacilityUrl != null) {
            // A null URL yields null without calling the extractor.
            posNumber = ParkeonUtils.extractStringAfterLastSlash(parkFacilityUrl)
        }
        return posNumber
    }

    /**
     * @return short order id, which is the park facility id number.
     */
    fun grabShortOrderId(): String? {
        // This is the same value as grabParkFacilityIdNumber(), so any change to that parsing also
        // changes the short order id.
        return grabParkFacilityIdNumber()
    }

    companion object {
        const val PARK_FACILITY_NUMBER_PREFIX: String = "v1/"
    }
}
