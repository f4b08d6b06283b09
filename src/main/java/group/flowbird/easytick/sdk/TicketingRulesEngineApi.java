/*
 * Declares the ticketing rules engine REST endpoints as a Retrofit service interface, so Retrofit
 * generates the implementation and resolves each relative path against the base URL of the
 * Retrofit instance that created it. Each method returns a Call that sends nothing until it is
 * executed or enqueued. Request bodies and responses are plain strings, so callers do their own
 * JSON building and parsing. The first four methods send fixed JSON Accept and Content-Type
 * headers, and the later ones take a per-request header map from the caller. The interface is
 * package-private, so only this package can obtain it.
 */
package group.flowbird.easytick.sdk;

import androidx.annotation.Nullable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

interface TicketingRulesEngineApi {

    @Headers({  "Accept: application/json",
            "Content-Type: application/json" })
    @GET("v1/manifest")
    Call<String> getManifest();

    /**
     * Retrofit leaves a null deviceType out of the URL, so passing null requests the same manifest
     * as the no-argument overload.
     */
    @Headers({  "Accept: application/json",
            "Content-Type: application/json" })
    @GET("v1/manifest")
    Call<String> getManifest(
            @Query("deviceType") String deviceType
    );

    /**
     * artifactId is URL-encoded into one path segment, so a slash in the id cannot add extra path
     * levels.
     */
    @Headers({  "Accept: application/json",
        "Content-Type: application/json" })
    @GET("v1/artifact/{id}")
    Call<String> getArtifact(@Path("id") String artifactId);

    @POST("v1/product/inspect")
    @Headers({  "Accept: application/json",
            "Content-Type: application/json"})
    Call<String> inspectProduct(@Body String inspectProduct);

    /**
     * From here on, the caller's map supplies every header; Retrofit throws
     * IllegalArgumentException when the map, or any key or value in it, is null.
     */
    @POST("v1/product/codes")
    Call<String> codes(@HeaderMap Map<String, String> headers, @Body String data);

    @POST("v1/basket/create")
    Call<String> createBasket(@HeaderMap Map<String, String> headers, @Body String basketCreateData);

    @POST("v2/basket/distribute")
    Call<String> distributeBasket(@HeaderMap Map<String, String> headers, @Body String distributeBasketData);

    @POST("v1/basket/reset")
    Call<String> resetBasket(@HeaderMap Map<String, String> headers, @Body String resetBasketData);

    @POST("v1/basket/services")
    Call<String> getServices(@HeaderMap Map<String, String> headers, @Body String serviceProductBasketData);

    @POST("v1/basket/proposal")
    Call<String> fetchProposals(@HeaderMap Map<String, String> headers, @Body String productBasketData);

    /**
     * All three proposal overloads post to the same path and differ only in their query
     * parameters; any null query value is left out, so passing all nulls matches the plain
     * overload.
     */
    @POST("v1/basket/proposal")
    Call<String> fetchProposals(@HeaderMap Map<String, String> headers, @Query("type") String type, @Query("thirdParty") String thirdParty, @Query("operatorId") String operatorId, @Body String productBasketData);

    @POST("v1/basket/proposal")
    Call<String> fetchProposalsByCategory(@HeaderMap Map<String, String> headers, @Query("mainCategory") String mainCategory, @Query("category") String category, @Body String productBasketData);

    @POST("v1/proposals/update")
    Call<String> updateProposal(@HeaderMap Map<String, String> headers, @Body String proposalData);

    @POST("v1/proposals/price")
    Call<String> getPrice(@HeaderMap Map<String, String> headers, @Body String stringData);

    @POST("v1/proposals/info")
    Call<String> getProposalInfo(@HeaderMap Map<String, String> headers, @Body String stringData);

    @POST("v1/proposals/categories")
    Call<String> getCategories(@HeaderMap Map<String, String> headers, @Body String stringData);

    @POST("v1/product/validate")
    Call<String> validateProduct(@HeaderMap Map<String, String> headers, @Body String string);

    @POST("v1/product/requesttimecredit")
    Call<String> requestExtensionTime(@HeaderMap Map<String, String> headers, @Body String string);

    @POST("v1/product/unlock")
    Call<String> unlock(@HeaderMap Map<String, String> headers, @Body String data);

    @POST("v1/auth/login")
    Call<String> login(@HeaderMap Map<String, String> headers, @Body String loginRequest);

    /**
     * Sign-in uses GET with both identifiers in the path, and each is encoded as one segment.
     */
    @GET("v1/auth/signin/{mediaId}/{userIdentifier}")
    Call<String> signIn(@HeaderMap Map<String, String> headers, @Path("mediaId") String mediaId, @Path("userIdentifier") String userIdentifier);

    @POST("v1/auth/logout")
    Call<String> logout(@HeaderMap Map<String, String> headers, @Body String logoutRequest);

    @GET("v1/media/{operatorId}/{mediaId}/datablocks/{datablockId}")
    Call<String> getAbtDataBlock(@HeaderMap Map<String, String> headers, @Path("operatorId") String operatorId, @Path("mediaId") String mediaId, @Path("datablockId") String datablockId);

