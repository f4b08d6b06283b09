/*
 * Turns each ticketing API call into a LordenoProxy request, choosing the method, path, JSON body,
 * query and operator, and hands the answer text or the ErrorMsg to the caller's callbacks; a few
 * methods reduce the answer to a Boolean instead. Answers that carry data blocks pass through
 * storingDataBlocks, which saves the blocks in the proxy's store before success runs. The data
 * block methods that only read, prune or write that store send no request and answer at once. A
 * successful retrieveAuthToken leaves the token and media id on the proxy, and
 * checkIfServiceIsLinkedToProfile reads that media id back.
 */
package lordeno.connection

import group.flowbird.lordeno.sdk.LordenoProxy
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import lordeno.request.headers.OptionalHeaders
import lordeno.response.ErrorMsg
import lordeno.response.auth.UserAuth
import lordeno.response.json.dataAsStringFromResponse
import lordeno.response.json.resultFromResponse
import utils.ContextOptionalParams
import java.io.File

/**
 * The ticketing API's requests, one method each. Answers reach success as the response text;
 * the data blocks the API returns are also kept on the device, with the mobile wallet tickets.
 */
class TicketingConnection(private val proxy: LordenoProxy) {

    /**
     * Wraps data built on the device with a result of code "0" and message "OK", the data itself
     * under "data", so stored blocks reach success as answer text.
     */
    private fun okResponse(data: JsonElement): String =
        JsonObject(mapOf(
            "result" to JsonObject(mapOf("code" to JsonPrimitive("0"), "message" to JsonPrimitive("OK"))),
            "data" to data,
        )).toString()

    /**
     * Null when the key is missing or holds an object or array; for strings and numbers it gives
     * the text without quotes, e.g. {"id":"a1"} gives a1.
     */
    private fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.content

    /**
     * The block's "content" object, or null when it is absent or not an object.
     */
    private fun JsonObject.content(): JsonObject? = this["content"] as? JsonObject

    /**
     * Reads content.endValidity as an ISO-8601 instant; a missing field, or text that
     * Instant.parse rejects, gives null instead of throwing.
     */
    private fun JsonObject.endValidity(): Instant? =
        content()?.string("endValidity")?.let { runCatching { Instant.parse(it) }.getOrNull() }

    /**
     * Expired only when the end of validity is strictly before now: a block ending exactly at now,
     * or with no readable endValidity, counts as not expired, so the expiry methods never remove
     * it.
     */
    private fun JsonObject.isExpired(now: Instant): Boolean = endValidity()?.let { it < now } ?: false

    /**
     * A null array becomes an empty JSON array, so fetchDataBlocksBy sends "operatorIds":[] when
     * no operator is given.
     */
    private fun stringArray(values: Array<String>?) = JsonArray(values.orEmpty().map(::JsonPrimitive))

    /**
     * Keeps the data blocks of a response on the device before handing the response on.
     */
    private fun storingDataBlocks(success: (String) -> Unit): (String) -> Unit = { response ->
        response.dataAsStringFromResponse()
            ?.let { runCatching { Json.parseToJsonElement(it) }.getOrNull() }
            ?.let { data ->
                when (data) {
                    is JsonObject -> (data["datablocks"] as? JsonArray)?.toList() ?: listOf(data)
                    is JsonArray -> data.toList()
                    else -> emptyList()
                }
            }
            ?.filterIsInstance<JsonObject>()
            ?.forEach(proxy::storeDataBlock)
        success(response)
    }

    /**
     * Filters the whole store and wraps the kept blocks as {"datablocks":[...]} inside okResponse;
     * an empty store, or a filter that keeps nothing, still gives an OK answer with an empty
     * array.
     */
    private fun storedDataBlocksResponse(filter: (JsonObject) -> Boolean): String =
        okResponse(JsonObject(mapOf("datablocks" to JsonArray(proxy.storedDataBlocks().filter(filter)))))

    /*
     * Media and authentication
     */

    fun setLanguage(key: String) {
        proxy.language = key
    }

