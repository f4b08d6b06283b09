/*
 * Exposes a callback-based ticketing API on top of a TicketingConnection. Each public method
 * either sends a request straight to the connection or runs a use case over a repository. Direct
 * calls build their JSON body here and wrap the success and error callbacks in small nested
 * function classes. Use-case calls split a TicketingResult into success, functional-error and
 * failure callbacks. Repositories are built once per instance from connection-backed data sources
 * plus local storage. Most methods that touch the basket or bought products first clear the basket
 * and proposal-list caches. Uploads that must finish before a basket distribution or a login run
 * as a chain of callbacks, each starting the next.
 */
package lordeno

import com.squareup.sqldelight.db.SqlDriver
import group.flowbird.ticketing.kotlin.library.TicketingKotlinSDKDatabase
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.put
import lordeno.connection.TicketingConnection
import lordeno.data.cache.basket.InMemoryBasketDAO
import lordeno.data.cache.categories.InMemoryCategoriesDAO
import lordeno.data.cache.datablock.SqlDelightDataBlockInfoDAO
import lordeno.data.cache.proposals.InMemoryProposalsDAO
import lordeno.data.datasource.local.LocalStorageBasketDataSource
import lordeno.data.datasource.local.LocalStorageCategoriesDataSource
import lordeno.data.datasource.local.LocalStorageDataBlockDataSource
import lordeno.data.datasource.local.LocalStorageProposalsDataSource
import lordeno.data.datasource.sdk.TicketingSdkBasketDataSource
import lordeno.data.datasource.sdk.TicketingSdkCategoriesDataSource
import lordeno.data.datasource.sdk.TicketingSdkDataBlockDataSource
import lordeno.data.datasource.sdk.TicketingSdkPaymentHistoryDataSource
import lordeno.data.datasource.sdk.TicketingSdkPaymentMeanDataSource
import lordeno.data.datasource.sdk.TicketingSdkPoiDataSource
import lordeno.data.datasource.sdk.TicketingSdkProfileDataSource
import lordeno.data.datasource.sdk.TicketingSdkProposalDataSource
import lordeno.data.repository.LocalOnlyDataBlockRepository
import lordeno.data.repository.RemoteAndLocalBasketRepository
import lordeno.data.repository.RemoteAndLocalCategoriesRepository
import lordeno.data.repository.RemoteAndLocalDataBlockRepository
import lordeno.data.repository.RemoteAndLocalProposalsRepository
import lordeno.data.repository.RemoteOnlyPaymentHistoryRepository
import lordeno.data.repository.RemoteOnlyPaymentMeansRepository
import lordeno.data.repository.RemoteOnlyPoiRepository
import lordeno.data.repository.RemoteOnlyProfileRepository
import lordeno.data.time.KotlinCurrentTimeProvider
import lordeno.domain.Failure
import lordeno.domain.FunctionalError
import lordeno.domain.Success
import lordeno.domain.TicketingResult
import lordeno.domain.error.TicketingTechnicalError
import lordeno.domain.repository.BasketRepository
import lordeno.domain.repository.CategoriesRepository
import lordeno.domain.repository.DataBlockRepository
import lordeno.domain.repository.PaymentHistoryRepository
import lordeno.domain.repository.PaymentMeansRepository
import lordeno.domain.repository.PoiRepository
import lordeno.domain.repository.ProfileRepository
import lordeno.domain.repository.ProposalRepository
import lordeno.domain.time.CurrentTimeProvider
import lordeno.domain.usecases.basket.AddProductToBasketUseCase
import lordeno.domain.usecases.categories.GetCategoriesUseCase
import lordeno.domain.usecases.datablock.GetProposalInfoUseCase
import lordeno.domain.usecases.payment.GetPaymentHistoryUseCase
import lordeno.domain.usecases.payment.GetPaymentMeansUseCase
import lordeno.domain.usecases.payment.GetPaymentSummaryUseCase
import lordeno.domain.usecases.poi.GetPoiConfigUseCase
import lordeno.domain.usecases.profile.GetProfileInfoUseCase
import lordeno.domain.usecases.profile.GetProfileUseCase
import lordeno.domain.usecases.proposal.UpdateProposalUseCase
import lordeno.mwallet.proposal.createMWalletDataBlock
import lordeno.mwallet.proposal.createMWalletProposal
import lordeno.mwallet.proposal.toMWalletProposal
import lordeno.mwallet.proposal.updateDataBlockFromMWalletProposal
import lordeno.mwallet.proposal.utils.ImportTicketProposalInfo
import lordeno.request.CircleSearch
import lordeno.request.ThirdPartyInfo
import lordeno.request.command.AlertActionRequestCommand
import lordeno.request.command.CancelActionRequestCommand
import lordeno.request.command.ExtendActionRequestCommand
import lordeno.request.command.RequestCommand
import lordeno.request.command.StartActionRequestCommand
import lordeno.request.command.StopActionRequestCommand
import lordeno.request.command.UpdatePersonalDataRequestCommand
import lordeno.request.command.UpdateSsoProfileRequestCommand
import lordeno.request.headers.OptionalHeaders
import lordeno.request.model.UserLocation
import lordeno.request.prepareJsonActionsHistory
import lordeno.request.prepareJsonPointsOfInterest
import lordeno.response.ErrorMsg
import lordeno.response.auth.UserAuth
import lordeno.response.error.AddProductToBasketError
import lordeno.response.error.GetProfileError
import lordeno.response.error.GetProposalInfoError
import lordeno.response.filter.checkCustomerId
import lordeno.response.filter.filterBoughtProductsDataByCustomerId
import lordeno.response.generateErrorModel
import lordeno.response.json.dataAsStringFromResponse
import lordeno.response.json.resultFromResponse
import lordeno.response.model.Basket
import lordeno.response.model.BoughtProductsData
import lordeno.response.model.CategoriesData
import lordeno.response.model.Category
import lordeno.response.model.DistributeResponse
import lordeno.response.model.HistoriesData
import lordeno.response.model.LayoutType
import lordeno.response.model.LinkedService
import lordeno.response.model.MainCategory
import lordeno.response.model.Media
import lordeno.response.model.MediaIdentifier
import lordeno.response.model.Parameters
import lordeno.response.model.PointOfInterest
import lordeno.response.model.Product
import lordeno.response.model.ProductPrice
import lordeno.response.model.ProductsData
import lordeno.response.model.ProductsDataByCategories
import lordeno.response.model.ProductsDataByMainCategory
import lordeno.response.model.ProfileData
import lordeno.response.model.ProfileInfo
import lordeno.response.model.ProposalPoiAssociation
import lordeno.response.model.ServicesData
import lordeno.response.model.ServicesDataByCategories
import lordeno.response.model.StationsResponse
import lordeno.response.model.datablock.BoughtProduct
import lordeno.response.model.datablock.DataBlock
import lordeno.response.model.datablock.getIdAndOperatorId
import lordeno.response.model.getParameterValue
import lordeno.response.model.payment.LordeNoPaymentHistoryData
import lordeno.response.model.payment.LordeNoPaymentMeansSystemsData
import lordeno.response.model.payment.LordeNoPaymentSummaryData
import lordeno.response.model.payment.TransitPSPInformation
import lordeno.response.model.poi.PoiConfig
import utils.ContextOptionalParams
import utils.SaveFileError
import utils.SaveFileResult
import utils.SaveFileSuccess
import utils.attachLocationOptionalParams
import utils.attachMaasActiveFlagOptionalParams
import utils.attachQrCodeOptionalParams
import utils.createMWalletFileNameFromOriginPath
import utils.doLambdaError
import utils.getParametersByType
import utils.getProductsByTypeParameter
import utils.getThirdPartyIds
import utils.successStringInput
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

/**
 * The driver is a plain constructor argument, not a property, so it is read only while the field
 * initializers below run. Each data-block repository gets its own TicketingKotlinSDKDatabase built
 * over that same driver. Every call made through ticketingConnection, directly or through a
 * repository or command, shares this one connection.
 */
