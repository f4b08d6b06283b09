package lordeno.mwallet.proposal.utils

/**
 * What the user tells of a ticket file to import: the product it is for.
 */
data class ImportTicketProposalInfo(
    val code: String,
    val operatorId: String,
    val label: String,
    val category: String,
)
