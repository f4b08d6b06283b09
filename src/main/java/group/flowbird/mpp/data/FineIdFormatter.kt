/*
 * Formats a fine identifier for display. applyFineIdFormat strips all whitespace, and formatFineId
 * adds a space after the characters at indices 13, 15, 16, 19 and 22, then a line break after
 * index 13.
 */
package group.flowbird.mpp.data

object FineIdFormatter {

    private fun formatFineId(legalFineId: CharSequence?): CharSequence? = legalFineId?.run {
        var formattedFineId: CharSequence? = null
        // Indices are handled from highest to lowest so each insertion leaves the lower indices
        // still to come unshifted. Every length check uses the stripped length.
        if(legalFineId.length > 22) { formattedFineId = formattedFineId?.insertSpaceAt(22) ?: insertSpaceAt(22) }
        if(legalFineId.length > 19) { formattedFineId = formattedFineId?.insertSpaceAt(19) ?: insertSpaceAt(19) }
        if(legalFineId.length > 16) { formattedFineId = formattedFineId?.insertSpaceAt(16) ?: insertSpaceAt(16) }
        if(legalFineId.length > 15) { formattedFineId = formattedFineId?.insertSpaceAt(15) ?: insertSpaceAt(15) }
        if(legalFineId.length > 13) { formattedFineId = formattedFineId?.insertSpaceAt(13) ?: insertSpaceAt(13) }
        // Returns null when the id has 13 or fewer characters, since formattedFineId is then never
        // set. For "ABCDEFGHIJKLMN" (14 characters) the space step gives "ABCDEFGHIJKLMN " and
        // this step gives "ABCDEFGHIJKLMN", a line separator, then " ".
        formattedFineId?.insertLineSeparatorAt(13)
    }

    /**
     * Returns null when position is past the end. Otherwise the character at position is replaced
     * by itself plus the separator.
     */
    private fun CharSequence.insertLineSeparatorAt(position: Int): CharSequence? =
        this.getOrNull(position)?.let { this.replaceRange(position, position+1, "$it${System.lineSeparator()}") }

    private fun CharSequence.insertSpaceAt(position: Int): CharSequence? =
        this.getOrNull(position)?.let { this.replaceRange(position, position+1, "$it ") }

    fun applyFineIdFormat(legalFineId: CharSequence?) = legalFineId?.run {
        val whiteSpaceRegex = Regex("\\s")
        formatFineId(this.replace(whiteSpaceRegex, ""))
    }
}