class TicketingConnectionInvoke(
    private val ticketingConnection: TicketingConnection,
    databaseDriver: SqlDriver,
) : UI {

    /**
     * Combines a connection-backed source with SqlDelight-backed local storage. getProposalInfo
     * uses this repository when onlyCache is false, so data can come from either side.
     */
    private val dataBlockRepository: DataBlockRepository =
        RemoteAndLocalDataBlockRepository(
            TicketingSdkDataBlockDataSource(ticketingConnection),
            LocalStorageDataBlockDataSource(
                SqlDelightDataBlockInfoDAO(
                    TicketingKotlinSDKDatabase(
                        databaseDriver
                    )
                )
            ),
        )
    /**
     * Gets only a local storage source and no connection-backed source. getProposalInfo picks it
     * when onlyCache is true. It reads through a second database object over the same driver, so
     * it sees the same stored rows as dataBlockRepository.
     */
    private val localDataBlockRepository: DataBlockRepository =
        LocalOnlyDataBlockRepository(
            LocalStorageDataBlockDataSource(
                SqlDelightDataBlockInfoDAO(
                    TicketingKotlinSDKDatabase(
                        databaseDriver
                    )
                )
            ),
        )

    /**
     * Has only a connection-backed source, with no local layer. It is shared by GetProfileUseCase
     * and GetProfileInfoUseCase, so profile data is fetched on every request.
     */
    private val profileRepository: ProfileRepository =
        RemoteOnlyProfileRepository(
            TicketingSdkProfileDataSource(
                ticketingConnection
            ),
        )

    /**
     * Pairs the connection with local storage over InMemoryCategoriesDAO. That value is passed
     * without a constructor call, so every instance of this class shares it. fetchCategories is
     * the only path here that reads it, with noCache handed to the use case.
     */
    private val categoriesRepository: CategoriesRepository =
        RemoteAndLocalCategoriesRepository(
            TicketingSdkCategoriesDataSource(ticketingConnection),
            LocalStorageCategoriesDataSource(
                InMemoryCategoriesDAO
            ),
        )

    /**
     * Remote-only. Only GetPaymentMeansUseCase in getPaymentMeans reads it.
     */
    private val paymentMeansRepository: PaymentMeansRepository =
        RemoteOnlyPaymentMeansRepository(
            TicketingSdkPaymentMeanDataSource(ticketingConnection),
        )

    /**
     * Its local side uses the shared InMemoryProposalsDAO. clearProposalsListCache is called on it
     * before most basket and bought-product operations, so a later proposal read does not reuse a
     * list built for an older basket state.
     */
    private val proposalRepository: ProposalRepository =
        RemoteAndLocalProposalsRepository(
            TicketingSdkProposalDataSource(ticketingConnection),
            LocalStorageProposalsDataSource(
                InMemoryProposalsDAO
            ),
        )

    /**
     * Its local side uses the shared InMemoryBasketDAO. Basket-changing methods clear its cache
     * before delegating, so the next getBasket does not return a stale basket.
     */
    private val basketRepository: BasketRepository =
        RemoteAndLocalBasketRepository(
            TicketingSdkBasketDataSource(ticketingConnection),
            LocalStorageBasketDataSource(
                InMemoryBasketDAO
            ),
        )

    /**
     * Remote-only. Read only by GetPoiConfigUseCase in getPoiConfig.
     */
    private val poiRepository: PoiRepository =
        RemoteOnlyPoiRepository(
            TicketingSdkPoiDataSource(ticketingConnection),
        )

    /**
     * Remote-only. Shared by GetPaymentHistoryUseCase and GetPaymentSummaryUseCase, which read the
     * same source with paging or date-range arguments.
     */
    private val paymentHistoryRepository: PaymentHistoryRepository =
        RemoteOnlyPaymentHistoryRepository(
            TicketingSdkPaymentHistoryDataSource(ticketingConnection),
        )

    /**
     * Builds the response callback shared by all four bought-product reads. A null messageForError
     * becomes an empty label. The parser is a BoughtProductsDataFilter bound to customerId, so
     * each read drops products that do not belong to that customer.
     */
    private fun createBoughtProductsCallback(
        success: (BoughtProductsData) -> Unit,
        error: (ErrorMsg) -> Unit,
        customerId: String?,
        messageForError: String?,
    ): (String) -> Unit {
        return successStringInput<BoughtProductsData>(
            messageForError ?: "",
            success,
            error,
            BoughtProductsDataFilter(customerId)
        )
    }


    /**
     * Runs the categories use case against the shared categories repository.
     * CategoriesResultHandler turns the use-case result into a call to either success or error.
     * getCategories and, through it, the by-categories and deprecated category methods all end
     * here.
     */
    private fun fetchCategories(
        operatorId: String?,
        noCache: Boolean,
        success: (CategoriesData) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        GetCategoriesUseCase(operatorId, noCache, categoriesRepository).execute(
            CategoriesResultHandler(
                success,
                error
            )::onCategoriesResult
        )
    }

    /**
     * Parses the whole string and requires its top-level element to be a JSON array. Malformed
     * JSON or a non-array element throws instead of returning an empty list. For example,
     * "[{...},{...}]" gives a two-element list in source order, and "[]" gives an empty list.
     */
    private fun <T> parseJsonArray(json: String, transform: (JsonElement) -> T): List<T> =
        Json.parseToJsonElement(json).jsonArray.map(transform)

    /**
     * Maps each array element of the categories JSON to a Category through CategoryJsonMapper. It
     * inherits parseJsonArray's throwing on non-array input.
     */
    private fun parseCategories(json: String): List<Category> =
        parseJsonArray(json = json, transform = CategoryJsonMapper::invoke)


    /**
     * Routes one TicketingResult to exactly one of the three callbacks. Success carries data,
     * FunctionalError carries the typed error and Failure carries the technical error. The else
     * branch runs no callback, so a result of any other subtype reaches no caller.
     */
    private fun <T, S> dispatchResult(
        result: TicketingResult<T, S>,
        success: (T) -> Unit,
        functionalError: (S) -> Unit,
        failure: (TicketingTechnicalError) -> Unit,
    ) {
        when (result) {
            is Success -> success(result.data)
            is FunctionalError -> functionalError(result.error)
            is Failure -> failure(result.technicalError)
            else -> {}
        }
    }

    /**
     * Sends the login body {"product":<product json>, "mediaId":"<id>"} built by
     * prepareThirdPartyLoginJson. success and error go straight to the connection, so the
     * connection decides the Boolean passed to success.
     */
    private fun loginToThirdParty(
        product: Product,
        mediaId: String,
        success: (Boolean) -> Unit,
        error: (ErrorMsg) -> Unit,
    ){
        this.ticketingConnection.loginToThirdPartyService(
            prepareThirdPartyLoginJson(product, mediaId),
            success,
            error
        )
    }


    /**
     * Shared by getServices and getServicesByLocation. Both therefore parse the response with
     * ServicesDataParser and use the same "Get services" label.
     */
    private fun servicesCallback(
        success: (ServicesData) -> Unit,
        error: (ErrorMsg) -> Unit,
    ): (String) -> Unit {
        return successStringInput<ServicesData>(
            "Get services",
            success,
            error,
            ServicesDataParser
        )
    }

    /**
     * The last step of distributeBasket in both of its branches. It does not clear caches itself,
     * because distributeBasket has already done so before any upload started.
     */
    private fun distributeBasketRequest(
        basket: Basket,
        cardUid: String?,
        operatorId: String?,
        success: (DistributeResponse) -> Unit,
        error: (ErrorMsg) -> Unit,
    ){
        this.basketRepository.distributeBasket(
            basket,
            cardUid,
            operatorId,
            success,
            error
        )
    }

    /**
     * Returns null when the parameter has no code or no value, and that parameter is then skipped.
     * For example, a parameter with code "A" and a null value yields null. With code "A" and value
     * "/x" it yields (product, "A", "/x"), where the value is later used as the file path to
     * upload.
     */
    private fun extractBinaryParameter(product: Product, parameter: Pair<Parameters, String?>): Triple<Product, String, String>? {
        val paramCode = parameter.first.code ?: return null
        val paramValue = parameter.second ?: return null
        return Triple(product, paramCode, paramValue)
    }

    /**
     * Flattens the binary parameters of every product whose type parameter is BINARY. A null
     * product list yields an empty result. Order follows products first, then their parameters,
     * and resolveThirdPartyIds uploads in exactly that order.
     */
    private fun collectBinaryProducts(basket: Basket): ArrayList<Triple<Product, String, String>> {
        val list = ArrayList<Triple<Product, String, String>>()

        basket.getProductsByTypeParameter(lordeno.response.model.TypeProductParameter.BINARY)
            ?.forEach { product ->
                list.addAll(collectBinaryParameters(product))
            }

        return list
    }

    /**
     * Unlike collectBinaryProducts, this does not check the product's own type and reads the
     * BINARY parameters of whatever product it gets. loginToThirdPartyService relies on that to
     * find attachments on its single service product.
     */
    private fun collectBinaryParameters(product: Product): ArrayList<Triple<Product, String, String>> {
        val productList = ArrayList<Triple<Product, String, String>>()

        product.getParametersByType(lordeno.response.model.TypeProductParameter.BINARY)
            ?.forEach { parameter ->
                extractBinaryParameter(product, parameter)?.let(productList::add)
            }

        return productList
    }

    /**
     * Builds the JSON by plain concatenation: the product's JSON text goes in unchanged and
     * mediaId goes inside quotes. For example, productName "profile" and mediaId "m1" give
     * {"profile":<product json>, "mediaId":"m1"}.
     */
    private fun buildProductJson(productName: String, product: Product, mediaId: String): String {
        return StringBuilder()
            .append("""{"""")
            .append(productName)
            .append("""":""")
            .append(product.jsonDataAsString)
            .append(""", "mediaId":"""")
            .append(mediaId)
            .append(""""}""")
            .toString()
    }

    // Uploads the binary attachment at [index] to its third party service before continuing
    internal fun resolveThirdPartyIds(
        index: Int,
        userId: String,
        tripleList: List<Triple<Product, String, String>>,
        success: (Boolean) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // tripleList[index] throws if index is outside the list, so callers start at 0 only after
        // checking that the list is not empty. In each triple, first is the product that supplies
        // the third-party ids, second is the parameter code sent as codeAttachment, and third is
        // the parameter value sent as filePath.
        tripleList[index].apply {
            // The first lambda receives the adapter and operator ids and starts the upload. The
            // second receives a string, which AbsentProposalErrorReporter turns into a JsonParse
            // error, and in that case no upload is made. Uploads run one after another:
            // NextProductStep starts index + 1 only after the current upload succeeds. A list of
            // three triples uploads 0, then 1, then 2, and then calls success.
            this.first.getThirdPartyIds(
                { thirdPartyAdapterId, thirdPartyOperatorId ->
                    uploadCustomerFile(
                        userId = userId,
                        thirdPartyAdapterId = thirdPartyAdapterId,
                        thirdPartyOperatorId = thirdPartyOperatorId,
                        codeAttachment = this.second,
                        filePath = this.third,
                        success = NextProductStep(index, tripleList, success, this@TicketingConnectionInvoke, userId, error),
                        error = ErrorForwarder(error)
                    )
                },
                AbsentProposalErrorReporter(error)
            )
        }
    }

    /**
     * Only services with the CITY layout and a non-null label are kept, and the label is the map
     * key. For input A(CITY,"X"), B(other layout), C(CITY,"X"), D(CITY, null label), the result is
     * {"X":[A,C]}. Lists keep input order. toMap returns a read-only copy of the working HashMap.
     */
    internal fun groupServicesByCity(services: List<Product>): Map<String, List<Product>> {

        val map: HashMap<String, List<Product>> = HashMap()

        services.forEach { service ->
            // add only services with CityLayout
            if (service.layout == LayoutType.CITY) {
                service.label?.let { city ->
                    val listServices = when {
                        map.containsKey(city) -> {
                            // Each addition copies the existing list with toMutableList and
                            // appends to the copy, which then replaces the entry. Values are never
                            // null here, so the elvis fallback only satisfies the nullable type of
                            // map[city].
                            map[city]?.toMutableList()?.apply {
                                add(service)
                            } ?: mutableListOf(service)
                        }
                        else -> {
                            mutableListOf(service)
                        }
                    }
                    map[city] = listServices
                }
            }
        }

        return map.toMap()
    }

    /**
     * Sends an update only when the block exists and has an id, an operator id and content. A null
     * dataBlock also falls into the error branch. Type and category may be null and are passed
     * through unchanged. SaveResultHandler receives both callbacks, so the save response can end
     * in either success or error.
     */
    private fun updateDataBlock(
        dataBlock: DataBlock?,
        success: () -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        if (
            dataBlock?.dataBlockId != null
            && dataBlock.dataBlockOperatorId != null
            && dataBlock.dataBlockContent != null
        ) {

            // The non-null asserts on id, operator id and content rely on the check above, which
            // has already tested these three fields. The content is sent as its JSON text.
            this.ticketingConnection.updateMWalletDataBlock(
                id = dataBlock.dataBlockId!!,
                type = dataBlock.dataBlockType,
                operatorId = dataBlock.dataBlockOperatorId!!,
                category = dataBlock.dataBlockCategory,
                datablockContent = dataBlock.dataBlockContent!!.jsonDataAsString,
                success = SaveResultHandler(success, error)::onSaved,
                error = error
            )

        } else {
            error(ErrorMsg.UnknownError("Datablock id or datablock operator id or datablock content should not be null"))
        }
    }

    /**
     * Adapts the connection's upload callbacks to the chain used by resolveThirdPartyIds.
     * TrueOnSuccessCallback feeds the Boolean success that NextProductStep expects. Failures pass
     * through UploadCustomerFileErrorRelay before reaching error.
     */
    private fun uploadCustomerFile(
        userId: String,
        thirdPartyAdapterId: String,
        thirdPartyOperatorId: String,
        codeAttachment: String,
        filePath: String,
        success: (Boolean) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        this.ticketingConnection.uploadCustomerFile(
            userId,
            thirdPartyAdapterId,
            thirdPartyOperatorId,
            codeAttachment,
            filePath,
            TrueOnSuccessCallback(success)::onSuccess,
            UploadCustomerFileErrorRelay(error)::onError
        )
    }

    /**
     * Wraps the basket's JSON text as {"basket":<json>}. It is the body for both service lookups.
     */
    private fun basketJson(basket: Basket): String {
        return """{"basket":""" + basket.jsonDataAsString + """}"""
    }

    /*
     * Basket
     */

    override fun addProductToBasket(
        basket: Basket,
        product: Product,
        operatorId: String?,
        success: (Basket) -> Unit,
        functionalError: (AddProductToBasketError) -> Unit,
        failure: (TicketingTechnicalError) -> Unit,
    ) {
        // The caches are cleared before the use case runs, so the use case and any later read get
        // fresh basket and proposal data instead of a list built before the product was added.
        basketRepository.clearBasketCache()
        proposalRepository.clearProposalsListCache()

        // The use case's result is split by dispatchResult, so exactly one of success,
        // functionalError or failure is called for the three known result kinds.
        AddProductToBasketUseCase(
            basket,
            product,
            operatorId,
            basketRepository
        ).execute { result ->
            dispatchResult(result, success, functionalError, failure)
        }
    }

    /**
     * Each command carries its own arguments and callbacks and runs itself against the shared
     * connection. This method adds no cache clearing and no result handling. The other
     * command-style methods below follow the same pattern.
     */
    override fun alertActionOnProduct(requestCommand: AlertActionRequestCommand) {
        requestCommand.execute(ticketingConnection)
    }

    /**
     * Same pass-through as alertActionOnProduct: the command runs itself against the connection.
     */
    override fun cancelActionOnProduct(requestCommand: CancelActionRequestCommand) {
        requestCommand.execute(ticketingConnection)
    }

    override fun checkIfMediaExists(
        mediaId: String,
        success: (Boolean) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // BooleanForwarder hands the connection's answer to success, and MediaExistsErrorRelay
        // wraps the failure path.
        this.ticketingConnection.checkIfMediaExists(
            mediaId,
            BooleanForwarder(success),
            MediaExistsErrorRelay(error)
        )
    }

    override fun createBasket(
        mediaId: String,
        customerId: String?,
        operatorId: String?,
        success: (Basket) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // A new basket makes any cached basket and cached proposal list outdated, so both are
        // cleared before the repository creates it.
        this.basketRepository.clearBasketCache()
        this.proposalRepository.clearProposalsListCache()

        this.basketRepository.createBasket(
            mediaId,
            customerId,
            operatorId,
            success,
            error
        )
    }

    override fun deleteMWalletTicket(
        boughtProduct: BoughtProduct,
        success: (String) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Only a data block with an id, an operator id and content of type EXTERNAL_FILE_IMPORTED
        // can be deleted here. A null data block fails the first test. Any other content type, or
        // a missing type, is reported through error.
        if(
            boughtProduct.dataBlock?.dataBlockId == null
            || boughtProduct.dataBlock?.dataBlockOperatorId == null
            || boughtProduct.dataBlock?.dataBlockContent?.type != "EXTERNAL_FILE_IMPORTED"
        ) {
            error(ErrorMsg.UnknownError("Failed to delete ticket, id is null or operator id is null or type is wrong"))
            // Returning right after error makes sure the connection is not called for a block that
            // failed the checks above.
            return
        }

        // The non-null asserts rely on the guard above. TicketDeletionCallback gets the deleted
        // block's id along with both callbacks, so it can report the id on success or pass its own
        // failure to error.
        this.ticketingConnection.deleteMWalletDataBlock(
            id = boughtProduct.dataBlock?.dataBlockId!!,
            operatorId = boughtProduct.dataBlock?.dataBlockOperatorId!!,
            success = TicketDeletionCallback(
                callback = success,
                ticketId = boughtProduct.dataBlock?.dataBlockId!!,
                errorCallback = error
            ),
            error = error
        )
    }

    /**
     * userId is used only to upload binary attachments found in the basket. Whether any upload
     * happens depends on collectBinaryProducts.
     */
    override fun distributeBasket(
        basket: Basket,
        cardUid: String?,
        operatorId: String?,
        userId: String,
        success: (DistributeResponse) -> Unit,
        error: (ErrorMsg) -> Unit,
    ){
        basketRepository.clearBasketCache()
        proposalRepository.clearProposalsListCache()

        // The caches are already cleared at this point, so an upload failure still leaves them
        // empty and the next read refetches.
        val productsList = collectBinaryProducts(basket)

        when {
            // With no binary attachments, the basket is distributed at once.
            productsList.isEmpty() -> {
                distributeBasketRequest(
                    basket = basket,
                    cardUid = cardUid,
                    operatorId = operatorId,
                    success = success,
                    error = error
                )
            }
            else -> {
                // Every attachment is uploaded in order first. Distribution starts only after the
                // last upload succeeds. Upload failures go through DistributeBasketErrorRelay,
                // while a failure of the distribution itself goes straight to error.
                resolveThirdPartyIds(
                    index = 0,
                    userId = userId,
                    tripleList = productsList,
                    success = {
                        distributeBasketRequest(
                            basket = basket,
                            cardUid = cardUid,
                            operatorId = operatorId,
                            success = success,
                            error = error
                        )
                    },
                    error = DistributeBasketErrorRelay(error)
                )
            }
        }
    }

    /**
     * The command runs itself against the connection, with no extra handling here.
     */
    override fun extendActionOnProduct(requestCommand: ExtendActionRequestCommand) {
        requestCommand.execute(ticketingConnection)
    }

    override fun finalizeAddingThirdPartyCreditCard(
        endpoint: String,
        mediaId: String,
        token: String,
        status: String,
        success: (Boolean) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Uses the string-template body builder, so the body holds only mediaId, token and status.
        // ResultSuccessNotifier adapts the connection's response for success.
        this.ticketingConnection.finalizeAddingThirdPartyCreditCard(
            endpoint,
            prepareFinalizeAddingCreditCardJson(
                mediaId = mediaId,
                token = token,
                status = status
            ),
            ResultSuccessNotifier(success),
            error
        )
    }

    /**
     * The response goes through the shared BoughtProductParser, which wraps the data in a
     * BoughtProduct without any customer check, unlike getBoughtProduct.
     */
    override fun getAbtBoughtProductBy(
        mediaId: String,
        operatorId: String,
        dataBlockId: String,
        dataBlockOperatorId: String?,
        success: (BoughtProduct) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        this.ticketingConnection.fetchAbtDataBlockBy(
            mediaId,
            operatorId,
            dataBlockId,
            dataBlockOperatorId,
            successStringInput(
                "Get abt bought product by",
                success,
                error,
                BoughtProductParser.parser
            ),
            AbtBoughtProductErrorDelegate(error)
        )
    }

    /**
     * prepareJsonActionsHistory builds the body from the media id, action and optional filter. The
     * response data string becomes HistoriesData through the shared HistoriesDataParser.
     */
    override fun getActionsHistory(
        mediaId: String,
        action: String,
        thirdPartyFilter: Array<ThirdPartyInfo>?,
        success: (HistoriesData) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        this.ticketingConnection.getActionsHistory(
            prepareJsonActionsHistory(mediaId, action, thirdPartyFilter),
            successStringInput(
                "Get Actions History",
                success,
                error,
                HistoriesDataParser.parser
            ),
            ActionsHistoryErrorDelegate(error)
        )
    }

    override fun getAllBoughtProducts(
        mediaId: String,
        operatorId: String?,
        customerId: String?,
        success: (BoughtProductsData) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Clears the basket and proposal-list caches before fetching, the same as the other
        // bought-product reads except getBoughtProductsOffline.
        basketRepository.clearBasketCache()
        proposalRepository.clearProposalsListCache()

        // customerId is used twice: it is sent with the request and it is also bound into the
        // response filter, so products that fail checkCustomerId are dropped from the result.
        this.ticketingConnection.fetchAllDataBlocks(
            mediaId,
            customerId,
            operatorId,
            createBoughtProductsCallback(
                success = success,
                error = error,
                customerId = customerId,
                messageForError = "Get all bought products"
            ),
            AllBoughtProductsErrorDelegate(error)
        )
    }

    override fun getBasket(
        mediaId: String,
        customerId: String?,
        operatorId: String?,
        noCache: Boolean,
        success: (Basket) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Caches are not cleared here. Whether a cached basket may be returned is left to noCache
        // and the repository.
        this.basketRepository.getBasket(
            mediaId,
            customerId,
            operatorId,
            noCache,
            success,
            error
        )
    }

    override fun getBoughtProduct(
        dataBlockId: String,
        dataBlockOperatorId: String?,
        customerId: String?,
        success: (BoughtProduct) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // BoughtProductCustomerFilter returns null when a non-empty customerId does not match the
        // product. What reaches success or error in that case depends on successStringInput.
        this.ticketingConnection.fetchDataBlock(
            dataBlockId,
            dataBlockOperatorId,
            successStringInput(
                "Get bought product",
                success,
                error,
                BoughtProductCustomerFilter(customerId)
            ),
            BoughtProductErrorDelegate(error)
        )
    }

    override fun getBoughtProductsBy(
        mediaId: String,
        types: Array<String>,
        categories: Array<String>,
        operatorIds: Array<String>?,
        transfer: Boolean,
        customerId: String?,
        reference: String?,
        success: (BoughtProductsData) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Clears the caches before fetching, as the other remote bought-product reads do.
        basketRepository.clearBasketCache()
        proposalRepository.clearProposalsListCache()
        // All filters go to the connection unchanged. transferBoughtProductsFromOldPhone calls
        // this method with empty arrays, transfer set to true and a fixed reference.
        this.ticketingConnection.fetchDataBlocksBy(
            mediaId,
            customerId,
            types,
            categories,
            operatorIds,
            transfer,
            reference,
            createBoughtProductsCallback(
                success = success,
                error = error,
                customerId = customerId,
                messageForError = "Get bought products by"
            ),
            BoughtProductsByErrorDelegate(error)
        )
    }

    override fun getBoughtProductsByType(
        mediaId: String,
        type: String,
        operatorId: String?,
        customerId: String?,
        success: (BoughtProductsData) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Same flow as getBoughtProductsBy, narrowed to one type and an optional operator.
        basketRepository.clearBasketCache()
        proposalRepository.clearProposalsListCache()
        this.ticketingConnection.fetchDataBlocksByType(
            mediaId,
            customerId,
            type,
            operatorId,
            createBoughtProductsCallback(
                success = success,
                error = error,
                customerId = customerId,
                messageForError = "Get bought products by type"
            ),
            BoughtProductsByTypeErrorDelegate(error)
        )
    }

    override fun getBoughtProductsOffline(
        customerId: String?,
        isOnlyLocal: Boolean,
        success: (BoughtProductsData) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // No cache clearing is done here. The connection receives only a success callback, so
        // error is reachable only through the callback built by createBoughtProductsCallback.
        this.ticketingConnection.getDataBlocksFromStorage(
            customerId,
            isOnlyLocal,
            createBoughtProductsCallback(
                success = success,
                error = error,
                customerId = customerId,
                messageForError = "Get offline bought products"
            )
        )
    }

    /*
     * Categories
     */
    override fun getCategories(
        operatorId: String?,
        noCache: Boolean,
        success: (CategoriesData) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Delegates to fetchCategories, which runs the use case over the categories repository.
        this.fetchCategories(operatorId, noCache, success, error)
    }

    override fun getCities(
        basket: Basket,
        operatorId: String?,
        success: (Map<String, List<Product>>) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // ServicesGroupingCallback receives this instance along with success, so the services
        // response is handled before success gets a city map.
        this.getServices(basket, operatorId, ServicesGroupingCallback(success, this)::onServices, error)
    }

    override fun getCitiesByLocation(
        basket: Basket,
        operatorId: String?,
        userLocation: UserLocation?,
        isMaasActive: Boolean,
        success: (Map<String, List<Product>>) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // The location and MaaS flag are forwarded, and the resulting services are grouped by city
        // through ServicesByLocationGroupingCallback.
        this.getServicesByLocation(basket,
            operatorId,
            userLocation,
            isMaasActive,
            ServicesByLocationGroupingCallback(success, this)::onServices,
            error)
    }

    override fun getCustomerProfile(
        mediaId: String,
        thirdPartyAdapterId: String,
        operatorId: String,
        success: (ProfileData) -> Unit,
        functionalError: (GetProfileError) -> Unit,
        failure: (TicketingTechnicalError) -> Unit,
    ) {

        // The use case reads through the remote-only profile repository. dispatchResult sends its
        // result to one of the three callbacks.
        GetProfileUseCase(
            mediaId,
            thirdPartyAdapterId,
            operatorId,
            profileRepository,
        ).execute { ticketingResult ->
            dispatchResult(
                ticketingResult,
                success,
                functionalError,
                failure

            )
        }
    }

    override fun getMWalletProposal(
        importTicketProposalInfo: ImportTicketProposalInfo,
        originFilePath: String,
        success: (Product) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Builds the proposal in place, with no connection call, and hands it to success. error is
        // not used.
        success(createMWalletProposal(importTicketProposalInfo, originFilePath))
    }

    override fun getMWalletProposalFromBoughtProduct(
        product: BoughtProduct,
        importTicketProposalInfo: ImportTicketProposalInfo,
        success: (Product) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Converts the bought product into a proposal in place, with no connection call. error is
        // not used.
        success(toMWalletProposal(product, importTicketProposalInfo))
    }

    override fun getManifest(
        success: (String) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // StringPassThrough hands the manifest string to success, and ManifestErrorPassThrough
        // forwards failures to error.
        this.ticketingConnection.getManifest(
            success = StringPassThrough(success)::onValue,
            error = ManifestErrorPassThrough(error)::onError
        )
    }

    override fun getMedia(
        mediaId: String,
        success: (Media) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // The response is mapped to Media through MediaJsonMapper, and failures go through
        // ErrorMsgDelegate.
        this.ticketingConnection.getMedia(
            mediaId,
            successStringInput("Get media", success, error, MediaJsonMapper::invoke),
            ErrorMsgDelegate(error)::handleError
        )
    }

    override fun getNews(
        basket: Basket,
        mainCategoryName: String,
        categoryName: String,
        operatorId: String?,
        noCache: Boolean,
        success: (List<Product>) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // getProposalsByCategory reports products together with both category names.
        // ProductsByDateForwarder adapts that three-argument callback to the single list that
        // success takes.
        this.getProposalsByCategory(
            basket,
            mainCategoryName,
            categoryName,
            operatorId, noCache,
            ProductsByDateForwarder(success)::accept,
            error
        )
    }

    override fun getPSPInformation(
        parkFacilityId: String,
        success: (List<TransitPSPInformation>) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Unlike the other PSP-free lookups, the parser here first extracts the response's data
        // string and then reads it as a JSON array.
        this.ticketingConnection.getPSPInformation(
            parkFacilityId,
            successStringInput(
                "Get psp information",
                success,
                error,
                { response ->
                    val data = response.dataAsStringFromResponse()
                    // Null data yields a null parse result instead of an empty list. A data string
                    // that is not a JSON array makes parseJsonArray throw. For example, data
                    // "[{...},{...}]" gives two TransitPSPInformation items.
                    data?.let { parseJsonArray(data, TransitPspInfoMapper.instance::invoke) }
                }
            ),
            PspInformationErrorRelay(error)::handleError
        )
    }

    override fun getPaymentHistory(
        pageSize: Int?,
        pageNumber: Int?,
        categoryName: String?,
        success: (LordeNoPaymentHistoryData) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Paging and category arguments may be null and are passed to the use case unchanged.
        // PaymentHistoryResultHandler turns the result into a call to success or error.
        GetPaymentHistoryUseCase(
            paymentHistoryRepository,
            pageSize,
            pageNumber,
            categoryName,
        ).execute(
            PaymentHistoryResultHandler(
                success,
                error,
            )::handlePaymentHistoryResult
        )
    }

    override fun getPaymentMeans(
        success: (LordeNoPaymentMeansSystemsData) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // The use case takes no arguments beyond the repository. PaymentMeansResultHandler splits
        // its result into success or error.
        GetPaymentMeansUseCase(
            paymentMeansRepository,
        ).execute(
            PaymentMeansResultHandler(
                success,
                error,
            )::handlePaymentMeansResult
        )
    }

    override fun getPaymentSummary(
        startDate: String?,
        endDate: String?,
        success: (LordeNoPaymentSummaryData) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Reads from the same repository as getPaymentHistory, bounded by optional start and end
        // dates.
        GetPaymentSummaryUseCase(
            paymentHistoryRepository,
            startDate,
            endDate,
        ).execute(
            PaymentSummaryResultHandler(
                success,
                error,
            )::handlePaymentSummaryResult
        )
    }

    override fun getPoiConfig(
        success: (PoiConfig) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // The config comes from the remote-only POI repository, and PoiConfigResultHandler splits
        // the result into success or error.
        GetPoiConfigUseCase(
            poiRepository,
        ).execute(
            PoiConfigResultHandler(
                success,
                error,
            )::handlePoiConfigResult
        )
    }

    override fun getPointsOfInterest(
        thirdPartyFilter: Array<ThirdPartyInfo>?,
        categories: Array<String>?,
        circleSearch: CircleSearch?,
        success: (List<PointOfInterest>) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // prepareJsonPointsOfInterest builds the body from the optional filters. PoiListParser
        // turns the response into the list passed to success.
        this.ticketingConnection.getPoiList(
            prepareJsonPointsOfInterest(thirdPartyFilter, categories, circleSearch),
            successStringInput(
                "Get Points Of Interest",
                success,
                error,
                PoiListParser.instance::invoke
            ),
            ErrorMsgPassthrough(error)::handleError
        )
    }

    override fun getPrice(
        operatorId: String?,
        proposal: Product,
        success: (ProductPrice) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // The body is the proposal's JSON text wrapped as {"proposal":<json>}. ProductPriceParser
        // parses the response.
        this.ticketingConnection.getPrice(
            operatorId,
            """{"proposal":""" + proposal.jsonDataAsString + """}""",
            successStringInput("Get price", success, error, ProductPriceParser.instance::invoke),
            ErrorMsgRedirect(error)::handleError
        )
    }

    override fun getProfileInfo(
        mediaId: String,
        thirdPartyAdapterId: String,
        operatorId: String,
        success: (ProfileInfo) -> Unit,
        functionalError: (GetProfileError) -> Unit,
        failure: (TicketingTechnicalError) -> Unit,
    ) {
        // Same flow as getCustomerProfile, but the use case yields ProfileInfo instead of
        // ProfileData.
        GetProfileInfoUseCase(
            mediaId,
            thirdPartyAdapterId,
            operatorId,
            profileRepository,
        ).execute { result ->
            dispatchResult(
                result,
                success,
                functionalError,
                failure
            )
        }
    }

    @Deprecated("")
    override fun getProposalCategories(
        operatorId: String?,
        success: (List<Category>) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // noCache is left out of the call, so the default declared by the overridden interface
        // method applies. NonParkingCategoriesFilter narrows the categories before success sees
        // them.
        getCategories(operatorId, success = NonParkingCategoriesFilter(success)::sendNonParkingCategories, error = error)
    }

    override fun getProposalFromPoi(
        basket: Basket,
        poiAssociation: ProposalPoiAssociation,
        operatorId: String?,
        noCache: Boolean,
        success: (Product) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // A null main category or category in the association becomes an empty name.
        // ProposalAssociationApplier receives the products and reports one Product to success, or
        // reports through error.
        this.getProposalsByCategory(
            basket,
            poiAssociation.mainCategory ?: "",
            poiAssociation.category ?: "",
            operatorId, noCache,
            ProposalAssociationApplier(error, poiAssociation, success)::applyProposalAssociation,
            error
        )
    }

    override fun getProposalInfo(
        boughtProduct: BoughtProduct,
        onlyCache: Boolean,
        success: (BoughtProduct) -> Unit,
        functionalError: (GetProposalInfoError) -> Unit,
        failure: (TicketingTechnicalError) -> Unit,
    ) {
        // onlyCache picks the repository. With true, only local storage is read. With false, the
        // repository that also has a connection source is read.
        GetProposalInfoUseCase(
            boughtProduct,
            if (onlyCache) {
                localDataBlockRepository
            } else {
                dataBlockRepository
            }
        )
            .execute { result ->
                dispatchResult(
                    result,
                    DataBlockInfoAttacher(success, boughtProduct)::attachDataBlockInfo,
                    functionalError,
                    failure
                )
            }
    }

    override fun getProposals(
        basket: Basket,
        filterProducts: List<Product>?,
        operatorId: String?,
        success: (ProductsData) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // No cache clearing is done here, so the repository may answer from its cached proposal
        // list.
        proposalRepository.getProposals(
            basket,
            filterProducts,
            operatorId,
            success,
            error
        )
    }

    override fun getProposalsByCategories(
        basket: Basket,
        filterProducts: List<Product>?,
        operatorId: String?,
        noCache: Boolean,
        success: (ProductsDataByCategories) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Runs two requests in sequence: proposals first, then categories. A proposal failure goes
        // to error. A categories failure goes to ProductsFallbackRelay, which holds success and
        // the fetched products, not error.
        getProposals(basket, filterProducts, operatorId, { productsData ->
            getCategories(
                operatorId,
                noCache,
                ProductsByCategoriesBuilder(success, productsData)::combineWithCategories,
                ProductsFallbackRelay(success, productsData)
            )
        }, error)
    }

    override fun getProposalsByCategory(
        basket: Basket,
        mainCategoryName: String,
        categoryName: String,
        operatorId: String?,
        noCache: Boolean,
        success: (ProductsData, String, String) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // ProductsForwarder attaches the two requested names to the products, which matches the
        // three-argument success callback.
        this.proposalRepository.getProposalsByCategory(
            basket,
            mainCategoryName,
            categoryName,
            operatorId,
            noCache,
            ProductsForwarder(
                success,
                mainCategoryName,
                categoryName
            ),
            error
        )
    }

    override fun getProposalsByMainCategory(
        mainCategory: MainCategory,
        basket: Basket,
        filterProducts: List<Product>?,
        operatorId: String?,
        noCache: Boolean,
        success: (ProductsDataByMainCategory) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Builds on getProposalsByCategories. MainCategoryProductsSelector receives the grouped
        // result and the requested main category before success is called.
        getProposalsByCategories(
            basket,
            filterProducts,
            operatorId,
            noCache,
            MainCategoryProductsSelector(success, mainCategory),
            error
        )
    }

    override fun getServiceLinkedToProduct(
        product: Product,
        basket: Basket,
        operatorId: String?,
        success: (List<Product>) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // A product without linked services is reported through error without any request.
        // Otherwise the services are fetched and LinkedServicesResolver matches them against the
        // product's linked services.
        when {
            product.hasLinkedService() -> product.linkedServices?.let { linkedServiceList ->
                this.getServices(
                    basket, operatorId, LinkedServicesResolver(
                        linkedServiceList, success, error
                    ), error
                )
            }
            else -> error(ErrorMsg.UnknownError("Product doesn't have linked service"))
        }
    }

    override fun getServices(
        basket: Basket,
        operatorId: String?,
        success: (ServicesData) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Sends the basket as {"basket":<json>}. ServicesErrorRelay wraps the error path, while
        // response parsing uses the shared services callback.
        this.ticketingConnection.getServices(
            basketJson(basket),
            operatorId,
            servicesCallback(success, error),
            ServicesErrorRelay(error)
        )
    }

    override fun getServicesByCategories(
        basket: Basket,
        operatorId: String?,
        noCache: Boolean,
        success: (ServicesDataByCategories) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Same two-step pattern as getProposalsByCategories: services, then categories. A
        // categories failure goes to ServicesCategoriesFallback, which holds success and the
        // services data.
        getServices(basket, operatorId, { servicesData ->
            getCategories(
                operatorId,
                noCache,
                ServicesCategoriesCombiner(success, servicesData),
                ServicesCategoriesFallback(success, servicesData)
            )
        }, error)
    }

    override fun getServicesByLocation(
        basket: Basket,
        operatorId: String?,
        userLocation: UserLocation?,
        isMaasActive: Boolean,
        success: (ServicesData) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // The optional context holds the user location and the MaaS flag, added by chaining on one
        // ContextOptionalParams. A null location is passed to attachLocationOptionalParams as it
        // is.
        this.ticketingConnection.getServicesByLocation(
            basketJson(basket),
            operatorId,
            ContextOptionalParams().attachLocationOptionalParams(userLocation).attachMaasActiveFlagOptionalParams(
                isMaasActive,
            ),
            servicesCallback(success, error),
            ServicesByLocationErrorRelay(error)

        )
    }

    override fun getServicesNotLinkedToProfile(
        product: Product,
        success: (List<LinkedService>) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        val linkedServices = product.linkedServices

        // The synchronized list and the atomic counter let answers arrive in any order, and on any
        // thread, without losing an add or a count.
        val notLoggedServiceList = Collections.synchronizedList(ArrayList<LinkedService>())
        // The counter starts at the number of linked services. With three services, success runs
        // only after the third answer, whether each answer came through the success or the error
        // lambda.
        val unansweredChecks = AtomicInteger(linkedServices?.size ?: 0)
        // Only the decrement that reaches zero calls success, so success runs once, after every
        // check has answered.
        val checkAnswered = { if (unansweredChecks.decrementAndGet() == 0) success(notLoggedServiceList) }

        // Every check adds into the same notLoggedServiceList. With null or no linkedServices no
        // check is made and success gets an empty list.
        linkedServices?.forEach { linkedService ->
            this.ticketingConnection.checkIfServiceIsLinkedToProfile(
                linkedService.operatorId,
                product.thirdPartyAdapterId,
                { LinkedServiceCollector(notLoggedServiceList, linkedService)(it); checkAnswered() },
                { LinkedServiceAppender(notLoggedServiceList, linkedService)(it); checkAnswered() },
            )
        }
        // The last check to answer hands the list to success; with no check it goes out here.
        if (linkedServices.isNullOrEmpty()) success(notLoggedServiceList)
    }

    override fun getStations(
        success: (StationsResponse) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // The response is parsed by StationsResponseParser, and failures go through ErrorDelegate.
        this.ticketingConnection.getStations(
            successStringInput(
                "Get stations",
                success,
                error,
                StationsResponseParser
            ),
            ErrorDelegate(error)
        )
    }

    override fun importMWalletTicket(
        proposal: Product,
        saveFile: (String, String) -> SaveFileResult,
        success: () -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Uses the real clock. importMWalletTicketWithTimeProvider takes any CurrentTimeProvider,
        // so both the generated file name and the data block can use a fixed time.
        importMWalletTicketWithTimeProvider(
            proposal = proposal,
            saveFile = saveFile,
            success = success,
            error = error,
            timeProvider = KotlinCurrentTimeProvider()
        )
    }

    /**
     * The steps are: read the originFilePath parameter, derive a file name from it and the time,
     * let the caller's saveFile store the file, build a data block from the saved path, then send
     * it with updateDataBlock. The first failing step reports through error and stops the chain.
     */
    internal fun importMWalletTicketWithTimeProvider(
        proposal: Product,
        saveFile: (String, String) -> SaveFileResult,
        success: () -> Unit,
        error: (ErrorMsg) -> Unit,
        timeProvider: CurrentTimeProvider,
    ) {
        // A missing or empty originFilePath skips the let block, and the elvis at the end reports
        // the path error.
        getParameterValue(proposal, "originFilePath")
            ?.takeIf { it.isNotEmpty() }
            ?.let { originFilePath ->

                val fileName = originFilePath.createMWalletFileNameFromOriginPath(
                    currentTimeProvider = timeProvider
                )

                if (fileName.isEmpty()) {
                    error(ErrorMsg.UnknownError("File name should not be empty"))
                    // This return leaves the whole function, not just the let block, so the elvis
                    // at the end is not reached and error runs only once.
                    return
                }

                // saveFile is supplied by the caller, which does the actual storage. A
                // SaveFileError message becomes an UnknownError. The let block yields Unit, never
                // null, so the trailing elvis does not fire after either branch.
                when (
                    val saveFileResult = saveFile(
                        originFilePath,
                        fileName.toString()
                    )
                ) {
                    is SaveFileError -> error(ErrorMsg.UnknownError(saveFileResult.message))
                    is SaveFileSuccess -> {

                        // The block is built from the saved path, not the origin path. A null
                        // block makes updateDataBlock report an error.
                        val dataBlock = createMWalletDataBlock(
                            proposal,
                            saveFileResult.savedFilePath,
                            timeProvider,
                        )

                        updateDataBlock(dataBlock, success, error)
                    }
                }
            } ?: error(ErrorMsg.UnknownError("File path should not be empty or null"))
    }

    override fun issueMedia(
        mediaIdentifier: MediaIdentifier,
        operatorId: String?,
        success: (String) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // The body is the media identifier's JSON text wrapped as {"media":<json>}.
        // DataStringExtractor reads the string passed to success from the response.
        this.ticketingConnection.issueMedia(
            """{"media":""" + mediaIdentifier.jsonDataAsString + """}""",
            operatorId,
            successStringInput("Issue media", success, error, DataStringExtractor),
            IssueMediaErrorRelay(error)
        )
    }

    override fun loginToThirdPartyService(
        configuredAuthorizationService: Product,
        mediaId: String,
        userId: String,
        success: (Boolean) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // The binary parameters of this one service product decide whether files must be uploaded
        // before the login.
        val productsList = collectBinaryParameters(configuredAuthorizationService)
        when {
            productsList.isEmpty() -> {
                // With no attachments, the login request is sent at once.
                loginToThirdParty(
                    product = configuredAuthorizationService,
                    mediaId = mediaId,
                    success = success,
                    error = error
                )
            }
            else -> {
                // Every attachment is uploaded in order, and the login starts only after the last
                // upload succeeds. Upload failures pass through ErrorForwarder, and login failures
                // go straight to error.
                resolveThirdPartyIds(
                    index = 0,
                    userId = userId,
                    tripleList = productsList,
                    success =  {
                        loginToThirdParty(
                            product = configuredAuthorizationService,
                            mediaId = mediaId,
                            success = success,
                            error = error
                        )
                    },
                    error = ErrorForwarder(error)
                )
            }
        }
    }

    override fun logoutFromThirdPartyService(
        mediaId: String,
        thirdPartyAdapterId: String,
        operatorId: String,
        success: (Boolean) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // The body comes from prepareLogoutThirdPartyServiceJson, and ResultSuccessCallback adapts
        // the response for success.
        this.ticketingConnection.logoutFromThirdPartyService(
            prepareLogoutThirdPartyServiceJson(
                thirdPartyAdapterId = thirdPartyAdapterId,
                operatorId = operatorId,
                mediaId = mediaId
            ),
            ResultSuccessCallback(success),
            error
        )
    }

    @Deprecated("Since 1.0.0")
    internal fun prepareFinalizeAddingCreditCardJson(
        mediaId: String,
        token: String,
        status: String,
    ): String {
        // Values are placed between quotes by string templates. For example, mediaId "m1", token
        // "t" and status "OK" give {"mediaId":"m1","token":"t","status":"OK"}.
        return """{"mediaId":"$mediaId","token":"$token","status":"$status"}"""
    }

    internal fun prepareLogoutThirdPartyServiceJson(
        thirdPartyAdapterId: String,
        operatorId: String,
        mediaId: String,
    ): String {
        // For example, adapter "a", operator "o" and media "m" give
        // {"thirdPartyAdapterId":"a","operatorId":"o","mediaId":"m"}.
        return "{\"thirdPartyAdapterId\":\"$thirdPartyAdapterId\"," +
                "\"operatorId\":\"$operatorId\"," +
                "\"mediaId\":\"$mediaId\"" +
                "}"
    }

    internal fun prepareThirdPartyGetProfileJson(
        thirdPartyAdapterId: String,
        operatorId: String?,
        mediaId: String,
    ): String {
        // Same layout as the logout body, built with raw strings. Adapter "a", operator "o" and
        // media "m" give {"thirdPartyAdapterId":"a","operatorId":"o","mediaId":"m"}.
        return """{"thirdPartyAdapterId":"$thirdPartyAdapterId",""" +
                """"operatorId":"$operatorId",""" +
                """"mediaId":"$mediaId"}"""
    }

    internal fun prepareThirdPartyLoginJson(
        configuredAuthorizationService: Product,
        mediaId: String,
    ): String {
        // Uses "product" as the key for the product JSON.
        return buildProductJson("product", configuredAuthorizationService, mediaId)
    }


    internal fun prepareThirdPartyUpdateProfileJson(profile: Product, mediaId: String): String {
        // Same layout as the login body, but with "profile" as the key.
        return buildProductJson("profile", profile, mediaId)
    }

    override fun removeAllExpiredProducts(
        success: (Boolean) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Both callbacks are wrapped in delegate classes. The success one forwards the Boolean
        // unchanged.
        this.ticketingConnection.removeAllExpiredDataBlocks(
            RemoveAllExpiredResultDelegate(success),
            RemoveAllExpiredErrorDelegate(error)
        )
    }

    override fun removeExpiredProduct(
        dataBlockId: String,
        dataBlockOperatorId: String?,
        success: (Boolean) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // The operator id may be null and is passed through. Success forwards the Boolean
        // unchanged.
        this.ticketingConnection.removeExpiredDataBlock(
            dataBlockId,
            dataBlockOperatorId,
            RemoveExpiredResultDelegate(success),
            RemoveExpiredErrorDelegate(error)
        )
    }

    override fun removeOldExpiredDataBlocks(
        customerId: String?,
        maxAmountDataBlock: Int,
        success: (Boolean) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Both callbacks go to the connection unwrapped. maxAmountDataBlock is passed as it is,
        // with no range check here.
        this.ticketingConnection.removeOldExpiredDataBlocks(
            customerId,
            maxAmountDataBlock,
            success,
            error
        )
    }

    override fun removeProductFromBasket(
        productId: String,
        basket: Basket,
        operatorId: String?,
        success: (Basket) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Removing a product changes the basket and its proposals, so both caches are cleared
        // first.
        this.basketRepository.clearBasketCache()
        this.proposalRepository.clearProposalsListCache()

        this.basketRepository.removeProductFromBasket(
            productId,
            basket,
            operatorId,
            success,
            error
        )
    }

    override fun requestCode(requestCommand: RequestCommand) {
        // The command runs itself against the connection.
        requestCommand.execute(ticketingConnection)
    }

    override fun requestExtendTime(requestCommand: RequestCommand) {
        // Takes the general RequestCommand type and runs it the same way as requestCode.
        requestCommand.execute(ticketingConnection)
    }

    override fun resetBasket(
        basket: Basket,
        operatorId: String?,
        success: (Basket) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Clears both caches before the repository resets the basket.
        this.basketRepository.clearBasketCache()
        this.proposalRepository.clearProposalsListCache()

        this.basketRepository.resetBasket(
            basket,
            operatorId,
            success,
            error
        )
    }

    override fun retrieveAuthToken(
        mediaId: String,
        userAuth: UserAuth,
        optionalHeaders: OptionalHeaders?,
        success: (Boolean) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // The optional headers may be null and are passed through. AuthTokenResultDelegate
        // forwards the Boolean unchanged.
        this.ticketingConnection.retrieveAuthToken(
            mediaId,
            userAuth,
            optionalHeaders,
            AuthTokenResultDelegate(success),
            AuthTokenErrorDelegate(error)
        )
    }

    override fun serviceIsLogged(
        service: Product,
        success: (Boolean) -> Unit,
    ) {
        // FailureToFalseReporter maps any failure to success(false). The caller therefore always
        // gets its answer through the one callback and has no error callback to handle.
        this.ticketingConnection.checkIfServiceIsLinkedToProfile(
            service.operatorId,
            service.thirdPartyAdapterId,
            success,
            FailureToFalseReporter(success)
        )
    }

    override fun setLanguage(key: String) {
        // Forwards the language key to the connection unchanged.
        this.ticketingConnection.setLanguage(key)
    }

    override fun startActionOnProduct(requestCommand: StartActionRequestCommand) {
        // The command runs itself against the connection.
        requestCommand.execute(ticketingConnection)
    }

    override fun stopActionOnProduct(requestCommand: StopActionRequestCommand) {
        // The command runs itself against the connection.
        requestCommand.execute(ticketingConnection)
    }

    override fun transferBoughtProductsFromOldPhone(
        mediaId: String,
        customerId: String,
        success: (BoughtProductsData) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // getBoughtProductsBy clears the same caches again, so clearing here has no extra effect
        // beyond the order of calls.
        basketRepository.clearBasketCache()
        proposalRepository.clearProposalsListCache()
        // Empty arrays mean no type, category or operator filter from this method. transfer is
        // true and the reference is "mobile". The customerId both goes with the request and
        // filters the response.
        this.getBoughtProductsBy(
            mediaId,
            emptyArray(),
            emptyArray(),
            emptyArray(),
            true,
            customerId,
            "mobile",
            success,
            error
        )
    }

    override fun unlock(
        boughtProduct: BoughtProduct,
        qrCode: String,
        userLocation: UserLocation?,
        success: (Boolean) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // A missing data block is reported through error at once, and return keeps the connection
        // from being called.
        if (boughtProduct.dataBlock == null) {
            error(ErrorMsg.UnknownError("DataBlock id is null"))
            return
        }

        // The non-null assert relies on the check above. getIdAndOperatorId hands the id and
        // operator id to the lambda, and the unlock request is sent only when the id is not null.
        boughtProduct.dataBlock!!.let { dataBlock ->

            getIdAndOperatorId(dataBlock) { id, operatorId ->
                id?.let {
                    // The context carries the optional user location and the QR code, both added
                    // to one ContextOptionalParams. UnlockResponseHandler reads the response body.
                    // Transport failures go straight to error.
                    this.ticketingConnection.unlock(
                        id,
                        operatorId,
                        ContextOptionalParams().attachLocationOptionalParams(userLocation).attachQrCodeOptionalParams(
                            qrCode
                        ),
                        UnlockResponseHandler(error, success),
                        error
                    )
                }
            }
        }
    }

    override fun updateCustomerProfile(
        mediaId: String,
        profile: Product,
        success: (ProfileData) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // The body is {"profile":<json>, "mediaId":"<id>"}. The response is mapped to ProfileData,
        // and failures go through ErrorMsgForwarder.
        this.ticketingConnection.updateCustomerProfile(
            prepareThirdPartyUpdateProfileJson(profile, mediaId),
            successStringInput(
                "Get customer profile",
                success,
                error,
                ProfileDataMapper::invoke
            ),
            ErrorMsgForwarder(error)::onError
        )
    }

    override fun updateMWalletTicket(
        boughtProduct: BoughtProduct,
        product: Product,
        success: () -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // updateDataBlockFromMWalletProposal builds the changed block from the bought product and
        // the edited product. updateDataBlock then checks id, operator id and content before
        // sending.
        updateDataBlock(
            dataBlock = updateDataBlockFromMWalletProposal(
                boughtProduct = boughtProduct,
                product = product
            ),
            success = success,
            error = error,
        )
    }

    override fun updatePersonalDataOnProduct(requestCommand: UpdatePersonalDataRequestCommand) {
        requestCommand.execute(ticketingConnection)
    }

    override fun updateProposal(
        proposal: Product,
        success: (Product) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // UpdateProposalUseCase runs over the proposal repository, and ProductResultHandler turns
        // the result into a call to success or error.
        UpdateProposalUseCase( proposal, proposalRepository ).execute(
            ProductResultHandler(
                success,
                error
            )::onProductResult
        )
    }

    override fun updateSsoProfile(
        configuredSsoService: Product,
        mediaId: String,
        success: (Boolean) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Builds the command from its arguments and runs it at once against the connection.
        UpdateSsoProfileRequestCommand(
            configuredSsoService,
            mediaId,
            success,
            error
        ).execute(ticketingConnection)
    }

    override fun validateBoughtProduct(
        boughtProduct: BoughtProduct,
        customerId: String?,
        success: (BoughtProduct) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // A bought product without a data block leads to no callback. Otherwise the id and
        // operator id are read from the block and passed to the overload that takes ids.
        boughtProduct.dataBlock?.let { dataBlock ->

            getIdAndOperatorId(dataBlock) { id, operatorId ->
                id?.let {
                    this.validateBoughtProduct(it, operatorId, customerId, success, error)
                }
            }

        }
    }

    override fun validateBoughtProduct(
        dataBlockId: String,
        dataBlockOperatorId: String?,
        customerId: String?,
        success: (BoughtProduct) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // BoughtProductValidator receives this instance, the ids and the customer id, so handling
        // the validated response can call back into this class. Transport failures pass through
        // ErrorMsgCallbackRelay.
        this.ticketingConnection.validateProduct(
            dataBlockId,
            dataBlockOperatorId,
            BoughtProductValidator(error, this, dataBlockId, dataBlockOperatorId, customerId, success)::onValidatedResponse,
            ErrorMsgCallbackRelay(error)::onError
        )
    }

    override fun finalizeAddingThirdPartyCreditCard(
        endpoint: String,
        mediaId: String,
        token: String,
        status: String,
        basket: Basket,
        success: (Boolean) -> Unit,
        error: (ErrorMsg) -> Unit,
    ) {
        // Unlike the three-string overload, this one adds the basket to the body and adapts the
        // response with FinalizeWithBasketResultCallback.
        this.ticketingConnection.finalizeAddingThirdPartyCreditCard(
            endpoint,
            prepareFinalizeAddingCreditCardJson(
                mediaId = mediaId,
                token = token,
                status = status,
                basket = basket
            ),
            FinalizeWithBasketResultCallback(success),
            error
        )
    }

    internal fun prepareFinalizeAddingCreditCardJson(
        mediaId: String,
        token: String,
        status: String,
        basket: Basket,
    ): String {
        // buildJsonObject encodes each string value as a JSON string, so quotes in the values are
        // escaped. For example, mediaId "m1", token "t", status "OK" and a basket map give
        // {"mediaId":"m1","token":"t","status":"OK","basket":{...}}.
        return buildJsonObject {
            put("mediaId", mediaId)
            put("token", token)
            put("status", status)
            // JsonObject takes the basket's map as it is, so the basket is embedded as a nested
            // object instead of as a string.
            put("basket", JsonObject(basket.jsonDataAsMap))
        }.toString()
    }

    /**
     * Implements the function type by delegating to a lambda. The lambda wraps the data string in
     * a DataBlock and a BoughtProduct. A null or empty customerId keeps the product. Otherwise
     * checkCustomerId decides: a match returns the product and a mismatch returns null.
     */
    class BoughtProductCustomerFilter(val customerId: String?): (String) -> BoughtProduct? by {
        val product = BoughtProduct(DataBlock(it))
        if (customerId.isNullOrEmpty() || product.checkCustomerId(customerId)) product else null
    }

    /**
     * Forwards the Boolean to the callback unchanged. The same wrapper pattern is repeated by the
     * result delegates below.
     */
    internal class AuthTokenResultDelegate(val callback: (Boolean) -> Unit): (Boolean) -> Unit by { callback(it) }

    internal class RemoveExpiredResultDelegate(val callback: (Boolean) -> Unit): (Boolean) -> Unit by { callback(it) }

    /**
     * Hands the ErrorMsg and the callback to doLambdaError instead of calling the callback
     * directly. The other error delegates of this form follow the same pattern.
     */
    internal class BoughtProductErrorDelegate(val callback: (ErrorMsg) -> Unit): (ErrorMsg) -> Unit by { doLambdaError(it, callback) }

    internal class BoughtProductsByTypeErrorDelegate(val callback: (ErrorMsg) -> Unit) : (ErrorMsg) -> Unit by { doLambdaError(it, callback) }

    /**
     * Ignores the error value and reports false through the Boolean callback, which is how
     * serviceIsLogged turns a failure into an answer.
     */
    internal class FailureToFalseReporter(val callback: (Boolean) -> Unit): (ErrorMsg) -> Unit by { callback(false) }

    internal class BoughtProductsByErrorDelegate(val callback: (ErrorMsg) -> Unit) : (ErrorMsg) -> Unit by { doLambdaError(it, callback) }

    internal class AuthTokenErrorDelegate(val callback: (ErrorMsg) -> Unit): (ErrorMsg) -> Unit by { doLambdaError(it, callback) }

    internal class RemoveAllExpiredResultDelegate(val callback: (Boolean) -> Unit): (Boolean) -> Unit by { callback(it) }

    /**
     * Forms one link in the upload chain of resolveThirdPartyIds. It holds the current index and
     * the whole list, so after a successful upload it can start the next one.
     */
    internal class NextProductStep(
            private val index: Int,
            private val list: List<Triple<Product, String, String>>,
            private val callback: (Boolean) -> Unit,
            private val connection: TicketingConnectionInvoke,
            private val userId: String,
            private val onError: (ErrorMsg) -> Unit
    ): (Boolean) -> Unit by {
        /**
         * After the last item, the original callback gets the upload's Boolean. For a list of size
         * 2, index 0 starts index 1, and index 1 calls the callback.
         */
        if (index == list.size - 1)
            callback(it)
        else
            connection.resolveThirdPartyIds(index + 1, userId, list, callback, onError)
    }

    internal class ErrorDelegateJ(val callback: (ErrorMsg) -> Unit) : (ErrorMsg) -> Unit by { doLambdaError(it, callback) }

    internal class RemoveExpiredErrorDelegate(val callback: (ErrorMsg) -> Unit) : (ErrorMsg) -> Unit by { doLambdaError(it, callback) }

    internal class AllBoughtProductsErrorDelegate(val callback: (ErrorMsg) -> Unit) : (ErrorMsg) -> Unit by { doLambdaError(it, callback) }

    internal class ActionsHistoryErrorDelegate(val callback: (ErrorMsg) -> Unit) : (ErrorMsg) -> Unit by { doLambdaError(it, callback) }

    internal class RemoveAllExpiredErrorDelegate(val callback: (ErrorMsg) -> Unit) : (ErrorMsg) -> Unit by { doLambdaError(it, callback) }

    /**
     * Extracts the response's data string and wraps it in HistoriesData. A response without data
     * yields null.
     */
    internal class HistoriesDataParser : (String) -> HistoriesData? by {
        it.dataAsStringFromResponse()?.let {
            HistoriesData(it)
        }
    } {
        // A single shared instance is used for every actions-history request.
        companion object {
            val parser = HistoriesDataParser()
        }
    }

    internal class AbtBoughtProductErrorDelegate(val callback: (ErrorMsg) -> Unit): (ErrorMsg) -> Unit by { doLambdaError(it, callback) }

    /**
     * The string names what was missing. A name N becomes a JsonParse error with the message "N is
     * absent in proposal".
     */
    internal class AbsentProposalErrorReporter(val callback: (ErrorMsg) -> Unit): (String) -> Unit by {
        callback(ErrorMsg.JsonParse(it + " is absent in proposal"))
    }

    /**
     * To parse response data string.
     */
    internal class BoughtProductParser: (String) -> BoughtProduct? by { BoughtProduct(DataBlock(it)) } {
        // getAbtBoughtProductBy uses this shared instance. It wraps the data without the customer
        // check that BoughtProductCustomerFilter adds.
        companion object {
            val parser = BoughtProductParser()  // It reusable
        }
    }

    /**
     * Reads the result from the unlock response. A null result reports EmptyResponse. A successful
     * result reports true. Any other result becomes an error model built from its code and
     * message.
     */
    internal class UnlockResponseHandler(
            private val onError: (ErrorMsg) -> Unit,
            private val onSuccess: (Boolean) -> Unit): (String) -> Unit by { unlockResponse ->
        when(val result = unlockResponse.resultFromResponse()) {
            null -> onError(ErrorMsg.EmptyResponse("Unlock response is empty"))
            else -> if (result.isSuccess) onSuccess(true) else onError(generateErrorModel(result.code, result.message))
        }
    }

    /**
     * Extracts the data string and reads its "datablocks" list into BoughtProducts, then filters
     * them by customerId. A response without a data string yields null instead of an empty
     * BoughtProductsData.
     */
    internal class BoughtProductsDataFilter(private val customerId: String?): (String) -> BoughtProductsData? by {
        it.dataAsStringFromResponse()?.let {
            val source = BoughtProductsData(it)
            // A fresh BoughtProductsData is filled, so only the products and the errors from the
            // parsed source are carried into the result.
            BoughtProductsData()
                    .apply {
                        // Each list entry is parsed by the shared DataBlockParser and wrapped in a
                        // BoughtProduct, keeping the order of the response.
                        this@apply.boughtProducts = source.getList("datablocks", DataBlockParser.parser).map { BoughtProduct(it) }
                        this@apply.errors = source.errors
                    }
                    .filterBoughtProductsDataByCustomerId(customerId)
        }
    }

    /**
     * Wraps a data string in a DataBlock. The companion holds one shared instance for list
     * parsing.
     */
    internal class DataBlockParser: (String) -> DataBlock by { DataBlock (it) } { companion object { val parser = DataBlockParser() } }

    /**
     * A response without a readable result reports false. Otherwise the result's isSuccess flag is
     * passed to the callback.
     */
    internal class FinalizeWithBasketResultCallback(val callback: (Boolean) -> Unit): (String) -> Unit by {
        callback(it.resultFromResponse()?.isSuccess ?: false)
    }
}