    @GET("v1/media/{mediaId}")
    Call<String> getMedia(@HeaderMap Map<String, String> headers, @Path("mediaId") String mediaId);

    @POST("v1/product/{action}")
    Call<String> actionOnProduct(@HeaderMap Map<String, String> headers, @Path("action") String action, @Body String data);

    /**
     * A HEAD response has no body, hence Call<Void>; whether the media exists must be read from
     * the response status code.
     */
    @HEAD("v1/media/{mediaId}")
    Call<Void> checkIfMediaExists(@HeaderMap Map<String, String> headers, @Path("mediaId") String mediaId);

    /**
     * An array query parameter is repeated once per element, for example
     * categories=A&categories=B.
     */
    @Deprecated
    @GET("v1/media/{operatorId}/{mediaId}/datablocks")
    Call<String> getOnlineDataBlocks(@HeaderMap Map<String, String> headers, @Path("operatorId") String operatorId, @Path("mediaId") String mediaId, @Query("transfer") boolean storeInTransfer, @Query("categories") String[] categories);

    /**
     * The body carries the filter while the categories and transfer flag still go in the query; a
     * null ref is left out of the URL.
     */
    @POST("v2/media/{mediaId}/datablocks")
    Call<String> getOnlineDataBlocks(@HeaderMap Map<String, String> headers, @Path("mediaId") String mediaId, @Query("transfer") boolean storeInTransfer, @Query("categories") String[] categories, @Query("ref") @Nullable String ref, @Body String filter);

    @POST("v1/media/issue")
    Call<String> issueMedia(@HeaderMap Map<String, String> headers, @Body String issueMediaRequest);

    @POST("v1/basket/product/add")
    Call<String> addProductToBasket(@HeaderMap Map<String, String> headers, @Body String stringToJson);

    @POST("v1/basket/product/{productID}/remove")
    Call<String> removeProductFromBasket(@HeaderMap Map<String, String> headers, @Path("productID") String productID, @Body String stringToJson);

    @GET("v1/payment/summary")
    Call<String> getPaymentSummary(@HeaderMap Map<String, String> headers, @Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * The boxed Integer parameters let a caller pass null to leave paging out of the query.
     */
    @GET("v1/payment/history")
    Call<String> getPaymentHistory(@HeaderMap Map<String, String> headers, @Query("pagesize") Integer pageSize, @Query("pagenumber") Integer pageNumber, @Query("category") String category);

    @POST("v1/stations")
    Call<String> getStations(@HeaderMap Map<String, String> headers, @Body String data);

    @POST("v1/paymentMeans")
    Call<String> getPaymentMeans(@HeaderMap Map<String, String> headers, @Body String data);

    @POST("v1/thirdParty/getPoiList")
    Call<String> getPoiList(@HeaderMap Map<String, String> headers, @Body String stringToJson);

    @POST("v1/thirdParty/getPoiConfig")
    Call<String> getPoiConfig(@HeaderMap Map<String, String> headers, @Body String stringToJson);

    @POST("v1/thirdParty/profile")
    Call<String> getThirdPartyProfile(@HeaderMap Map<String, String> headers, @Body String stringToJson);

    /**
     * Uses the same path as getThirdPartyProfile, with PATCH instead of POST to update the
     * profile.
     */
    @PATCH("v1/thirdParty/profile")
    Call<String> updateThirdPartyProfile(@HeaderMap Map<String, String> headers, @Body String stringToJson);

    @POST("v1/parkFacility/{parkFacilityId}/psp")
    Call<String> getPSPInformation(@HeaderMap Map<String, String> headers, @Path("parkFacilityId") String parkFacilityId, @Body String postBalanceBody);

    @POST
    Call<String> postRequestByUrl(@Url String url, @HeaderMap Map<String, String> headers, @Body String body);

    /**
     * With encoded=true, slashes in endpoint are kept: "thirdParty/profile" becomes
     * v1/thirdParty/profile instead of a single percent-encoded segment.
     */
    @POST("v1/{endpoint}")
    Call<String> postRequest(@HeaderMap Map<String, String> headers, @Path(value="endpoint", encoded=true) String endpoint, @Body String stringToJson);

    /**
     * The upload is sent as a one-part multipart form, and all four identifiers go in the path.
     */
    @Multipart
    @POST("v1/thirdParty/uploadFile/{customerId}/{thirdPartyAdapterId}/{operatorId}/{codeAttachment}")
    Call<String> uploadCustomerFile(@HeaderMap Map<String, String> headers, @Path("customerId") String customerId, @Path("thirdPartyAdapterId") String thirdPartyAdapterId, @Path("operatorId") String operatorId, @Path("codeAttachment") String codeAttachment, @Part MultipartBody.Part requestBody);

    @POST("v1/thirdParty/actionsHistory")
    Call<String> getActionsHistory(@HeaderMap Map<String, String> headers, @Body String stringToJson);

}
