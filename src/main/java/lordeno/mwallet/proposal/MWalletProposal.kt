package lordeno.mwallet.proposal

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import lordeno.domain.time.CurrentTimeProvider
import lordeno.mwallet.proposal.utils.ImportTicketProposalInfo
import lordeno.response.model.Product
import lordeno.response.model.datablock.BoughtProduct
import lordeno.response.model.datablock.DataBlock
import utils.getFileNameFromFilePath

/**
 * Mobile wallet tickets are files the user imports. Each is kept as a data block of type
 * MWALLET whose content points at the saved copy of the file.
 */
private const val MWALLET_TYPE = "MWALLET"
private const val CONTENT_TYPE_IMPORTED = "EXTERNAL_FILE_IMPORTED"
private const val STATUS_ACTIVE = "ACTIVE"
private const val ORIGIN_FILE_PATH = "originFilePath"

private fun proposalJson(code: String?, operatorId: String?, label: String?, category: String?, filePath: String) =
    buildJsonObject {
        put("code", code)
        put("operatorId", operatorId)
        put("label", label)
        put("type", MWALLET_TYPE)
        put("serviceCategory", category)
        put("parameters", JsonArray(listOf(JsonObject(mapOf(
            "code" to JsonPrimitive(ORIGIN_FILE_PATH),
            "type" to JsonPrimitive("TEXT"),
            "value" to JsonPrimitive(filePath),
        )))))
    }.toString()

/**
 * A proposal for importing the file at [originFilePath].
 */
fun createMWalletProposal(importTicketProposalInfo: ImportTicketProposalInfo, originFilePath: String): Product =
    with(importTicketProposalInfo) { Product(proposalJson(code, operatorId, label, category, originFilePath)) }

/**
 * The proposal of an imported ticket, pointing at its saved file.
 */
fun toMWalletProposal(boughtProduct: BoughtProduct, importTicketProposalInfo: ImportTicketProposalInfo): Product {
    val filePath = boughtProduct.dataBlock?.dataBlockContent?.getString("filePath") ?: ""
    return with(importTicketProposalInfo) { Product(proposalJson(code, operatorId, label, category, filePath)) }
}

/**
 * The data block of a ticket whose file was saved at [savedFilePath]; its id is the saved
 * file's name.
 */
fun createMWalletDataBlock(proposal: Product, savedFilePath: String, timeProvider: CurrentTimeProvider): DataBlock =
    DataBlock(buildJsonObject {
        put("id", savedFilePath.getFileNameFromFilePath())
        put("operatorId", proposal.operatorId)
        put("type", MWALLET_TYPE)
        put("category", proposal.serviceCategory)
        put("content", buildJsonObject {
            put("type", CONTENT_TYPE_IMPORTED)
            put("status", STATUS_ACTIVE)
            put("filePath", savedFilePath)
            put("importDateEpochSeconds", timeProvider.currentEpochSeconds)
            put("data", JsonObject(proposal.jsonDataAsMap))
        })
    }.toString())

/**
 * The bought product's data block with the product data of [product]; null without a data
 * block or content.
 */
fun updateDataBlockFromMWalletProposal(boughtProduct: BoughtProduct, product: Product): DataBlock? {
    val dataBlock = boughtProduct.dataBlock ?: return null
    val content = dataBlock.dataBlockContent ?: return null
    content.setJsonElement("data", JsonObject(product.jsonDataAsMap))
    return DataBlock(dataBlock.jsonDataAsString).apply {
        setJsonElement("content", JsonObject(content.jsonDataAsMap))
    }
}
