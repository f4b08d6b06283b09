package group.flowbird.mpp.fragments.epurse

import group.flowbird.mpp.model.epurse.EPurseOperationType

/**
 * Process-wide singleton holding the e-purse list filter: the payment account whose operations
 * are listed and the operation type shown (UNDEFINED shows every type).
 */
object EPurseSearchObject {
    var paymentAccountUid: String? = null
    var operationType: EPurseOperationType = EPurseOperationType.UNDEFINED
}
