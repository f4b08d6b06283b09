/*
 * Pairs a nullable marker color name with one boolean flag.
 */
package group.flowbird.mpp.map

data class MarkerIconData(val color: String?, val isVarioflexOrMiniPark: Boolean)
