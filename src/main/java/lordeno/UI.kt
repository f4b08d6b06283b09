package lordeno

import lordeno.domain.error.TicketingTechnicalError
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
import lordeno.request.headers.OptionalHeaders
import lordeno.request.model.UserLocation
import lordeno.response.ErrorMsg
import lordeno.response.auth.UserAuth
import lordeno.response.error.AddProductToBasketError
import lordeno.response.error.GetProfileError
import lordeno.response.error.GetProposalInfoError
import lordeno.response.model.Basket
import lordeno.response.model.BoughtProductsData
import lordeno.response.model.CategoriesData
import lordeno.response.model.Category
import lordeno.response.model.DistributeResponse
import lordeno.response.model.HistoriesData
import lordeno.response.model.LinkedService
import lordeno.response.model.MainCategory
import lordeno.response.model.Media
import lordeno.response.model.MediaIdentifier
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
import lordeno.response.model.payment.LordeNoPaymentHistoryData
import lordeno.response.model.payment.LordeNoPaymentMeansSystemsData
import lordeno.response.model.payment.LordeNoPaymentSummaryData
import lordeno.response.model.payment.TransitPSPInformation
import lordeno.response.model.poi.PoiConfig
import utils.SaveFileResult

interface UI {

    /**
     * Delivers the full Media for the given ID, whereas checkIfMediaExists reports only a Boolean
     * for the same kind of ID. The ID is a non-null String with no default value, so a caller must
     * already hold one before calling. Failures are reported only through the single ErrorMsg
     * callback.
     */
    fun getMedia(
        mediaId: String,
        success: (media: Media) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, executes a request to the backend to check if the specified media ID exists. It is typically used before performing operations like authentication to ensure the media ID is valid. The method returns a boolean value in the success callback, indicating whether the media ID exists or not. If there is any error during the request, the error callback is invoked.
     */
    fun checkIfMediaExists(
        mediaId: String,
        success: (exists: Boolean) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * The manifest arrives as a plain String, so any parsing or validation of its content is up to
     * the receiver of the success callback. The method takes no identifier, so a caller cannot
     * scope the request to a media, customer or operator.
     */
    fun getManifest(success: (manifest: String) -> Unit, error: (error: ErrorMsg) -> Unit)

    /**
     * The method takes no media, customer or operator argument, so callers cannot narrow the
     * stations returned. The result is a single StationsResponse object rather than a list. The
     * parentheses around each function type do not change the callback types.
     */
    fun getStations(success: ((StationsResponse) -> Unit), error: ((ErrorMsg) -> Unit))

    /**
     * This method, when invoked, executes a request to the backend to issue a new media using a MediaIdentifier object. It is typically used in scenarios where a new media needs to be generated, such as when creating a new user profile or issuing a new document. The method returns the newly issued media ID in the success callback. If there is any error during the request, the error callback is invoked.
     * @param mediaIdentifier
     */
    fun issueMedia(
        mediaIdentifier: MediaIdentifier,
        operatorId: String? = null,
        success: (mediaId: String) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method has neither a callback nor a return value, so the caller gets no confirmation
     * that the key was accepted. The key is an unconstrained String, so this signature does not
     * restrict which values may be passed.
     */
    fun setLanguage(key: String)

    /**
     * All three identifiers are required and none has a default, unlike most methods here, where
     * `operatorId` is optional. Outcomes are split three ways: ProfileInfo on success,
     * GetProfileError for a functional refusal, and TicketingTechnicalError for a technical
     * failure. getCustomerProfile takes the same three inputs and the same error split but
     * delivers ProfileData instead of ProfileInfo.
     */
    fun getProfileInfo(
        mediaId: String,
        thirdPartyAdapterId: String,
        operatorId: String,
        success: (profileInfo: ProfileInfo) -> Unit,
        functionalError: (error: GetProfileError) -> Unit,
        failure: (error: TicketingTechnicalError) -> Unit
    )

    /**
     * This method is used to retrieve the basket for the customer. It executes a request to the backend to fetch the current basket contents.
     * @param mediaId MediaId of the user. Normally this is the phone id got from PhoneRepository.getPhoneId()
     * @param customerId Customer id of the user. This should be sent only if the desired operator supports multi customer
     * @param operatorId OperatorId of the user. This should be sent only if the desired operator supports multi operator
     * @param success callback called on success
     * @param error callback called on error
     */
    fun getBasket(
        mediaId: String,
        customerId: String? = null,
        operatorId: String? = null,
        noCache: Boolean = false,
        success: (basket: Basket) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, executes a request to the backend to create a new basket. It is typically used when a user wants to start a new shopping session or when there are no existing baskets for the user. The method returns the newly created Basket in the success callback. If there is any error during the request, the error callback is invoked.
     * @param mediaId MediaId of the user. Normally this is the phone id got from PhoneRepository.getPhoneId()
     * @param customerId Customer id of the user. This should be sent only if the desired operator supports multi customer
     * @param operatorId OperatorId of the user. This should be sent only if the desired operator supports multi operator
     * @param success callback called on success
     * @param error callback called on error
     */
    fun createBasket(
        mediaId: String,
        customerId: String? = null,
        operatorId: String? = null,
        success: (basket: Basket) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, executes a request to the backend to transfer previously bought products from an old phone. It is typically used when a user wants to restore their purchased products on a new device. The method returns a BoughtProductsData object in the success callback, which contains the details of the transferred products. If there is any error during the transfer process, the error callback is invoked.
     * @param mediaId MediaId of the user. Normally this is the phone id got from PhoneRepository.getPhoneId()
     * @param customerId Customer id of the user. This should be sent only if the desired operator supports multi customer
     * @param success callback called on success
     * @param error callback called on error
     */
    fun transferBoughtProductsFromOldPhone(
        mediaId: String,
        customerId: String,
        success: (result: BoughtProductsData) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, removes all expired products from the system. It typically checks the validity of all products and deletes those that have expired. The method returns a boolean value in the success callback, indicating whether the operation was successful or not. If there is any error during the removal process, the error callback is invoked.
     */
    fun removeAllExpiredProducts(
        success: (result: Boolean) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, removes the expired products from the basket. This is useful when you want to clean up the basket by removing all products that have expired, ensuring that only valid products are included in the basket.
     * @param dataBlockId The unique identifier of the data block that we want to remove from the basket
     * @param dataBlockOperatorId The operator ID of the data block
     * @param success The success callback. It provides a boolean indicating whether the operation was successful.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun removeExpiredProduct(
        dataBlockId: String,
        dataBlockOperatorId: String?,
        success: (result: Boolean) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, removes all old expired data blocks from the basket. It typically checks the validity of all products and deletes those that have expired, keeping only the most recent ones. The method returns a boolean value in the success callback, indicating whether the operation was successful or not. If there is any error during the removal process, the error callback is invoked.
     */
    fun removeOldExpiredDataBlocks(
        customerId: String?,
        maxAmountDataBlock: Int = 10,
        success: (result: Boolean) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, updates the personal data associated with a specific product. It typically sends a request to the backend with the new personal data and updates the product information locally.
     * @param requestCommand command describing the update and its callbacks
     */
    fun updatePersonalDataOnProduct(
        requestCommand: UpdatePersonalDataRequestCommand
    )

    /**
     * This method, when invoked, retrieves the bought products associated with a specific operator ID and media ID. It typically executes a request to the backend to fetch the bought products and returns the result in the success callback. If there is any error during the request, the error callback is invoked.
     * @param mediaId MediaId of the user. Normally this is the phone id got from PhoneRepository.getPhoneId()
     * @param operatorId OperatorId of the user. This should be sent only if the desired operator supports multi operator
     * @param customerId Customer id of the user. This should be sent only if the desired operator supports multi customer
     * @param success callback called on success
     * @param error callback called on error
     */
    fun getAllBoughtProducts(
        mediaId: String,
        operatorId: String?,
        customerId: String? = null,
        success: (result: BoughtProductsData) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, retrieves the bought products associated with a specific customer ID. It returns the result in the success callback. If there is any error during the request, the error callback is invoked.
     * @param customerId Customer id of the user. This should be sent only if the desired operator supports multi customer
     * @param success callback called on success
     * @param error callback called on error
     */
    fun getBoughtProductsOffline(
        customerId: String? = null,
        isOnlyLocal: Boolean = false,
        success: (result: BoughtProductsData) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, retrieves the bought products associated with a specific media ID, a specific list of product types, a specific list of product categories, and the operator IDs. It typically executes a request to the backend to fetch the bought products and returns the result in the success callback. If there is any error during the request, the error callback is invoked.
     * @param mediaId MediaId of the user. Normally this is the phone id got from PhoneRepository.getPhoneId()
     * @param types Types of products to fetch
     * @param categories Categories of products to fetch
     * @param operatorIds OperatorIds of the user. This should be sent only if the desired operator supports multi operator
     * @param customerId Customer id of the user. This should be sent only if the desired operator supports multi customer
     * @param success callback called on success
     * @param error callback called on error
     */
    fun getBoughtProductsBy(
        mediaId: String,
        types: Array<String>,
        categories: Array<String>,
        operatorIds: Array<String>?,
        transfer: Boolean = false,
        customerId: String? = null,
        reference: String? = null,
        success: (result: BoughtProductsData) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, retrieves the bought products associated with a specific media ID and a specific type of product. It typically executes a request to the backend to fetch the bought products and returns the result in the success callback. If there is any error during the request, the error callback is invoked.
     * @param mediaId MediaId of the user. Normally this is the phone id got from PhoneRepository.getPhoneId()
     * @param type Type of product to fetch
     * @param operatorId OperatorId of the user. This should be sent only if the desired operator supports multi operator
     * @param customerId Customer id of the user. This should be sent only if the desired operator supports multi customer
     * @param success callback called on success
     * @param error callback called on error
     */
    fun getBoughtProductsByType(
        mediaId: String,
        type: String,
        operatorId: String?,
        customerId: String? = null,
        success: (result: BoughtProductsData) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
    * This method, when invoked, validates and retrieves information about a bought product. It typically executes a request to the backend to validate the product and returns the result in the success callback. If there is any error during the request, the error callback is invoked.
     * @param boughtProduct The bought product to be validated
     * @param customerId Customer id of the user
     * @param success The success callback. It provides the validated BoughtProduct.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun validateBoughtProduct(
        boughtProduct: BoughtProduct,
        customerId: String?,
        success: (boughtProduct: BoughtProduct) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, validates and retrieves information about a bought product. It typically executes a request to the backend to validate the product and returns the result in the success callback. If there is any error during the request, the error callback is invoked.
     * @param dataBlockId The unique identifier of the data block that we want to validate
     * @param dataBlockOperatorId The operator ID of the data block
     * @param customerId Customer id of the user
     * @param success The success callback. It provides the validated BoughtProduct.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun validateBoughtProduct(
        dataBlockId: String,
        dataBlockOperatorId: String?,
        customerId: String?,
        success: (boughtProduct: BoughtProduct) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, retrieves a bought product from the list of bought products. It searches for a product with a specific data block ID in the list of bought products.
     * @param dataBlockId The unique identifier of the data block that we want to retrieve
     * @param dataBlockOperatorId The operator ID of the data block
     * @param customerId Customer id of the user. This should be sent only if the desired operator supports multi customer
     * @param success The success callback. It provides the BoughtProduct that we searched for.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getBoughtProduct(
        dataBlockId: String,
        dataBlockOperatorId: String?,
        customerId: String? = null,
        success: (boughtProduct: BoughtProduct) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, retrieves a bought product with ABT type from the list of bought products. It searches for the product with the highest step count and the specified data block ID in the list of bought products of type "ABT".
     * @param mediaId The media ID of the user
     * @param operatorId OperatorId of the user
     * @param dataBlockId The unique identifier of the data block for which we want to retrieve the Abt product
     * @param dataBlockOperatorId The operator ID of the data block
     * @param success The success callback. It provides the BoughtProduct with the highest step count and specified data block ID.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getAbtBoughtProductBy(
        mediaId: String,
        operatorId: String,
        dataBlockId: String,
        dataBlockOperatorId: String?,
        success: (boughtProduct: BoughtProduct) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, retrieves a history of actions. It executes a request to the backend to fetch the history and returns it in the success callback. If there is any error during the request, the error callback is invoked.
     * @param mediaId MediaId of the user
     * @param action The action whose history is requested
     * @param thirdPartyFilter Optional array of Third Party services to filter by
     * @param success The success callback. It provides an instance of HistoriesData, which represents the history of actions.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getActionsHistory(
        mediaId: String,
        action: String,
        thirdPartyFilter: Array<ThirdPartyInfo>? = null,
        success: (result: HistoriesData) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, removes a product from the "Basket" based on the specified product ID. It performs the necessary actions to exclude the product from the shopping basket and updates the basket's state accordingly.
     * @param productId The unique identifier of the product in the Basket
     * @param basket Basket
     * @param operatorId OperatorId of the user. This should be sent only if the desired operator supports multi operator
     * @param success The success callback. It provides a Basket instance, which represents the shopping cart containing products and their quantities.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun removeProductFromBasket(
        productId: String,
        basket: Basket,
        operatorId: String? = null,
        success: (basket: Basket) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, adds a product proposal to the given "Basket". It allows users to add a product to their shopping cart and updates the state of the shopping basket.
     * @param basket The basket to which the product should be added, obtained from a previous call to `createBasket`
     * @param product Product - Proposal object obtained from the getProposals and getProposalsByCategories calls
     * @param operatorId OperatorId of the user. This should be sent only if the desired operator supports multi operator
     * @param success The success callback. It provides a Basket instance, which represents the shopping cart containing products and their quantities.
     * @param functionalError The functional error callback. It provides an AddProductToBasketError object.
     * @param failure The failure callback. It provides a TicketingTechnicalError object.
     */
    fun addProductToBasket(
        basket: Basket,
        product: Product,
        operatorId: String? = null,
        success: (basket: Basket) -> Unit,
        functionalError: (error: AddProductToBasketError) -> Unit,
        failure: (error: TicketingTechnicalError) -> Unit
    )

    /**
     * This method, when invoked, resets the given "Basket". It reinitializes the shopping cart to its default state.
     * @param operatorId OperatorId of the user. This should be sent only if the desired operator supports multi operator
     * @param success The success callback. It provides a Basket instance, which represents the shopping cart containing products and their quantities.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun resetBasket(
        basket: Basket,
        operatorId: String? = null,
        success: (basket: Basket) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, returns the list of categories to request the "getProposals" api
     * @param operatorId OperatorId of the user. This should be sent only if the desired operator supports multi operator
     * @param success The success callback. It provides a list of Category objects.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    @Deprecated(message = "")
    fun getProposalCategories(
        operatorId: String? = null,
        success: (categories: List<Category>) -> Unit,
        error: (errors: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, returns the list of categories to request the "getProposals" api
     * @param operatorId OperatorId of the user. This should be sent only if the desired operator supports multi operator
     * @param noCache If true, the cache is not used
     */
    fun getCategories(
        operatorId: String? = null,
        noCache: Boolean = false,
        success: (result: CategoriesData) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, returns product information about the "products" that can be placed inside a data block.
     * @param basket Basket
     * @param operatorId OperatorId of the user. This should be sent only if the desired operator supports multi operator
     * @param success The success callback. It provides a ProductsData object.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getProposals(
        basket: Basket,
        filterProducts: List<Product>? = null,
        operatorId: String? = null,
        success: (result: ProductsData) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, retrieves proposals from the backend starting from the provided category list.
     * It executes a request to the backend to fetch the proposal information and returns the result in the success callback.
     * If there is any error during the request, the error callback is invoked.
     * @param basket Basket
     * @param operatorId OperatorId of the user. This should be sent only if the desired operator supports multi operator
     * @param noCache If true, the cache is not used
     * @param success The success callback. It provides a ProductsDataByCategories object containing the retrieved categories.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getProposalsByCategories(
        basket: Basket,
        filterProducts: List<Product>? = null,
        operatorId: String? = null,
        noCache: Boolean = false,
        success: (result: ProductsDataByCategories) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, retrieves proposals from the backend starting from the provided category name.
     * It executes a request to the backend to fetch the proposal information and returns the result in the success callback.
     * If there is any error during the request, the error callback is invoked.
     * @param basket Basket
     * @param mainCategoryName Main category of the proposals
     * @param categoryName Category to select the appropriate sub-category proposals
     * @param operatorId OperatorId of the user
     * @param noCache If true, the cache is not used
     * @param success The success callback. It provides a ProductsData object with the retrieved proposals, together with the main category and category names.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getProposalsByCategory(
        basket: Basket,
        mainCategoryName: String,
        categoryName: String,
        operatorId: String? = null,
        noCache: Boolean = false,
        success: (result: ProductsData, mainCategoryName: String, categoryName: String) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, supports the same calls started through getProposalsByCategory for a proposal
     * @param mainCategory MainCategory to select the appropriate sub-category proposals
     * @param basket Basket
     * @param operatorId OperatorId of the user
     * @param noCache If true, the cache is not used
     * @param success The success callback. It provides a ProductsDataByMainCategory object representing the retrieved proposals.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getProposalsByMainCategory(
        mainCategory: MainCategory,
        basket: Basket,
        filterProducts: List<Product>? = null,
        operatorId: String? = null,
        noCache: Boolean = false,
        success: (productsDataByMainCategory: ProductsDataByMainCategory) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked,
     * executes a request to the backend to retrieve news information and returns it in the success callback.
     * If there is any error during the request, the error callback is invoked.
     * @param basket Basket
     * @param mainCategoryName the main category to fetch the proposals
     * @param categoryName the category to fetch the proposals
     * @param operatorId OperatorId of the user
     * @param noCache If true, the cache is not used
     * @param success The success callback. It provides a list of Product objects that represents the news information
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getNews(
        basket: Basket,
        mainCategoryName: String,
        categoryName: String,
        operatorId: String? = null,
        noCache: Boolean = false,
        success: (productsProduct: List<Product>) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked,
     * executes a request to the backend to retrieve information about services associated with a specific Basket.
     * Services are typically additional offerings or features that users can purchase.
     * If there is any error during the request, the error callback is invoked.
     * @param basket Basket instance
     * @param operatorId OperatorId of the user. This should be sent only if the desired operator supports multi operator
     * @param success The success callback. It provides a ServicesData object that represents the information about available services.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getServices(
        basket: Basket,
        operatorId: String? = null,
        success: (result: ServicesData) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * Retrieves the cities available for the given basket, grouped by name.
     * @param basket Basket instance
     * @param operatorId OperatorId of the user. This should be sent only if the desired operator supports multi operator
     * @param success The success callback. It provides a map of city names to their products.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getCities(
        basket: Basket,
        operatorId: String? = null,
        success: (result: Map<String, List<Product>>) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * Retrieves the cities available for the given basket, taking the user location into account.
     * @param basket Basket instance
     * @param operatorId OperatorId of the user. This should be sent only if the desired operator supports multi operator
     * @param userLocation Optional location of the user
     * @param success The success callback. It provides a map of city names to their products.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getCitiesByLocation(
        basket: Basket,
        operatorId: String? = null,
        userLocation: UserLocation?,
        isMaasActive: Boolean,
        success: (result: Map<String, List<Product>>) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, executes a request to the backend to fetch service information grouped by category.
     * The method returns the result in the success callback.
     * If there is any error during the request, the error callback is invoked.
     * @param basket Basket instance
     * @param operatorId OperatorId of the user. This should be sent only if the desired operator supports multi operator
     * @param noCache If true, the cache is not used
     * @param success The success callback. It provides a ServicesDataByCategories object that represents the services grouped by category.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getServicesByCategories(
        basket: Basket,
        operatorId: String? = null,
        noCache: Boolean = false,
        success: (result: ServicesDataByCategories) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * Retrieves the services available for the given basket, taking the user location into account.
     * @param basket Basket instance
     * @param operatorId OperatorId of the user. This should be sent only if the desired operator supports multi operator
     * @param userLocation Optional location of the user
     * @param success The success callback. It provides a ServicesData object.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getServicesByLocation(
        basket: Basket,
        operatorId: String? = null,
        userLocation: UserLocation?,
        isMaasActive: Boolean,
        success: (result: ServicesData) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked,
     * executes a request to the backend to obtain the estimated price of a specific proposal.
     * Proposals represent different options or choices that users can select from.
     * If there is any error during the request, the error callback is invoked.
     * @param proposal the proposal object to which the price should be added
     * @param operatorId OperatorId of the user
     * @param success The success callback. It provides a ProductPrice object that represents the estimated price of the specified proposal
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getPrice(
        operatorId: String? = null,
        proposal: Product,
        success: (result: ProductPrice) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, distributes the shopping basket object.
     * When calling this method, a Distribution File with .ebntkt extension will be created.
     * If there is any error during the request, the error callback is invoked.
     * @param basket Basket
     * @param operatorId OperatorId of the user. This should be sent only if the desired operator supports multi operator
     * @param userId userId
     * @param success The success callback. It provides a Distribution File with .ebntkt extension in "DistributeResponse" format
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun distributeBasket(
        basket: Basket,
        cardUid: String? = null,
        operatorId: String? = null,
        userId: String,
        success: (result: DistributeResponse) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, gets Points of interests such as parking stations, carsharing stops and so on
     * @param thirdPartyFilter Optional array of object containing adapter name and service id of Third Party service to execute the filter
     * @param categories Optional Array of proposals categories to filter by category
     * @param circleSearch Optional search parameters in order to filter for coordinates
     * @param success The success callback. It provides a list of PointOfInterest objects that represents the points of interest requested
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getPointsOfInterest(
        thirdPartyFilter: Array<ThirdPartyInfo>? = null,
        categories: Array<String>? = null,
        circleSearch: CircleSearch? = null,
        success: (result: List<PointOfInterest>) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method retrieves the proposal associated with Points Of Interest for a given shopping basket.
     * @param basket Basket
     * @param poiAssociation Parameters used to specify the Points Of Interest to retrieve.
     * @param operatorId OperatorId of the user.
     * @param noCache If true, the cache is not used
     * @param success The success callback. It provides the Product associated with the Points Of Interest.
     */
    fun getProposalFromPoi(
        basket: Basket,
        poiAssociation: ProposalPoiAssociation,
        operatorId: String? = null,
        noCache: Boolean = false,
        success: (proposales: Product) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * Retrieves the proposal information of a bought product.
     * @param boughtProduct The bought product whose proposal information is requested
     * @param onlyCache If true, only cached information is used
     * @param success The success callback. It provides the BoughtProduct with its proposal information.
     * @param functionalError The functional error callback. It provides a GetProposalInfoError object.
     * @param failure The failure callback. It provides a TicketingTechnicalError object.
     */
    fun getProposalInfo(
        boughtProduct: BoughtProduct,
        onlyCache: Boolean = false,
        success: (boughtProduct: BoughtProduct) -> Unit,
        functionalError: (error: GetProposalInfoError) -> Unit,
        failure: (error: TicketingTechnicalError) -> Unit
    )

    /**
     * This method, when invoked, executes a request to the backend to retrieve POI (Point of Interest) configuration information.
     * POIs are specific locations or features of interest, and the configuration information may include settings and options
     * related to these points.
     * If successful, the information is returned in the success callback. If there is an error during the request, the error
     * callback is invoked.
     * @param success The success callback. It provides a PoiConfig object that represents the POI (Point of Interest) configuration.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getPoiConfig(
        success: (result: PoiConfig) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, opens the ECN file that is saved locally to retrieve its information.
     * The ECN file is commonly used to store digital notices or documents.
     * @param originFilePath ECN file path
     * @param success The success callback. It provides a Product object, which represents a digital notice or document.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getMWalletProposal(
        importTicketProposalInfo: ImportTicketProposalInfo,
        originFilePath: String,
        success: (proposales: Product) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * Retrieves the mobile wallet proposal for an already bought product.
     * @param product The bought product
     * @param success The success callback. It provides the Product of the proposal.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getMWalletProposalFromBoughtProduct(
        product: BoughtProduct,
        importTicketProposalInfo: ImportTicketProposalInfo,
        success: (proposal: Product) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, creates new ecn file updated and tries to update the existing boughtProduct.
     * In order to export the bought product must be valid and not expired
     * @param proposal Product of the proposal to export in ecn format
     * @param saveFile callback of the function to control the saving of the file in the device (Permissions, savePath and FileName). It returns the save File result in the same function
     * @param success The success callback. The ECN file was created and the product was successfully exported
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun importMWalletTicket(
        proposal: Product,
        saveFile: (fileContent: String, fileExtension: String) -> SaveFileResult,
        success: () -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, deletes a flyer product (double proposal) from a dataBlock
     * This method is used to remove a specific double proposal product using the information provided in the BoughtProduct object.
     * If the operation is successful, the result is returned in the success callback. If there is an error during the request, the error callback is invoked.
     * @param boughtProduct BoughtProduct
     * @param success The success callback
     * @param error The error callback
     */
    fun deleteMWalletTicket(
        boughtProduct: BoughtProduct,
        success: (result: String) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method updates a mobile wallet ticket
     * @param product Product which will be used to update the boughtProduct
     * @param boughtProduct BoughtProduct which info's need to be updated
     * @param success The success callback
     * @param error The error callback
     */
    fun updateMWalletTicket(
        boughtProduct: BoughtProduct,
        product: Product,
        success: () -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, asynchronously updates the proposal details for a given product.
     * It accepts a product to update the proposal for and provides callbacks for success and error handling.
     * @param proposal The product for which the proposal details are to be updated
     * @param success The success callback. It provides the updated product with the new details
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun updateProposal(
        proposal: Product,
        success: (product: Product) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * Method to perform the request of unlock to the specific third party linked to operatorId of the service
     *
     *  The service must be already logged in the ticketing system
     * @param boughtProduct boughtProduct which will be unlocked
     * @param qrCode qrCode read from the user to unlock the service
     * @param success callback called on success with the respons.
     * @param error callback called on error with the information about the error
     */
    fun unlock(
        boughtProduct: BoughtProduct,
        qrCode: String,
        userLocation: UserLocation?,
        success: (result: Boolean) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * The success callback receives a List<Product>. Lambda parameter names are not part of a
     * function type, so implementations and callers may name that argument as they like.
     * `operatorId` defaults to null, in the same way as the other basket-scoped proposal lookups.
     * `product` and `basket` are both required.
     */
    fun getServiceLinkedToProduct(
        product: Product,
        basket: Basket,
        operatorId: String? = null,
        success: (code: List<Product>) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * Method to perform login action to a third party service.
     *
     * @param configuredAuthorizationService Product representing the service
     * @param mediaId identifier of the medium in which the service must be logged
     * @param userId identifier of the user
     * @param success The result of the login action to the service
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun loginToThirdPartyService(
        configuredAuthorizationService: Product,
        mediaId: String,
        userId: String,
        success: (result: Boolean) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * Updates the profile information for a configured Single Sign-On (SSO) service.
     *
     * @param configuredSsoService The product representing the SSO-enabled service that will be updated.
     * @param mediaId The identifier of the medium whose profile information is to be updated.
     * @param success A callback function that is invoked upon successful update of the profile information. It provides a boolean value indicating the success of the operation.
     * @param error A callback function that is invoked in case of an error during the update process. It provides an `ErrorMsg` object containing details about the error.
     */
    fun updateSsoProfile(
        configuredSsoService: Product,
        mediaId: String,
        success: (result: Boolean) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * Checks if a service is currently logged in.
     *
     * @param service The product representing the service to check.
     * @param success A callback function that is invoked upon completion of the check. It provides a boolean value indicating whether the service is logged in.
     */
    fun serviceIsLogged(
        service: Product,
        success: (result: Boolean) -> Unit
    )

    /**
     * Logs out a user from a specific third-party service.
     *
     * @param mediaId The unique identifier of the media associated with the user.
     * @param thirdPartyAdapterId The identifier of the third-party adapter.
     * @param operatorId The operator identifier of the third-party service.
     * @param success A callback function that is invoked upon successful logout. It provides a boolean value indicating the success of the operation.
     * @param error A callback function that is invoked if an error occurs during the logout process. It provides an `ErrorMsg` object containing details about the error.
     */
    fun logoutFromThirdPartyService(
        mediaId: String,
        thirdPartyAdapterId: String,
        operatorId: String,
        success: (result: Boolean) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * The success callback reports only a Boolean, so the token itself never reaches the caller
     * through this signature. `optionalHeaders` defaults to null, so a caller that has no extra
     * headers can omit the argument.
     */
    fun retrieveAuthToken(
        mediaId: String,
        userAuth: UserAuth,
        optionalHeaders: OptionalHeaders? = null,
        success: (result: Boolean) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * The only input is a Product, with no media, customer or operator identifier, so the lookup
     * cannot be narrowed any further by the caller. The result is a list of LinkedService rather
     * than Product.
     */
    fun getServicesNotLinkedToProfile(
        product: Product,
        success: (result: List<LinkedService>) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, executes a request to the backend to retrieve the product profile
     *
     * API provides the required information for the client to display the login page within a WebView.
     * After successfully logging in from the WebView from the user, the client is expected to call a method to validate the token
     * to retrieve the profile information of the user
     *
     * For the list of available third party adapters in the system, retrieve the system information
     * and extract it from the service list, searching for sub-services by category filter = CT10
     * @param mediaId MediaId of the user. Normally this is the phone id got from PhoneRepository.getPhoneId()
     * @param thirdPartyAdapterId
     * @param operatorId OperatorId of the user
     * @param success The success callback. It provides a ProfileData object that represents the product profile information retrieved.
     * @param functionalError The functional error callback. It provides a GetProfileError object.
     * @param failure The failure callback. It provides a TicketingTechnicalError object.
     */
    fun getCustomerProfile(
        mediaId: String,
        thirdPartyAdapterId: String,
        operatorId: String,
        success: (result: ProfileData) -> Unit,
        functionalError: (error: GetProfileError) -> Unit,
        failure: (error: TicketingTechnicalError) -> Unit
    )

    /**
     * This method, when invoked, executes a request to the backend to update the customer profile
     *
     * @param mediaId MediaId of the user. Normally this is the phone id got from PhoneRepository.getPhoneId()
     * @param profile Customer profile containing the data obtained from the login of the user
     * @param success The success callback. It provides a ProfileData object that represents the product profile information retrieved.
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun updateCustomerProfile(
        mediaId: String,
        profile: Product,
        success: (result: ProfileData) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * Completes the addition of a third party credit card.
     *
     * @param endpoint The endpoint to call
     * @param mediaId MediaId of the user
     * @param token The token of the operation
     * @param status The status of the operation
     * @param basket the basket object
     */
    fun finalizeAddingThirdPartyCreditCard(
        endpoint: String,
        mediaId: String,
        token: String,
        status: String,
        basket: Basket,
        success: (result: Boolean) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * Completes the addition of a third party credit card.
     *
     * @param endpoint The endpoint to call
     * @param mediaId MediaId of the user
     * @param token The token of the operation
     * @param status The status of the operation
     */
    @Deprecated(
        message = "Deprecated from 1.0.0",
        replaceWith = ReplaceWith("finalizeAddingThirdPartyCreditCard", "endpoint, mediaId, token, status, basket")
    )
    /**
     * This overload differs from the one above only in lacking `basket`, and neither overload has
     * defaults. A call therefore resolves to this overload whenever no basket is passed. The
     * annotation sets no level, so it takes the default warning level and existing calls still
     * compile. Because the method is abstract, every implementation must keep providing this
     * overload for as long as it stays declared here.
     */
    fun finalizeAddingThirdPartyCreditCard(
        endpoint: String,
        mediaId: String,
        token: String,
        status: String,
        success: (result: Boolean) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, executes a request to the backend to retrieve the Payments Summary Data
     *
     * API provides the required information for the client to display the Payment Summary Data
     * @param startDate Date when starts to search
     * @param endDate Date when ends to search
     * @param success The success callback. It provides an LordeNoPaymentSummaryData object
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getPaymentSummary(
        startDate: String? = null,
        endDate: String? = null,
        success: (result: LordeNoPaymentSummaryData) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, executes a request to the backend to retrieve the Payment History Data
     *
     * API provides the required information for the client to display the Payment History Data
     * @param pageSize
     * @param pageNumber
     * @param categoryName
     * @param success The success callback. It provides an LordeNoPaymentHistoryData object that represents the PaymentHistory
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getPaymentHistory(
        pageSize: Int? = null,
        pageNumber: Int? = null,
        categoryName: String? = null,
        success: (result: LordeNoPaymentHistoryData) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )

    /**
     * This method, when invoked, executes a request to the backend to retrieve the Payments Means
     *
     * API provides the required information for the client to display the Payments Means
     * @param success The success callback. It provides an LordeNoPaymentMeansSystemsData object
     * @param error The error callback. It provides an ErrorMsg object.
     */
    fun getPaymentMeans(success: (result: LordeNoPaymentMeansSystemsData) -> Unit, error: (error: ErrorMsg) -> Unit)

    /**
     * This method accepts the general RequestCommand type, whereas the start, stop, alert, extend
     * and cancel methods below each take their own command type. It has no callback and no return
     * value, so any result has to reach the caller through the command object itself.
     */
    fun requestExtendTime(requestCommand: RequestCommand)

    /**
     * This method accepts the same general RequestCommand as requestExtendTime and has the same
     * shape. With no callback or return value, the caller can observe the outcome only through the
     * command it passed in.
     */
    fun requestCode(requestCommand: RequestCommand)

    /**
     * Each of the action methods from here on takes its own command class, so the compiler checks
     * which command type is passed to which action. Like the other command-based methods, it
     * returns nothing, and any result is carried by the command.
     */
    fun startActionOnProduct(requestCommand: StartActionRequestCommand)

    /**
     * This method takes a StopActionRequestCommand and returns nothing, so results flow only
     * through that command.
     */
    fun stopActionOnProduct(requestCommand: StopActionRequestCommand)

    /**
     * This method takes an AlertActionRequestCommand and returns nothing, so results flow only
     * through that command.
     */
    fun alertActionOnProduct(requestCommand: AlertActionRequestCommand)

    /**
     * This method takes an ExtendActionRequestCommand. It is a separate entry point from
     * requestExtendTime, which takes the general RequestCommand.
     */
    fun extendActionOnProduct(requestCommand: ExtendActionRequestCommand)

    /**
     * This method takes a CancelActionRequestCommand and returns nothing, so results flow only
     * through that command.
     */
    fun cancelActionOnProduct(requestCommand: CancelActionRequestCommand)

    /**
     * The facility ID is required and has no default. The success callback receives a list of
     * TransitPSPInformation rather than a single entry.
     */
    fun getPSPInformation(
        parkFacilityId: String,
        success: (result: List<TransitPSPInformation>) -> Unit,
        error: (error: ErrorMsg) -> Unit
    )
}
