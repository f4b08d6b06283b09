/*
 * Lists the products that have their own activation texts. Each one is identified by an operator
 * id and the product codes it covers, and ActivationProductTexts matches a product against both.
 */
package utils

enum class ProductToActivate(internal val operatorId: String, internal val listOfCodes: List<String>) {
    /**
     * COMMON has an empty id and code and serves as the fallback entry when no other product
     * matches.
     */
    COMMON(
        operatorId = "",
        listOfCodes = listOf("")
    ),
    CAM_ONE_TRIP(
        operatorId = "27",
        listOfCodes = listOf(
            "12001",
            "12014"
        )
    ),
    CAM_24_HOURS(
        operatorId = "27",
        listOfCodes = listOf(
            "12004"
        )
    ),
    /**
     * The same operator id can appear on several entries; only the code list tells them apart.
     */
    RED_BUS_1_DAY_PASS(
        operatorId = "MONACOLEGRANDTOUR",
        listOfCodes = listOf(
            "13000",
            "13001",
            "13002",
            "13003",
            "14000",
            "14001",
            "14002",
            "14003"
        )
    ),
    RED_BUS_2_DAY_PASS(
        operatorId = "MONACOLEGRANDTOUR",
        listOfCodes = listOf(
            "13010",
            "13011",
            "14010",
            "14011"
        )
    ),
    CAM_GROUP(
        operatorId = "27",
        listOfCodes = listOf(
            "12003"
        )
    )
}
