/*
 * Strips every non-digit, then inserts spaces at 2, 4, 8 and 12 one after another, each index
 * counted in the text that already has the earlier spaces; positions past the end are skipped.
 * Example: "12345678901" becomes "12 3 456 789 01".
 */
package group.flowbird.mpp.views.util

class FineLegalIdLastPartFormatter  {

    companion object {
        private val spacePositions = listOf<Int> (2, 4, 8, 12)
        fun getLastPartFpsNumberSpacePositions(): List<Int> = spacePositions
    }
    fun locateSpaces(s: CharSequence): String {
            val cleanText = s.toString().replace("\\D+".toRegex(), "")
            val modValue = StringBuilder(cleanText)
            for (position in getLastPartFpsNumberSpacePositions()) {
                if (modValue.length > position) {
                    modValue.insert(position, ' ')
                }
            }
        return modValue.toString()
    }
}
