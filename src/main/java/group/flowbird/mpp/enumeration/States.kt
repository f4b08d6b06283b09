/*
 * Lists the regions a country offers for plates and addresses. Each has an abbreviation, a display
 * title and a country code. The companion lookups ignore case and trim their input: valueOfTitle("
 * new york ") gives NY, valueOfAbbreviation("ca") gives CA, and null or unmatched text gives null.
 */
package group.flowbird.mpp.enumeration

/**
 * Regions that a country's plates and addresses name. Gson reads and writes a state by its
 * abbreviation, which is also the constant's name; the title is what the pickers show.
 */
enum class States(val abbreviation: String, val title: String, val countryCode: String) {
    AL("AL", "Alabama", "US"),
    AK("AK", "Alaska", "US"),
    AZ("AZ", "Arizona", "US"),
    AR("AR", "Arkansas", "US"),
    CA("CA", "California", "US"),
    CO("CO", "Colorado", "US"),
    CT("CT", "Connecticut", "US"),
    DE("DE", "Delaware", "US"),
    DC("DC", "District of Columbia", "US"),
    FL("FL", "Florida", "US"),
    GA("GA", "Georgia", "US"),
    HI("HI", "Hawaii", "US"),
    ID("ID", "Idaho", "US"),
    IL("IL", "Illinois", "US"),
    IN("IN", "Indiana", "US"),
    IA("IA", "Iowa", "US"),
    KS("KS", "Kansas", "US"),
    KY("KY", "Kentucky", "US"),
    LA("LA", "Louisiana", "US"),
    ME("ME", "Maine", "US"),
    MD("MD", "Maryland", "US"),
    MA("MA", "Massachusetts", "US"),
    MI("MI", "Michigan", "US"),
    MN("MN", "Minnesota", "US"),
    MS("MS", "Mississippi", "US"),
    MO("MO", "Missouri", "US"),
    MT("MT", "Montana", "US"),
    NE("NE", "Nebraska", "US"),
    NV("NV", "Nevada", "US"),
    NH("NH", "New Hampshire", "US"),
    NJ("NJ", "New Jersey", "US"),
    NM("NM", "New Mexico", "US"),
    NY("NY", "New York", "US"),
    NC("NC", "North Carolina", "US"),
    ND("ND", "North Dakota", "US"),
    OH("OH", "Ohio", "US"),
    OK("OK", "Oklahoma", "US"),
    OR("OR", "Oregon", "US"),
    PA("PA", "Pennsylvania", "US"),
    RI("RI", "Rhode Island", "US"),
    SC("SC", "South Carolina", "US"),
    SD("SD", "South Dakota", "US"),
    TN("TN", "Tennessee", "US"),
    TX("TX", "Texas", "US"),
    UT("UT", "Utah", "US"),
    VT("VT", "Vermont", "US"),
    VA("VA", "Virginia", "US"),
    WA("WA", "Washington", "US"),
    WV("WV", "West Virginia", "US"),
    WI("WI", "Wisconsin", "US"),
    WY("WY", "Wyoming", "US");

    /** The two-letter postal code of the state, as addresses print it. */
    val twoLettersAbbreviation: String
        get() = abbreviation

    /**
     * Pickers and adapters that print a constant show its title, such as "New York" for NY, not
     * the constant name.
     */
    override fun toString(): String = title

    companion object {
        /**
         * True when any constant has this country code, ignoring case, so "us" gives true. A null
         * code equals no code, so it gives false.
         */
        fun isStatesAvailable(countryCode: String?): Boolean =
            values().any { it.countryCode.equals(countryCode, ignoreCase = true) }

        /**
         * Results keep declaration order, which for the US entries runs alphabetically by title,
         * with District of Columbia between Delaware and Florida. An unknown or null code gives an
         * empty array.
         */
        fun getListStatesByCountry(countryCode: String?): Array<States> =
            values().filter { it.countryCode.equals(countryCode, ignoreCase = true) }.toTypedArray()

        fun valueOfTitle(title: String?): States? =
            values().firstOrNull { it.title.equals(title?.trim(), ignoreCase = true) }

        fun valueOfAbbreviation(abbreviation: String?): States? =
            values().firstOrNull { it.abbreviation.equals(abbreviation?.trim(), ignoreCase = true) }
    }
}
