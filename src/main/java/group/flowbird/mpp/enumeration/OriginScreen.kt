/*
 * Three screen constants, with no properties and no lookup helpers.
 */
package group.flowbird.mpp.enumeration

enum class OriginScreen {
    HISTORY, CURRENT_PARKINGS, EWALLET_DASHBOARD
}
