/*
 * Splits users into residents and everyone else.
 */
package group.flowbird.mpp.model.customer

enum class UserTypeCategory(val category: String) {
    RESIDENT("resident"),
    ANOTHER("any non-resident category"),;
    companion object {
        fun getByKey(key: String?): UserTypeCategory {
            return key?.let {
                // The match ignores case, and null or an unknown key gives ANOTHER; for example,
                // "Resident" gives RESIDENT.
                entries.find { cat -> it.equals(cat.category, ignoreCase = true) }
            } ?: ANOTHER
        }
    }
}