    fun checkIfMediaExists(mediaId: String, success: (Boolean) -> Unit, error: (ErrorMsg) -> Unit) {
        // Any successful answer to HEAD means true, an error with code "404" means false, and only
        // other errors, such as a "500", go to error.
        proxy.request("HEAD", "v1/media/$mediaId", success = { _, _ -> success(true) }, error = { errorMsg ->
            if (errorMsg.code == "404") success(false) else error(errorMsg)
        })
    }

    fun getMedia(mediaId: String, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.get("v1/media/$mediaId", success = success, error = error)

    fun issueMedia(json: String, operatorId: String?, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/media/issue", json, operatorId, success = success, error = error)

    fun getManifest(success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.get("v1/manifest", success = success, error = error)

    /**
     * Signs the user in; the token of the answer authorises the following requests.
     */
    fun retrieveAuthToken(
        mediaId: String,
        userAuth: UserAuth,
        optionalHeaders: OptionalHeaders?,
        success: (Boolean) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Signs in with basic authorization built from the user's email and password, plus any
        // optional headers; the email is also part of the path.
        proxy.request(
            "GET",
            "v1/auth/signin/$mediaId/${userAuth.email}",
            headers = proxy.basicAuthorization(userAuth.email, userAuth.password) + optionalHeaders?.headers.orEmpty(),
            success = { _, response ->
                val token = response.dataAsStringFromResponse()
                    ?.let { runCatching { Json.parseToJsonElement(it) as? JsonObject }.getOrNull() }
                    ?.string("token")
                if (token != null) {
                    // Only an answer whose data parses as an object with a "token" string changes
                    // the proxy's state; otherwise the previous token and media id stay, and
                    // success gets false rather than error being called.
                    proxy.authToken = token
                    proxy.mediaId = mediaId
                }
                success(token != null)
            },
            error = error
        )
    }

    /*
     * Third party services
     */

    fun loginToThirdPartyService(json: String, success: (Boolean) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/auth/login", json, success = { success(it.resultFromResponse()?.isSuccess ?: false) }, error = error)

    fun logoutFromThirdPartyService(json: String, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/auth/logout", json, success = success, error = error)

    fun checkIfServiceIsLinkedToProfile(operatorId: String?, thirdPartyAdapterId: String?, success: (Boolean) -> Unit, error: (ErrorMsg) -> Unit) {
        // Built with the media id the proxy holds after the last successful sign-in; a null
        // adapter id, operator id or media id is sent as JSON null.
        val body = buildJsonObject {
            put("thirdPartyAdapterId", thirdPartyAdapterId)
            put("operatorId", operatorId)
            put("mediaId", proxy.mediaId)
        }.toString()
        // Linked means the answer's result reports success; an answer without a readable result
        // counts as not linked.
        proxy.post("v1/thirdParty/profile", body, operatorId, success = { success(it.resultFromResponse()?.isSuccess ?: false) }, error = error)
    }

    fun getCustomerProfile(json: String, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/thirdParty/profile", json, success = success, error = error)

    fun updateCustomerProfile(json: String, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.patch("v1/thirdParty/profile", json, success = success, error = error)

    fun uploadCustomerFile(
        customerId: String,
        thirdPartyAdapterId: String,
        thirdPartyOperatorId: String,
        codeAttachment: String,
        filePath: String,
        success: (String) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        val file = File(filePath)
        // A missing path or a directory fails at once with UnknownError, before any upload starts.
        if (!file.isFile) return error(ErrorMsg.UnknownError("File $filePath not found"))
        proxy.uploadFile(
            "v1/thirdParty/uploadFile/$customerId/$thirdPartyAdapterId/$thirdPartyOperatorId/$codeAttachment",
            "file",
            file,
            success,
            error
        )
    }

    fun getActionsHistory(json: String, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/thirdParty/actionsHistory", json, success = success, error = error)

    fun getPoiList(json: String, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/thirdParty/getPoiList", json, success = success, error = error)

    fun getPoiConfig(success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/thirdParty/getPoiConfig", "{}", success = success, error = error)

    /**
     * Leading slashes are stripped, so both "/cards/confirm" and "cards/confirm" become
     * "v1/cards/confirm".
     */
    fun finalizeAddingThirdPartyCreditCard(endpoint: String, json: String, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/${endpoint.trimStart('/')}", json, success = success, error = error)

    /*
     * Baskets, proposals and services
     */

    fun createBasket(json: String, operatorId: String?, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/basket/create", json, operatorId, success = success, error = error)

    fun addProductToBasket(json: String, operatorId: String?, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/basket/product/add", json, operatorId, success = success, error = error)

    fun removeProductFromBasket(productId: String, json: String, operatorId: String?, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/basket/product/$productId/remove", json, operatorId, success = success, error = error)

    fun resetBasket(json: String, operatorId: String?, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/basket/reset", json, operatorId, success = success, error = error)

    /**
     * The answer is stored first: data that is an object with a "datablocks" array yields its
     * elements, any other object is stored as one block, an array yields its elements, and
     * non-object items or unparseable or absent data store nothing. Success then gets the answer
     * text unchanged.
     */
    fun distributeBasket(json: String, operatorId: String?, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v2/basket/distribute", json, operatorId, success = storingDataBlocks(success), error = error)

    fun getCategories(operatorId: String?, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/proposals/categories", "{}", operatorId, success = success, error = error)

    /**
     * The operatorId query value is set only when a type is given: with type null it is null
     * there, though the request still gets the operator, e.g. type "PASS" with operator "op1"
     * sends operatorId=op1.
     */
    fun getProposals(json: String, type: String?, thirdParty: String?, operatorId: String?, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post(
            "v1/basket/proposal",
            json,
            operatorId,
            mapOf("type" to type, "thirdParty" to thirdParty, "operatorId" to operatorId.takeIf { type != null }),
            success,
            error
        )

    fun getProposalsByCategory(json: String, mainCategory: String, category: String, operatorId: String?, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/basket/proposal", json, operatorId, mapOf("mainCategory" to mainCategory, "category" to category), success, error)

    fun updateProposal(json: String, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/proposals/update", json, success = success, error = error)

    fun getPrice(operatorId: String?, json: String, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/proposals/price", json, operatorId, success = success, error = error)

    fun getProposalInfo(json: String, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/proposals/info", json, success = success, error = error)

    fun getServices(basketJson: String, operatorId: String?, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/basket/services", basketJson, operatorId, success = success, error = error)

    fun getServicesByLocation(
        basketJson: String,
        operatorId: String?,
        contextOptionalParams: ContextOptionalParams,
        success: (String) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Adds the context parameters to the basket object under "context", replacing any context
        // the basket already has; the basket text must be a JSON object.
        val body = (Json.parseToJsonElement(basketJson) as JsonObject) + ("context" to JsonObject(contextOptionalParams.jsonDataAsMap))
        proxy.post("v1/basket/services", JsonObject(body).toString(), operatorId, success = success, error = error)
    }

    fun getStations(success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/stations", "{}", success = success, error = error)

    fun getPSPInformation(parkFacilityId: String, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/parkFacility/$parkFacilityId/psp", "{}", success = success, error = error)

    /*
     * Payments
     */

    fun getPaymentMeans(success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/paymentMeans", "{}", success = success, error = error)

    /**
     * Absent paging or category values stay null in the query map; page size and number are sent
     * as decimal text.
     */
    fun getPaymentHistory(pageSize: Int?, pageNumber: Int?, category: String?, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.get(
            "v1/payment/history",
            query = mapOf("pagesize" to pageSize?.toString(), "pagenumber" to pageNumber?.toString(), "category" to category),
            success = success,
            error = error
        )

    fun getPaymentSummary(startDate: String?, endDate: String?, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.get("v1/payment/summary", query = mapOf("startDate" to startDate, "endDate" to endDate), success = success, error = error)

    /*
     * Data blocks
     */

    fun fetchAllDataBlocks(mediaId: String, customerId: String?, operatorId: String?, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        fetchDataBlocksBy(mediaId, customerId, emptyArray(), emptyArray(), operatorId?.let { arrayOf(it) }, false, null, success, error)

    fun fetchDataBlocksByType(mediaId: String, customerId: String?, type: String, operatorId: String?, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        fetchDataBlocksBy(mediaId, customerId, arrayOf(type), emptyArray(), operatorId?.let { arrayOf(it) }, false, null, success, error)

    fun fetchDataBlocksBy(
        mediaId: String,
        customerId: String?,
        types: Array<String>,
        categories: Array<String>,
        operatorIds: Array<String>?,
        transfer: Boolean,
        reference: String?,
        success: (String) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // The filter travels in the body: a null customer id becomes JSON null, and the type and
        // operator lists are always arrays, possibly empty.
        val filter = JsonObject(mapOf(
            "customerId" to JsonPrimitive(customerId),
            "types" to stringArray(types),
            "operatorIds" to stringArray(operatorIds),
        )).toString()
        // Categories travel in the query joined by commas, e.g. ["BUS","TRAM"] gives "BUS,TRAM";
        // an empty list gives null, not an empty string. The blocks of the answer are stored.
        proxy.post(
            "v2/media/$mediaId/datablocks",
            filter,
            query = mapOf(
                "transfer" to transfer.toString(),
                "categories" to categories.takeIf { it.isNotEmpty() }?.joinToString(","),
                "ref" to reference,
            ),
            success = storingDataBlocks(success),
            error = error
        )
    }

    /**
     * Fetches one block by id, with operator and media in the path; the block's own operator is
     * the request operator, and the answer is stored.
     */
    fun fetchAbtDataBlockBy(mediaId: String, operatorId: String, dataBlockId: String, dataBlockOperatorId: String?, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.get("v1/media/$operatorId/$mediaId/datablocks/$dataBlockId", dataBlockOperatorId, success = storingDataBlocks(success), error = error)

    /**
     * A data block kept on the device, as its own JSON (the bought product is read from it).
     */
    fun fetchDataBlock(dataBlockId: String, dataBlockOperatorId: String?, success: (String) -> Unit, error: (ErrorMsg) -> Unit) {
        // Reads the store only, sending no request; a block that was never stored, or was removed,
        // gives UnknownError.
        proxy.storedDataBlock(dataBlockId, dataBlockOperatorId)
            ?.let { success(it.toString()) }
            ?: error(ErrorMsg.UnknownError("Data block $dataBlockId not found"))
    }

    /**
     * The data blocks kept on the device; with isOnlyLocal, only those the API does not hold
     * (the imported mobile wallet tickets).
     */
    fun getDataBlocksFromStorage(customerId: String?, isOnlyLocal: Boolean, success: (String) -> Unit) {
        // The type test applies only with isOnlyLocal; the customer test applies only for a
        // non-empty customerId and keeps blocks without a customerId, e.g. for customer c1 a block
        // of c2 is left out while one without customerId stays.
        success(storedDataBlocksResponse { block ->
            (!isOnlyLocal || block.string("type") == MWALLET_TYPE) &&
                (customerId.isNullOrEmpty() || block.string("customerId").let { it == null || it == customerId })
        })
    }

    fun validateProduct(dataBlockId: String, dataBlockOperatorId: String?, success: (String) -> Unit, error: (ErrorMsg) -> Unit) {
        // Without a stored copy, only the id and operator are sent as the data block.
        val dataBlock = proxy.storedDataBlock(dataBlockId, dataBlockOperatorId)
            ?: JsonObject(mapOf("id" to JsonPrimitive(dataBlockId), "operatorId" to JsonPrimitive(dataBlockOperatorId)))
        // The blocks in the answer are stored, so later reads of the store see the validated
        // state.
        proxy.post("v1/product/validate", """{"datablock":$dataBlock}""", dataBlockOperatorId, success = storingDataBlocks(success), error = error)
    }

    fun unlock(id: String, operatorId: String?, contextOptionalParams: ContextOptionalParams, success: (String) -> Unit, error: (ErrorMsg) -> Unit) {
        // Besides the context, only the block's id and operator are sent; nothing in the answer is
        // stored.
        val body = JsonObject(mapOf(
            "datablock" to JsonObject(mapOf("id" to JsonPrimitive(id), "operatorId" to JsonPrimitive(operatorId))),
            "context" to JsonObject(contextOptionalParams.jsonDataAsMap),
        )).toString()
        proxy.post("v1/product/unlock", body, operatorId, success = success, error = error)
    }

    /**
     * The action names the endpoint, e.g. "activate" posts to v1/product/activate; blocks in the
     * answer are stored.
     */
    fun actionOnProduct(action: String, json: String, success: (String) -> Unit, error: (ErrorMsg) -> Unit) =
        proxy.post("v1/product/$action", json, success = storingDataBlocks(success), error = error)

    fun removeAllExpiredDataBlocks(success: (Boolean) -> Unit, error: (ErrorMsg) -> Unit) {
        // One instant serves the whole pass, so all blocks are judged against the same time;
        // blocks without an id are skipped, and success gets true whatever removeDataBlock
        // returns.
        val now = Clock.System.now()
        proxy.storedDataBlocks().filter { it.isExpired(now) }.forEach {
            proxy.removeDataBlock(it.string("id") ?: return@forEach, it.string("operatorId"))
        }
        success(true)
    }

    fun removeExpiredDataBlock(dataBlockId: String, dataBlockOperatorId: String?, success: (Boolean) -> Unit, error: (ErrorMsg) -> Unit) {
        // A block missing from the store is an error, while a stored block that has not expired
        // gives false and stays.
        val dataBlock = proxy.storedDataBlock(dataBlockId, dataBlockOperatorId)
            ?: return error(ErrorMsg.UnknownError("Data block $dataBlockId not found"))
        // && calls removeDataBlock only once the block is known to be expired; true means it was
        // expired and removeDataBlock reported removal.
        success(dataBlock.isExpired(Clock.System.now()) && proxy.removeDataBlock(dataBlockId, dataBlockOperatorId))
    }

    /**
     * Keeps the [maxAmountDataBlock] most recently expired data blocks of the customer and
     * removes the older ones.
     */
    fun removeOldExpiredDataBlocks(customerId: String?, maxAmountDataBlock: Int, success: (Boolean) -> Unit, error: (ErrorMsg) -> Unit) {
        val now = Clock.System.now()
        // Newest end of validity comes first and the first maxAmountDataBlock are kept: with five
        // expired blocks and a maximum of 2, the three oldest are removed, and a negative maximum
        // counts as 0, removing all. A null customerId takes expired blocks of every customer; any
        // other value, even empty, keeps only blocks whose customerId matches exactly.
        proxy.storedDataBlocks()
            .filter { it.isExpired(now) && (customerId == null || it.string("customerId") == customerId) }
            .sortedByDescending { it.endValidity() }
            .drop(maxAmountDataBlock.coerceAtLeast(0))
            .forEach { proxy.removeDataBlock(it.string("id") ?: return@forEach, it.string("operatorId")) }
        success(true)
    }

    /**
     * Keeps a mobile wallet ticket on the device.
     */
    fun updateMWalletDataBlock(
        id: String,
        type: String?,
        operatorId: String,
        category: String?,
        datablockContent: String,
        success: (Boolean) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // The content must parse as a JSON object; invalid JSON or any other JSON value gives
        // JsonParse, and nothing is stored.
        val content = runCatching { Json.parseToJsonElement(datablockContent) as JsonObject }.getOrNull()
            ?: return error(ErrorMsg.JsonParse("Data block content is not a JSON object"))
        // The type is whatever the caller gives, and getDataBlocksFromStorage with isOnlyLocal
        // lists the block only when it equals MWALLET_TYPE; a null type or category is stored as
        // JSON null.
        proxy.storeDataBlock(buildJsonObject {
            put("id", id)
            put("type", type)
            put("operatorId", operatorId)
            put("category", category)
            put("content", content)
        })
        success(true)
    }

    fun deleteMWalletDataBlock(id: String, operatorId: String, success: (Boolean) -> Unit, error: (ErrorMsg) -> Unit) {
        // Success carries the Boolean that removeDataBlock returns.
        success(proxy.removeDataBlock(id, operatorId))
    }

    private companion object {
        /**
         * The type by which getDataBlocksFromStorage, with isOnlyLocal, picks out mobile wallet
         * blocks.
         */
        const val MWALLET_TYPE = "MWALLET"
    }
}
