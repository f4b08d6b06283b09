// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.engine.toolbox.model

/** How a section of a journey is travelled. */
enum class SectionMode { WALKING, BSS, BIKE, CAR, TAXI, CROW_FLY, RIDESHARING, NONE }

/** What a section of a journey is. */
enum class SectionType {
    PUBLIC_TRANSPORT, STREET_NETWORK, CROW_FLY, TRANSFER, WAITING, BSS_RENT, BSS_PUT_BACK, PARK, LEAVE_PARKING
}
