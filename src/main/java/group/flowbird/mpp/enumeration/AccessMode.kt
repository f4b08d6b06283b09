/*
 * Two modes, VIEW or EDIT, under which something is accessed.
 */
package group.flowbird.mpp.enumeration

enum class AccessMode {
    VIEW,
    EDIT
}
