package group.flowbird.mpp.model.directDebit

/**
 * How a new direct debit account is validated, by the legal entity's directDebitValidationMethod.
 */
enum class DirectDebitValidationMethodType(val method: String) {
    IDEAL("ideal"),
    BANCONTACT("bancontact"),
    SOFORT("sofort")
}
