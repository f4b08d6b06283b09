/*
 * The three modes the bottom sheet controls can be in.
 */
package group.flowbird.mpp.views

enum class BottomSheetControlsState {
    CLOSED, PARK_MODE, RESERVATION_MODE
}
