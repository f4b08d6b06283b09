package group.flowbird.mpp.views

/**
 * One row of a [WheelView]: the value it stands for and the text it shows.
 */
data class WheelObject(var value: Int, val label: String) {
    override fun toString(): String = label
}
