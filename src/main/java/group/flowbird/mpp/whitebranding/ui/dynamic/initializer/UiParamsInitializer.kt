/*
 * Turns parsed UI parameters into per-target UiParams. AppTargetType picks the target from an
 * application id, and each constant carries a tag that keys the per-target maps in UiParamsEntity.
 * initialize filters the colour and boolean maps down to that tag. Feature flags, specific values
 * and specific lists are passed through as they are.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.initializer

import android.graphics.Color
import androidx.compose.runtime.internal.StabilityInferred
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.parser.params.UiParamsEntity

@StabilityInferred(parameters = 0)
class UiParamsInitializer(private val uiParamsEntity: UiParamsEntity) {

    /**
     * cfgTag is the key looked up in the entity's per-target maps. toString and getAppId return
     * different strings, so the three are not interchangeable.
     */
    enum class AppTargetType(val cfgTag: String) {
        FLOWBIRD("Flowbird") {
            override fun toString(): String {
                return "flowbird"
            }

            override fun getAppId(): String {
                return "group.flowbird.mpp"
            }
        },
        YELLOWBRICK("Yellowbrick") {
            override fun toString(): String {
                return "yellowbrick"
            }

            override fun getAppId(): String {
                return "com.oneshoe.yellowbrick"
            }
        },
        DBBAHN("DBBahn") {
            override fun toString(): String {
                return "dbbahn"
            }

            override fun getAppId(): String {
                return "de.dbbahnpark.dbbahnpark"
            }
        },
        SACPARK("SacPark") {
            override fun toString(): String {
                return "sacpark"
            }

            override fun getAppId(): String {
                return "group.flowbird.sacpark"
            }
        },
        HKEMETER("PMMA") {
            override fun toString(): String {
                return "hongkong"
            }

            override fun getAppId(): String {
                return "hktd.flowbirdapp.com"
            }
        },
        PARK_DETROIT("ParkDetroit") {
            override fun toString(): String {
                return "parkdetroit"
            }

            override fun getAppId(): String {
                return "group.flowbird.parkdetroit"
            }
        },
        BETALA_P("BetalaP") {
            override fun toString(): String {
                return "betalap"
            }

            override fun getAppId(): String {
                return "se.stockholm.betalap"
            }
        },
        PARK_NYC("ParkNYC") {
            override fun toString(): String {
                return "parknyc"
            }

            override fun getAppId(): String {
                return "net.sharewire.Nycdot"
            }
        },
        MONACO("Monaco") {
            override fun toString(): String {
                return "monapass"
            }

            override fun getAppId(): String {
                return "group.flowbird.monaco"
            }
        },
        PARK_AQUI("ParkAqui") {
            override fun toString(): String {
                return "parkaqui"
            }

            override fun getAppId(): String {
                return "group.flowbird.parkaqui"
            }
        },
        MPLS("MPLS") {
            override fun toString(): String {
                return "mplsparking"
            }

            override fun getAppId(): String {
                return "net.sharewire.mplsparking"
            }
        },
        PENSACOLA("Pensacola") {
            override fun toString(): String {
                return "pensacola"
            }

            override fun getAppId(): String {
                return "group.flowbird.pensacola"
            }
        },
        STRADAMOBILE("StradaMobile") {
            override fun toString(): String {
                return "stradamobile"
            }

            override fun getAppId(): String {
                return "group.flowbird.stradamobile"
            }
        };

        /**
         * Each constant returns a fixed id fragment that initWithApplicationId matches against.
         */
        abstract fun getAppId(): String

        companion object {
            @JvmStatic
            fun initWithApplicationId(applicationId: String): AppTargetType {
                // Checks run in declaration order and the first match wins, using substring tests.
                // For example "group.flowbird.mpp.debug" contains "group.flowbird.mpp" and
                // resolves to FLOWBIRD. Adding a constant whose id contains another constant's id
                // makes the order matter.
                entries.forEach {
                    if (applicationId.contains(it.getAppId())) {
                        return it
                    }
                }
                // An id that matches no constant stops construction with a plain Exception.
                throw Exception("Failed to determine app target type for applicationId = '$applicationId'!")
            }
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for text it cannot parse.
     */
    private fun parseColor(colorString: String) = Color.parseColor(colorString)

    /**
     * For each colour or boolean key, the entity holds a map from target tag to value. Only this
     * target's entry is kept.
     */
    private fun buildUiParams(uiParamsEntity: UiParamsEntity, appTarget: AppTargetType): UiParams {

        // A key is dropped when it has no entry for the target or when its string fails the check.
        // "#FF0000" (length 7) is parsed, while "#FFF" (length 4) is skipped. A string that passes
        // the check but is still not a colour makes parseColor throw, which ends the whole build.
        val colorSchemeParams =
            uiParamsEntity.colorSchemeParams
                .mapNotNull { entry ->
                    entry.value[appTarget.cfgTag]?.let { colorString ->
                        if (colorString.length > 5 && colorString.contains("#")) {
                            entry.key to parseColor(colorString)
                        } else null
                    }
                }.toMap()

        // Boolean keys with no entry for the target are dropped, and no further check is made.
        val booleanSchemeParams =
            uiParamsEntity.booleanSchemeParams
                .mapNotNull { entry ->
                    entry.value[appTarget.cfgTag]?.let { entry.key to it }
                }.toMap()

        // These three fields are not filtered by target and go into UiParams unchanged.
        val featureFlippingParams = uiParamsEntity.featureFlipping

        val specificValues = uiParamsEntity.specificValues

        val specificLists = uiParamsEntity.specificLists

        return UiParams(
            colorSchemeParams,
            booleanSchemeParams,
            featureFlippingParams,
            specificValues,
            specificLists
        )
    }

    /**
     * Each call rebuilds the maps from the stored entity, so calling it with different targets
     * gives independent results.
     */
    fun initialize(appTarget: AppTargetType): UiParams = buildUiParams(uiParamsEntity, appTarget)
}
