/*
 * Customer categories, each holding its wire name and whether it counts as an owner; Gson maps
 * JSON strings to constants through @SerializedName.
 */
package group.flowbird.mpp.enumeration

import com.google.gson.annotations.SerializedName

enum class CustomerCategory(val category: String, val isOwner: Boolean) {
    @SerializedName("personal")
    PERSONAL("personal", true),

    @SerializedName("employee")
    EMPLOYEE("employee", false),

    @SerializedName("business")
    BUSINESS("business", true),

    @SerializedName("member")
    MEMBER("member", false);

    override fun toString(): String = category

    companion object {
        /**
         * The match on category is exact and case-sensitive, and null or unknown names fall back
         * to PERSONAL, so "Business" gives PERSONAL.
         */
        fun getCategory(categoryName: String?): CustomerCategory {
            return CustomerCategory.values().firstOrNull { category ->
                category.category == categoryName
            } ?: PERSONAL
        }
    }
}
