// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.ui.journey.core

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import com.garlato.navitia.sdk.engine.design.UIColor
import com.garlato.navitia.sdk.engine.design.extension.placeholderIcon
import com.garlato.navitia.sdk.engine.design.util.FontStyle
import com.garlato.navitia.sdk.engine.design.util.FontType
import com.garlato.navitia.sdk.engine.toolbox.extension.getDrawableCompat
import com.garlato.navitia.sdk.ui.journey.core.util.JourneyType
import com.garlato.navitia.sdk.ui.journey.domain.JourneyStore
import java.util.Date
import java.util.TimeZone

enum class JourneyEnvironment { PROD }

/** The screen that makes a request, sent along with it. */
enum class JourneyScreen { JOURNEYS, ROADMAP, GUIDANCE }

/** The planner's entry point: one instance, made by [init], holding the settings and the saved data. */
class JourneyUI private constructor(val environment: JourneyEnvironment, val config: JourneyConfiguration) {

    /** Lets the host app put its own view in the planner's screens; none by default. */
    var injectableViewDelegate: JourneyInjectableViewDelegate? = null

    internal val store = JourneyStore()

    companion object {
        private var current: JourneyUI? = null

        @JvmStatic
        val instance: JourneyUI
            get() = current ?: throw IllegalStateException("JourneyUI.init was not called")

        /** Creates the planner once; later calls return the same instance. */
        @JvmStatic
        fun init(context: Context, environment: JourneyEnvironment): JourneyUI =
            current ?: JourneyUI(environment, JourneyConfiguration()).also { current = it }
    }
}

/** The planner's settings: features, colours, speeds and the host's icons. */
class JourneyConfiguration {

    class Features {
        /** Off: the stand-in holds no timetable, so there are no next departures to poll. */
        var showNextDepartures = false
        var carParkingHighlight = false
    }

    class Colors(var primary: UIColor)

    val features = Features()
    val colors = Colors(UIColor(Color.rgb(0x15, 0x65, 0xC0)))
    var timeZone: TimeZone = TimeZone.getDefault()
    var nextDeparturesFrequencySeconds = 30L

    /** Speeds in metres a second, used to time the street sections. */
    var walkingSpeed = 1.12
    var bikeSpeed = 4.1
    var carSpeed = 11.1

    /** Drawables by commercial mode id, and by line ("commercialModeId:code" or "code"). */
    val modesResources = mutableMapOf<String, Int>()
    val linesResources = mutableMapOf<String, Int>()

    fun nextDeparturesFrequency() = nextDeparturesFrequencySeconds * 1000

    fun modeIcon(context: Context, commercialModeId: String): Drawable? =
        modesResources[commercialModeId]?.let { context.getDrawableCompat(it) }

    fun lineIcon(context: Context, code: String, commercialModeId: String): Drawable? =
        (linesResources["$commercialModeId:$code"] ?: linesResources[code])?.let { context.getDrawableCompat(it) }

    fun indoorParkingIcon(context: Context): Drawable = placeholderIcon(Color.rgb(0x39, 0x49, 0xAB), round = false)

    fun outdoorParkingIcon(context: Context): Drawable = placeholderIcon(Color.rgb(0x00, 0x89, 0x7B), round = false)

    fun font(context: Context, type: FontType, style: FontStyle): Typeface = Typeface.create(type.family, style.style)

    /** Blocking disruptions (above 200) are red, the others orange. */
    fun disruptionColor(level: Int) = if (level > 200) Color.RED else Color.rgb(0xFB, 0x8C, 0x00)
}

/** Lets the host app show its own view in a planner screen. */
interface JourneyInjectableViewDelegate {

    enum class InjectableScreen { LIST_JOURNEYS, ROADMAP }

    class ExternalViewInjectionState(val isAllowed: Boolean, val view: View?)

    fun allowExternalViewInjectionFor(screen: InjectableScreen, data: SharedJourneysScreenData): ExternalViewInjectionState
}

/** What the journeys screen shares with the host's delegate. */
class SharedJourneysScreenData(
    val journeysRequest: JourneysRequest,
    val hasResults: Boolean,
    val transportModesFilter: TransportModesFilterType
)

enum class TransportModesFilterType { PUBLIC_TRANSPORT, WALK, BIKE, CAR, RIDESHARING }

fun JourneyType.toTransportModesFilterType() = when (this) {
    JourneyType.TRANSPORTS -> TransportModesFilterType.PUBLIC_TRANSPORT
    JourneyType.WALK -> TransportModesFilterType.WALK
    JourneyType.BIKE -> TransportModesFilterType.BIKE
    JourneyType.CAR -> TransportModesFilterType.CAR
    JourneyType.RIDESHARING -> TransportModesFilterType.RIDESHARING
}

/** A quick setting: a group of tabs that the user can leave out of the results. */
class JourneyTransportCategory(val name: String, val journeyTypes: List<JourneyType>, var isSelected: Boolean = true)

/** Where from, where to and when. Ids are "lon;lat" coordinates or place ids. */
class JourneysRequest(
    var originId: String = "",
    var originLabel: String = "",
    var destinationId: String = "",
    var destinationLabel: String = "",
    var dateTime: Date? = null,
    var dateTimeRepresents: DateTimeRepresents = DateTimeRepresents.DEPARTURE
) : java.io.Serializable {

    enum class DateTimeRepresents { DEPARTURE, ARRIVAL }
}
