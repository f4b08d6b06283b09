/*
 * Sends requests to the ticketing rules engine through the tre Retrofit interface and turns the
 * replies into stored tokens, data blocks and cache entries. Most calls build headers with
 * provideTreAuthorizedHeaders, which layers channel, target, API key, user info and JSON type
 * headers, then a bearer token read from storageApi. Each call wraps its body with
 * wrapper.addContext, which merges it with the JSON form of the ApplicationContext. Replies come
 * back through anonymous Callbacks that may save a token from the X-Authorization header, store
 * data blocks or write a cache entry before the caller's callback runs. customerId and mediaId are
 * mutable state read each time headers are built.
 */
package group.flowbird.easytick.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import group.flowbird.easytick.sdk.auth.AuthStorage;
import group.flowbird.easytick.sdk.auth.jwt.JwtToken;
import group.flowbird.easytick.sdk.bean.Result;
import group.flowbird.easytick.sdk.bean.datablock.DataBlock;
import group.flowbird.easytick.sdk.bean.datablock.StorageDataBlock;
import group.flowbird.easytick.sdk.cache.ResponseCachePolicy;
import group.flowbird.easytick.sdk.headers.ChannelHeader;
import group.flowbird.easytick.sdk.headers.HeadersProvider;
import group.flowbird.easytick.sdk.headers.RequestHeaders;
import group.flowbird.easytick.sdk.headers.api.ApiKeyHeaders;
import group.flowbird.easytick.sdk.headers.auth.BearerTokenRequestHeaders;
import group.flowbird.easytick.sdk.headers.optional.OptHeaders;
import group.flowbird.easytick.sdk.headers.target.TargetHeaders;
import group.flowbird.easytick.sdk.headers.type.JsonAcceptTypeHeader;
import group.flowbird.easytick.sdk.headers.type.JsonTypeHeaders;
import group.flowbird.easytick.sdk.headers.user.UserInfoHeaders;
import group.flowbird.easytick.sdk.util.DataBlockUtils;
import group.flowbird.easytick.sdk.util.lambda.ReturnArgLambda;
import group.flowbird.easytick.sdk.wrapper.web.DataBlockWithActionResponse;
import group.flowbird.easytick.sdk.wrapper.web.WebApiWrapper;
import group.flowbird.easytick.storagemanager.room_database.CachedData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static group.flowbird.easytick.sdk.bean.Result.isNotAllDatablocksFetched;
import static group.flowbird.easytick.sdk.util.DataBlockUtils.isAbtDataBlock;
import static group.flowbird.easytick.sdk.util.DataBlockUtils.isDataBlockDeleteAction;
import static group.flowbird.easytick.sdk.util.DataBlockUtils.isDataBlockUpdateAction;
import static group.flowbird.easytick.sdk.util.map.DataBlockMapper.mapStorageDataBlock;
import static retrofit2.Response.success;

/**
 * This class is responsible to call api endpoints and communicate with TRE.
 */

@SuppressWarnings("unused")
class WebApi {
    /**
     * Sent as the media type in createBasket, getManifest and the media filter of the
     * context-based fetchOnlineDataBlocksBy.
     */
    private static final String MEDIA_TYPE = "MOBILE";
    /**
     * Fixed at construction; provideCommonHeaders puts both codes into TargetHeaders on every
     * request, and appOperatorCode also goes into the media filter of the data block fetch.
     */
    private final String appOperatorCode;
    private final String appNetworkCode;
    /**
     * Optional per the constructor annotation and passed as is to ApiKeyHeaders.
     */
    private final Pair<String, String> apiKey;
    /**
     * Read by provideCommonHeaders each time headers are built, so a change through setCustomerId
     * or setUserInfo affects later requests but not one already enqueued.
     */
    private String customerId;
    private String mediaId;
    /**
     * Retrofit service behind every remote call; its methods return Calls that this class
     * enqueues, so all replies arrive asynchronously through callbacks.
     */
    private TicketingRulesEngineApi tre;
    /**
     * Holds data blocks, the response cache and the auth token; it is also passed as the
     * AuthStorage whose token feeds the bearer header.
     */
    private StorageApi storageApi;
    private WebApiWrapper wrapper;
    private Gson gson = new GsonBuilder().create();
    /**
     * Latest proposals Call from getProposals or getProposalsByCategory; each new request replaces
     * the reference, so only the most recent can be cancelled.
     */
    private Call<String> currentProposalsCall;

    /**
     * The two codes and the key are final, so target and API key headers cannot change after
     * construction.
     */
    WebApi(TicketingRulesEngineApi tre,
                  StorageApi storageApi,
                  String operatorCode,
                  String networkCode,
                  @Nullable Pair<String, String> apiKey) {
        // Field initializers run before the constructor body, so gson already exists here and the
        // wrapper is built on that same instance.
        wrapper = new WebApiWrapper(gson);
        this.tre = tre;
        this.storageApi = storageApi;
        this.appOperatorCode = operatorCode;
        this.appNetworkCode = networkCode;
        this.apiKey = apiKey;
    }

    /**
     * Adds the bearer header only when authStorage holds a token; otherwise the provider comes
     * back unchanged, so requests made before sign-in carry no bearer header.
     */
    private static HeadersProvider applyAuthHeader(HeadersProvider provider, AuthStorage authStorage) {
        if (authStorage.getToken() != null) {
            provider.applyHeaders(BearerTokenRequestHeaders.createFromToken(authStorage.getToken()));
        }
        return provider;
    }

    /**
     * Shorthand for the two-argument form with no extra request context.
     */
    private String contextToJson(ApplicationContext context) {
        return contextToJson(context, null);
    }

    /**
     * @param call     actual call
     * @param callback facade callback
     * @return true is response is handled and cached response exists
     */
    private boolean isGetResponseCacheOk(Call<String> call, Callback<String> callback) {
        // The cache is keyed by the full request URL string, query included, so the same path with
        // different parameters gets separate entries.
        CachedData cachedData = storageApi.fetchCachedData(call.request().url().toString());
        if (cachedData != null && !cachedData.isExpired()) {
            // A fresh entry is delivered as a synthetic successful response, so the caller cannot
            // tell it from a live reply.
            callback.onResponse(call, Response.success(cachedData.getData()));
            return true;
        } else {
            // A missing or expired entry leaves the callback untouched, so the caller decides
            // which error to report.
            return false;
        }
    }

    /**
     * A new provider is built for every request, so customerId and mediaId are read at call time;
     * the default, multipart and authorized providers all start from these four header sets.
     */
    private HeadersProvider provideCommonHeaders() {
        return new HeadersProvider()
                .applyHeaders(new ChannelHeader())
                .applyHeaders(new TargetHeaders(appOperatorCode, appNetworkCode))
                .applyHeaders(new ApiKeyHeaders(apiKey))
                .applyHeaders(new UserInfoHeaders(customerId, mediaId));
    }

    /**
     * Wraps the body in a CachedData whose ResponseCachePolicy is built from the two integers,
     * then saves it through storageApi. Callers pass 10 and 10 for getMedia, and Integer.MAX_VALUE
     * for both for the manifest and artifacts.
     */
    private void storeResponseInCache(String url,
                                      String response,
                                      int agable,
                                      int agable1) {
        ResponseCachePolicy cachePolicy = new ResponseCachePolicy(agable, agable1);
        CachedData cachedData = new CachedData(url, response, cachePolicy);
        storageApi.putCachedData(cachedData);
    }

    /**
     * For <b> simple data blocks </b>
     *
     * @param stuffDataBlocks stuffDataBlocks could have delete or update action. This method should
     *                        identify kind of action and delete or update storage manager where it identify
     *                        which actions supported the distinction and and that is supported only
     *                        for <b> simple data blocks</b>
     */
    @Deprecated
    private void updateOrDeleteDataBlock(StorageDataBlock[] stuffDataBlocks) {
        // The checks run in this order: an ABT block is stored outright whatever its action, then
        // a delete removes the block by key, then an update inserts or replaces it. A block
        // matching none of these is ignored.
        for (StorageDataBlock block : stuffDataBlocks) {
            if (isAbtDataBlock(block)) {
                storageApi.storeDataBlock(block);
            } else if (isDataBlockDeleteAction(block)) {
                storageApi.removeDataBlock(block.getKey());
            } else if (isDataBlockUpdateAction(block)) {
                updateStorageManager(block);
            }
        }
    }

    /**
     * Decide what to do with simple datablock data,
     * either update or add
     *
     * @param dataBlock tells store or update
     */
    private void updateStorageManager(@NonNull StorageDataBlock dataBlock) {
        // Inserts when no block with this key is stored yet; otherwise only the token of the
        // stored block is replaced.
        if (storageApi.fetchDataBlock(dataBlock.getKey()) == null) {
            storageApi.storeDataBlock(dataBlock);
        } else {
            storageApi.updateDataBlock(dataBlock.getKey(), dataBlock.getToken());
        }
    }

    /**
     * A fresh cached reply is served with no network traffic; otherwise the call is enqueued, and
     * a successful body is cached before the caller sees it.
     */
    private void useCacheOrPerformRequest(Call<String> call, Callback<String> callback) {
        CachedData cachedData = storageApi.fetchCachedData(call.request().url().toString());
        if (cachedData != null && !cachedData.isExpired()) {
            callback.onResponse(call, Response.success(cachedData.getData()));
        } else {
            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    callback.onFailure(call, t);
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        // Only successful bodies are cached, so an error reply never overwrites a
                        // good entry.
                        storeResponseInCache(call.request().url().toString(), response.body(), 10, 10);
                    }
                    // Error replies still reach the caller unchanged.
                    callback.onResponse(call, response);
                }
            });
        }
    }

    /**
     * Sends the stored block's token, wrapped as a product, together with the merged application
     * and request context, to the given route. The reply goes straight to the caller and storage
     * is left as it is.
     */
    void actionOnProduct(
            ApplicationContext applicationContext,
            String route,
            @Nullable Map<String, JsonElement> requestContext,
            StorageDataBlock storageDataBlock,
            Callback<String> callback) {
        tre.actionOnProduct(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                route,
                wrapper.addContext(
                        wrapper.wrapProduct(
                                storageDataBlock.getToken()
                        ),
                        contextToJson(applicationContext, requestContext))
        ).enqueue(callback);
    }

    /**
     * It updates the datablocks after successful action on product, and its needed to keep tpe
     * datablock updated
     *
     * @param route              which will perform on product
     * @param requestContext     context param which will pass to request
     * @param storageDataBlock   data block which will change the action performed on product
     */
    void actionOnProductAndUpdateStorage(ApplicationContext applicationContext,
                                                String route,
                                                @Nullable Map<String, JsonElement> requestContext,
                                                StorageDataBlock storageDataBlock,
                                                Callback<String> callback) {
        // Sends the same request as actionOnProduct. On success, the stored block under the same
        // key gets the token that wrapper.validateProduct extracts from the reply, before the
        // caller sees the response.
        tre.actionOnProduct(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                route,
                wrapper.addContext(
                        wrapper.wrapProduct(
                                storageDataBlock.getToken()
                        ),
                        contextToJson(applicationContext, requestContext))
        ).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Storage changes only on success; an error reply leaves the old token in place.
                if (response.isSuccessful()) {
                    storageApi.updateDataBlock(
                            storageDataBlock.getKey(),
                            wrapper.validateProduct(response.body())
                    );
                }
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    void addProductToBasket(
            ApplicationContext applicationContext,
            String basketId,
            Callback<String> callback) {
        // The basket id is the body that addContext merges with the application context.
        tre.addProductToBasket(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                wrapper.addContext(basketId, contextToJson(applicationContext))
        ).enqueue(callback);
    }

    void cancelLastGetProposalsCall() {
        // Cancels the proposals call only if it has been executed; a null reference means no
        // proposals request has been made yet.
        if (currentProposalsCall != null && currentProposalsCall.isExecuted()) {
            currentProposalsCall.cancel();
        }
    }

    /**
     * The reply has no body type (Void), and mediaId goes as its own argument rather than inside a
     * context body.
     */
    void checkIfMediaExists(String mediaId, Callback<Void> callback) {
        tre.checkIfMediaExists(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                mediaId
        ).enqueue(callback);
    }

    void createBasket(ApplicationContext applicationContext,
                             String basketId,
                             String basketType,
                             String[] proposalIds,
                             Callback<String> callback) {
        // The body is built from the basket id, the MOBILE media type, the proposal ids and the
        // basket type, then merged with the context.
        String rawRequestBody = wrapper.createBasket(basketId, MEDIA_TYPE, proposalIds, basketType);
        tre.createBasket(provideTreAuthorizedHeaders(storageApi).getHeaders(), wrapper.addContext(rawRequestBody, contextToJson(applicationContext))).enqueue(callback);
    }

    void distributeBasket(
            ApplicationContext applicationContext,
            String basketId,
            Callback<String> callback) {
        // Delegates with a null request context, so only the application context is sent.
        distributeBasket(
                applicationContext,
                basketId,
                null,
                callback
        );
    }

    /**
     * Builds an offline reply with no network call: an ok Result with no data, then the given
     * local blocks added with an empty error list.
     */
    String fetchOfflineDataBlocksBy(DataBlock[] dataBlocks) {
        return wrapper.addLocalDataBlocksAndErrors(
                wrapper.wrapResponse(
                        Result.ok(),
                        null
                ),
                dataBlocks,
                new JsonArray[]{}
        );
    }

    /**
     * Fetches one ABT data block for a campaign and a point of access.
     */
    void fetchOnlineAbtDataBlock(String campaignId, String data, String pointOfAccess,
                                        Callback<String> callback) {
        tre.getAbtDataBlock(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                data,
                campaignId,
                pointOfAccess
        ).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // The raw server body is not forwarded; the caller gets the JSON that
                    // handleFetchAbtResponse rebuilds after storing the block.
                    String responseWithStorage = handleFetchAbtResponse(response.body());
                    callback.onResponse(call, Response.success(responseWithStorage));
                } else {
                    // Error replies are forwarded with no change to storage.
                    callback.onResponse(call, response);
                }
            }
        });
    }

    /**
     * Parses the reply into a Result and one StorageDataBlock, then inserts that block or updates
     * it by key. Returns a response holding the Result and the block converted by
     * mapStorageDataBlock.
     */
    String handleFetchAbtResponse(String successBodyResponse) {
        Pair<Result, StorageDataBlock> datablockFetched = this.wrapper.wrapOnlineAbtDataBlock(successBodyResponse);
        updateStorageManager(datablockFetched.second);
        return wrapper.wrapResponse(datablockFetched.first,
                mapStorageDataBlock(datablockFetched.second)
        );
    }


    /**
     * For <b> simple data blocks </b>
     */
    @Deprecated
    void fetchOnlineDataBlocksBy(String token,
                                        String[] datablockKeys,
                                        String[] fields,
                                        boolean onlyUpdated,
                                        Callback<String> callback) {
        // Single-element arrays let the anonymous callbacks replace the shared result. It starts
        // ok and is overwritten by any partial or failed fetch, so the last failure to arrive is
        // the one reported.
        final Result[] resultResponse = {Result.ok()};
        // One count per key, and the caller's callback fires only when every per-key request has
        // finished. With three keys, the third completion brings the count to zero and sends the
        // reply. With an empty key array, no request is made and the callback is not invoked.
        CountDownLatch countDownLatch = new CountDownLatch(datablockKeys.length);
        // One lock for all callbacks, so result updates, storage writes and the latch check happen
        // one at a time even when replies arrive on different threads.
        final Object syncObject = new Object();
        // Call once outside the for loop
        final HeadersProvider headersProvider = provideTreAuthorizedHeaders(storageApi);

        // Each key gets its own request, and all of them are enqueued at once and run concurrently
        // using the headers built above.
        for (String datablockKey : datablockKeys) {
            tre.getOnlineDataBlocks(
                    headersProvider.getHeaders(),
                    datablockKey,
                    token,
                    onlyUpdated,
                    fields
            ).enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    synchronized (syncObject) {
                        // A transport failure marks the result as partial with the exception
                        // message. It still counts down, so the caller receives onResponse rather
                        // than onFailure.
                        resultResponse[0] = Result.notAllDatablocksFetched(t.getMessage());
                        tryReturn(call);
                    }
                }

                private void tryReturn(Call<String> call) {
                    // Runs only under syncObject and each request counts down once, so exactly one
                    // callback sees the count reach zero.
                    countDownLatch.countDown();
                    if (countDownLatch.getCount() == 0) {
                        // The reply carries only the final Result and no data; the fetched blocks
                        // reach the caller through storage.
                        callback.onResponse(
                                call,
                                success(
                                        wrapper.wrapResponse(
                                                resultResponse[0],
                                                null
                                        )
                                )
                        );
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    synchronized (syncObject) {
                        if (response.isSuccessful()) {
                            Pair<Result, StorageDataBlock[]> datablocksFetched = wrapper.wrapOnlineDataBlocks(response.body());
                            // Only a partial-fetch code replaces the shared result, so a later
                            // fully successful key cannot reset an earlier failure back to ok.
                            if (isNotAllDatablocksFetched(datablocksFetched.first.getCode())) {
                                // override partially fetched result
                                resultResponse[0] = datablocksFetched.first;
                            }
                            // Blocks from the reply are applied even when the fetch was partial.
                            updateOrDeleteDataBlock(datablocksFetched.second);
                        } else {
                            // response unsuccessful
                            try {
                                // The error body text becomes the failure message. If reading it
                                // throws, including when there is no error body, the exception
                                // message is used instead.
                                resultResponse[0] = Result.notAllDatablocksFetched(
                                        response.errorBody().string()
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                                resultResponse[0] = Result.notAllDatablocksFetched(e.getMessage());
                            }
                        }
                        // Success and error replies both count down, so the latch always moves
                        // forward.
                        tryReturn(call);
                    }
                }

            });
        }
    }

    void finalizeThirdPartyCreditCardAdding(
            ApplicationContext applicationContext,
            String endpoint,
            String creditCardInformation,
            Callback<String> callback) {
        // The endpoint is passed with any leading slash removed.
        tre.postRequest(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                removeFirstSlashInEndpointIfNeeded(endpoint),
                wrapper.addContext(creditCardInformation, contextToJson(applicationContext, null)))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        callback.onFailure(call, t);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            // On success, the server may return a refreshed token in the
                            // X-Authorization header, which replaces the stored one before the
                            // caller continues.
                            updateAuthTokenIfExistsInHeader(
                                    response.headers(),
                                    storageApi
                            );
                        }
                        callback.onResponse(call, response);
                    }
                });
    }

    void getActionsHistory(
            ApplicationContext applicationContext,
            String mediaId,
            Callback<String> callback) {
        tre.getActionsHistory(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                wrapper.addContext(mediaId, contextToJson(applicationContext))
        ).enqueue(callback);
    }

    /**
     * Fetches an artifact with no headers.
     */
    void getArtifactById(String imageId, Callback<String> callback) {
        tre.getArtifact(imageId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // The parsed body, not the raw reply, is cached with both policy values at
                    // Integer.MAX_VALUE and delivered, so a later cache hit has the same form as a
                    // live reply.
                    String responseBody = wrapper.getArtifactParse(response.body());
                    String url = call.request().url().toString();
                    storeResponseInCache(url,
                            responseBody,
                            Integer.MAX_VALUE,
                            Integer.MAX_VALUE);
                    callback.onResponse(call, Response.success(responseBody));
                } else {
                    // An error status is hidden when a fresh cache entry exists; only when there
                    // is none does the caller see the original error.
                    if (!isGetResponseCacheOk(call, callback)) {
                        callback.onResponse(call, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure falls back the same way, so an offline device still gets a
                // previously cached artifact.
                if (!isGetResponseCacheOk(call, callback)) {
                    callback.onFailure(call, t);
                }
            }
        });
    }

    void getAuthorizationToken(String email,
                                      String password,
                                      RequestHeaders requestHeaders,
                                      @Nullable OptHeaders optHeaders,
                                      Callback<String> callback) {
        // Sign-in uses the default headers without a bearer token, plus the caller's request
        // headers and any optional extras.
        HeadersProvider headers = provideDefaultHeaders();
        headers.applyHeaders(requestHeaders);
        if (optHeaders != null) {
            headers.applyHeaders(optHeaders);
        }
        tre.signIn(headers.getHeaders(), email, password).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(call, t);
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // The profileToken value from the reply data is saved as the auth token, so
                    // every later authorized call carries it.
                    storageApi.saveToken(
                            wrapper.getValueAsString(
                                    wrapper.parseData(response.body()),
                                    "profileToken"
                            )
                    );
                    // The caller gets an ok Result with an empty data string; the raw reply, token
                    // included, is not forwarded.
                    callback.onResponse(
                            call,
                            success(
                                    wrapper.wrapResponse(
                                            Result.ok(),
                                            ""
                                    )
                            )
                    );
                } else {
                    callback.onResponse(call, response);
                }
            }
        });
    }

    void getCategories(ApplicationContext applicationContext,
                              Callback<String> callback) {
        // An empty JSON object is the body, so only the context carries information.
        tre.getCategories(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                wrapper.addContext("{}", contextToJson(applicationContext))
        ).enqueue(callback);
    }

    void getCodes(
            ApplicationContext applicationContext,
            @Nullable Map<String, JsonElement> requestContext,
            StorageDataBlock storageDataBlock,
            Callback<String> callback) {
        // The stored block's token is wrapped as a product and sent with the merged context; the
        // reply goes straight to the caller.
        tre.codes(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                wrapper.addContext(
                        wrapper.wrapProduct(storageDataBlock.getToken()),
                        contextToJson(applicationContext, requestContext)
                )
        ).enqueue(callback);
    }

    /**
     * Requests the manifest for the MOBILE media type with no headers. As in getArtifactById,
     * success is parsed and cached with both policy values at Integer.MAX_VALUE, and failures fall
     * back to an unexpired cached copy.
     */
    void getManifest(Callback<String> callback) {
        tre.getManifest(MEDIA_TYPE).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (!isGetResponseCacheOk(call, callback)) {
                    callback.onFailure(call, t);
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // The body after wrapper.parseData is what gets cached and returned, so a
                    // cache hit gives the same form as a live reply.
                    String responseBody = wrapper.parseData(response.body());
                    String url = call.request().url().toString();
                    storeResponseInCache(url, responseBody, Integer.MAX_VALUE, Integer.MAX_VALUE);
                    callback.onResponse(call, Response.success(responseBody));
                } else {
                    if (!isGetResponseCacheOk(call, callback)) {
                        callback.onResponse(call, response);
                    }
                }
            }
        });
    }

    void getMedia(String customerId,
                         Callback<String> callback) {
        // Served from cache when a fresh entry exists for this URL; otherwise it is fetched and
        // cached with policy values 10 and 10.
        useCacheOrPerformRequest(tre.getMedia(provideTreAuthorizedHeaders(storageApi).getHeaders(), customerId), callback);
    }

    void getPSPInformation(ApplicationContext applicationContext,
                                  String pspCode,
                                  Callback<String> callback) {
        // The PSP code is a separate argument, and the body is an empty object merged with the
        // context.
        tre.getPSPInformation(provideTreAuthorizedHeaders(storageApi).getHeaders(), pspCode, wrapper.addContext("{}", contextToJson(applicationContext))).enqueue(callback);
    }

    void getPaymentHistory(
            @Nullable Integer pageIndex,
            @Nullable Integer pageSize,
            @Nullable String filter,
            Callback<String> callback) {
        // Paging and filter values may be null and are passed as given; no context body is sent.
        tre.getPaymentHistory(
                provideTreAuthorizedHeaders(
                        storageApi
                ).getHeaders(),
                pageIndex,
                pageSize,
                filter
        ).enqueue(callback);
    }

    void getPaymentMeans(ApplicationContext applicationContext,
                                Callback<String> callback) {
        tre.getPaymentMeans(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                wrapper.addContext("{}", contextToJson(applicationContext))).enqueue(callback);
    }

    void getPaymentSummary(
            @Nullable String fromDate,
            @Nullable String toDate,
            Callback<String> callback) {
        // The date bounds may be null and are passed as given.
        tre.getPaymentSummary(
                provideTreAuthorizedHeaders(
                        storageApi
                ).getHeaders(),
                fromDate,
                toDate
        ).enqueue(
                callback
        );
    }

    void getPoiConfig(ApplicationContext applicationContext,
                             Callback<String> callback) {
        tre.getPoiConfig(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                wrapper.addContext("{}", contextToJson(applicationContext))
        ).enqueue(callback);
    }

    void getPoiList(ApplicationContext applicationContext, String poiList, Callback<String> callback) {
        // The caller's poiList string is the body merged with the context.
        tre.getPoiList(provideTreAuthorizedHeaders(storageApi).getHeaders(), wrapper.addContext(poiList, contextToJson(applicationContext))).enqueue(callback);
    }

    void getPrice(ApplicationContext applicationContext,
                         String priceBasket,
                         Callback<String> callback) {
        tre.getPrice(provideTreAuthorizedHeaders(storageApi).getHeaders(), wrapper.addContext(priceBasket, contextToJson(applicationContext))).enqueue(callback);
    }

    void getProposalInfo(
            ApplicationContext applicationContext,
            StorageDataBlock proposalProduct,
            Callback<String> callback) {
        // The proposal product's token is wrapped the same way as in the other product calls.
        tre.getProposalInfo(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                wrapper.addContext(
                        wrapper.wrapProduct(proposalProduct.getToken()),
                        contextToJson(applicationContext)
                )
        ).enqueue(callback);
    }

    void getProposals(ApplicationContext applicationContext,
                             String proposalsToken,
                             Callback<String> callback) {
        // Stored before enqueue, so cancelLastGetProposalsCall can reach it as soon as it is
        // running.
        currentProposalsCall = tre.fetchProposals(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                wrapper.addContext(proposalsToken, contextToJson(applicationContext))
        );
        currentProposalsCall.enqueue(callback);
    }

    void getProposalsByCategory(
            ApplicationContext applicationContext,
            String categoryCode,
            String subCategoryCode,
            String basketToken,
            Callback<String> callback) {
        // Replaces currentProposalsCall like getProposals, so a category fetch and a plain
        // proposals fetch share one cancel slot.
        currentProposalsCall = tre.fetchProposalsByCategory(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                categoryCode,
                subCategoryCode,
                wrapper.addContext(basketToken, contextToJson(applicationContext))
        );
        currentProposalsCall.enqueue(callback);
    }

    void getServices(
            ApplicationContext applicationContext,
            @Nullable Map<String, JsonElement> requestContext,
            String account,
            Callback<String> callback) {
        tre.getServices(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                wrapper.addContext(account, contextToJson(applicationContext, requestContext))
        ).enqueue(callback);
    }

    void getStations(ApplicationContext applicationContext,
                            Callback<String> callback) {
        // The wrapping callback forwards both outcomes unchanged.
        tre.getStations(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                wrapper.addContext("{}", contextToJson(applicationContext))
        ).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                callback.onResponse(call, response);
            }
        });
    }

    void getThirdPartyProfile(ApplicationContext applicationContext,
                                     String pspCode,
                                     Callback<String> callback) {
        // On success, a token in the X-Authorization header replaces the stored one before the
        // caller is notified.
        tre.getThirdPartyProfile(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                wrapper.addContext(pspCode, contextToJson(applicationContext))).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    updateAuthTokenIfExistsInHeader(
                            response.headers(),
                            storageApi
                    );
                }
                callback.onResponse(call, response);
            }
        });
    }

    void inspectProduct(ApplicationContext applicationContext,
                               String id,
                               Callback<String> callback) {
        // Sent with no headers, unlike the other product calls; the given id itself is wrapped as
        // the product.
        tre.inspectProduct(wrapper.addContext(wrapper.wrapProduct(id), contextToJson(applicationContext))).enqueue(callback);
    }

    /**
     * Decodes the stored JWT and asks it whether the service is present. With no stored token, the
     * answer is false and nothing is decoded.
     */
    boolean isServiceExistInAuthorizationToken(String serviceName, String tokenService) {
        String token = storageApi.getToken();
        if (token != null) {
            JwtToken jwtToken = JwtToken.create(token);
            return jwtToken.isServiceExistInToken(serviceName, tokenService);
        }
        return false;
    }

    void login(
            ApplicationContext applicationContext,
            String basketToken,
            Callback<String> callback) {
        // On success, a token in the X-Authorization header replaces the stored one, so later
        // calls use the logged-in identity.
        tre.login(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                wrapper.addContext(basketToken, contextToJson(applicationContext))
        ).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    updateAuthTokenIfExistsInHeader(
                            response.headers(),
                            storageApi
                    );
                }
                callback.onResponse(call, response);
            }
        });
    }

    void logout(
            ApplicationContext applicationContext,
            String body,
            Callback<String> callback) {
        // The logout reply can also carry a new token, which replaces the stored one on success.
        tre.logout(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                wrapper.addContext(body, contextToJson(applicationContext))
        ).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    updateAuthTokenIfExistsInHeader(
                            response.headers(),
                            storageApi
                    );
                }
                callback.onResponse(call, response);
            }
        });
    }

    void postRequestByUrl(
            ApplicationContext applicationContext,
            String url,
            String body,
            Callback<String> callback) {
        // The caller supplies the full URL rather than a route, and any token in the reply headers
        // is saved on success.
        tre.postRequestByUrl(
                url,
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                wrapper.addContext(
                        body,
                        contextToJson(applicationContext)
                )
        ).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    updateAuthTokenIfExistsInHeader(
                            response.headers(),
                            storageApi
                    );
                }
                callback.onResponse(call, response);
            }
        });
    }

    /**
     * Common headers plus JsonTypeHeaders, without a bearer token; sign-in uses these directly.
     */
    HeadersProvider provideDefaultHeaders() {
        return provideCommonHeaders()
                .applyHeaders(new JsonTypeHeaders());
    }

    /**
     * Uses JsonAcceptTypeHeader instead of JsonTypeHeaders on top of the common headers, then adds
     * the bearer token if one is stored.
     */
    HeadersProvider provideMultipartHeaders(AuthStorage authStorage) {
        return applyAuthHeader(
                provideCommonHeaders()
                        .applyHeaders(new JsonAcceptTypeHeader()),
                authStorage
        );
    }

    /**
     * Default headers followed by the bearer token when one is stored; almost every request in
     * this class uses these.
     */
    HeadersProvider provideTreAuthorizedHeaders(AuthStorage authStorage) {
        return applyAuthHeader(
                provideDefaultHeaders(),
                authStorage
        );
    }

    void registerMedia(ApplicationContext applicationContext,
                              String mediaId,
                              Callback<String> callback) {
        tre.issueMedia(provideTreAuthorizedHeaders(storageApi).getHeaders(), wrapper.addContext(mediaId, contextToJson(applicationContext))).enqueue(callback);
    }

    /**
     * Removes only the first character, and only when it is a slash: "/a/b" becomes "a/b" and
     * "//a" becomes "/a".
     */
    String removeFirstSlashInEndpointIfNeeded(String endpoint) {
        if (endpoint.startsWith("/")) {
            return endpoint.replaceFirst("/", "");
        }
        return endpoint;
    }

    void removeProposalFromBasket(
            ApplicationContext applicationContext,
            String basketToken,
            String proposalId,
            Callback<String> callback) {
        // The proposal id is a separate argument, and the basket token is the body merged with the
        // context.
        tre.removeProductFromBasket(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                proposalId,
                wrapper.addContext(basketToken, contextToJson(applicationContext))).enqueue(callback);
    }

    void requestExtensionTime(
            ApplicationContext applicationContext,
            @Nullable Map<String, JsonElement> requestContext,
            StorageDataBlock routeDataBlock,
            Callback<String> callback) {
        // The route block's token is wrapped as a product and sent with the merged context.
        tre.requestExtensionTime(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                wrapper.addContext(
                        wrapper.wrapProduct(
                                routeDataBlock.getToken()
                        ),
                        contextToJson(applicationContext, requestContext)
                )
        ).enqueue(callback);
    }

    void resetBasket(
            ApplicationContext applicationContext,
            String basketToken,
            Callback<String> callback) {
        tre.resetBasket(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                wrapper.addContext(basketToken, contextToJson(applicationContext))).enqueue(callback);
    }

    void unlock(
            ApplicationContext applicationContext,
            @Nullable Map<String, JsonElement> requestContext,
            StorageDataBlock unlockProductDataBlock,
            Callback<String> callback) {
        // The unlock product block's token is wrapped as a product and sent with the merged
        // context.
        tre.unlock(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                wrapper.addContext(
                        wrapper.wrapProduct(
                                unlockProductDataBlock.getToken()
                        ),
                        contextToJson(applicationContext, requestContext)
                )
        ).enqueue(callback);
    }

    /**
     * A header that is present but empty is ignored, so this method never clears an existing
     * token.
     */
    void updateAuthTokenIfExistsInHeader(Headers headers, AuthStorage authStorage) {
        if (headers.names().contains("X-Authorization")) {
            String authToken = headers.get("X-Authorization");
            if (authToken != null && !authToken.isEmpty()) {
                authStorage.saveToken(authToken);
            }
        }
    }

    void updateProposal(
            ApplicationContext applicationContext,
            String body,
            Callback<String> callback) {
        // The caller's body is merged with the context and sent; the reply goes straight to the
        // caller.
        tre.updateProposal(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                wrapper.addContext(body, contextToJson(applicationContext))
        ).enqueue(callback);
    }

    void updateThirdPartyProfile(
            ApplicationContext applicationContext,
            String body,
            Callback<String> callback) {
        // On success, a token in the X-Authorization header replaces the stored one before the
        // caller is notified.
        tre.updateThirdPartyProfile(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                wrapper.addContext(
                        body,
                        contextToJson(applicationContext)))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        callback.onFailure(call, t);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            updateAuthTokenIfExistsInHeader(
                                    response.headers(),
                                    storageApi
                            );
                        }
                        callback.onResponse(call, response);
                    }
                })
        ;
    }

    void uploadCustomerFile(String customerId,
                                   String documentId,
                                   String fileType,
                                   String fileMime,
                                   File fileBytes,
                                   Callback<String> callback) {
        // Sends the file as an application/octet-stream form part named "file", using the file's
        // own name; the content is read from disk when the request body is written.
        MultipartBody.Part multipart = MultipartBody.Part
                .createFormData(
                        "file",
                        fileBytes.getName(),
                        RequestBody.create(
                                MediaType.parse("application/octet-stream"),
                                fileBytes)
                );
        // Uses the multipart headers, and the customer, document, type and mime values go as
        // separate arguments.
        tre.uploadCustomerFile(provideMultipartHeaders(storageApi).getHeaders(), customerId, documentId, fileType, fileMime, multipart).enqueue(callback);
    }

    /**
     * On success, the stored block's token is replaced by the one wrapper.validateProduct extracts
     * from the reply, the same update as in actionOnProductAndUpdateStorage.
     */
    void validateProduct(
            ApplicationContext applicationContext,
            StorageDataBlock dataBlock,
            Callback<String> callback) {
        tre.validateProduct(
                provideTreAuthorizedHeaders(
                        storageApi
                ).getHeaders(),
                wrapper.addContext(
                        wrapper.wrapProduct(dataBlock.getToken()),
                        contextToJson(applicationContext)
                )
        ).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    storageApi.updateDataBlock(
                            dataBlock.getKey(),
                            wrapper.validateProduct(response.body())
                    );
                }
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * Serializes the application context, merged with the optional extra entries, through the
     * wrapper.
     */
    private String contextToJson(ApplicationContext applicationContext, @Nullable Map<String, JsonElement> additionalContext) {
        return wrapper.objectToJson(applicationContext, additionalContext);
    }

    void distributeBasket(
            ApplicationContext applicationContext,
            String basketId,
            @Nullable Map<String, JsonElement> requestContext,
            Callback<String> callback
    ) {
        // On success, saves any refreshed token, then stores every data block that
        // wrapper.distributeBasket extracts from the reply, all before the caller is notified.
        tre.distributeBasket(
                provideTreAuthorizedHeaders(
                        storageApi
                ).getHeaders(),
                wrapper.addContext(
                        basketId,
                        contextToJson(
                                applicationContext,
                                requestContext
                        )
                )
        ).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    updateAuthTokenIfExistsInHeader(response.headers(), storageApi);
                    storageApi.storeDataBlocks(wrapper.distributeBasket(response.body()));
                }
                callback.onResponse(call, response);
            }
        });
    }

    /**
     * Variant that passes expand, include and filter as separate arguments; it also replaces
     * currentProposalsCall.
     */
    void getProposals(
            ApplicationContext applicationContext,
            String expand,
            String include,
            String filter,
            String basketToken,
            Callback<String> callback
    ) {
        currentProposalsCall = tre.fetchProposals(
                provideTreAuthorizedHeaders(storageApi).getHeaders(),
                expand,
                include,
                filter,
                wrapper.addContext(basketToken, contextToJson(applicationContext))
        );
        currentProposalsCall.enqueue(callback);
    }

    /**
     * Fetches data blocks for a media token, applies their update and delete actions to storage,
     * and then replies with the local blocks returned by callback.execute(). The final data
     * therefore reflects storage after the online changes.
     */
    void fetchOnlineDataBlocksBy(
            ApplicationContext applicationContext,
            String token,
            String[] fields,
            String[] relatedTypes,
            String[] operationTypes,
            boolean onlyUpdated,
            @Nullable String version,
            ReturnArgLambda<DataBlock[]> callback,
            Callback<String> asyncCallback) {
        // Shared by the per-request callbacks; errorArray collects each reply's error list for the
        // combined response.
        final Result[] resultResponse = {Result.ok()};
        List<JsonArray> errorArray = new ArrayList<>();
        // One count per entry in fields, with one request enqueued per entry until a stop is
        // signalled; the combined reply fires only after every count is consumed.
        CountDownLatch countDownLatch = new CountDownLatch(fields.length);
        final Object syncObject = new Object();

        // Call once outside the for loop
        final HeadersProvider headersProvider = provideTreAuthorizedHeaders(storageApi);

        // The media filter, built from the token, MOBILE, the operation types and the operator
        // code and then merged with the context, is one body reused by every request in the loop.
        String mediaFilter = wrapper.createMedia(token, MEDIA_TYPE, operationTypes, appOperatorCode);
        String context = wrapper.addContext(
                mediaFilter,
                contextToJson(applicationContext));
        // Set by a failure or an error reply; the loop checks it before each enqueue and skips the
        // remaining requests once it is set.
        boolean[] checkStop = {false};
        for (String field : fields) {
            if (checkStop[0]) {
                continue;
            }
            tre.getOnlineDataBlocks(
                    headersProvider.getHeaders(),
                    token,
                    onlyUpdated,
                    relatedTypes,
                    version,
                    context
            ).enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    synchronized (syncObject) {
                        // A transport failure stops further enqueuing and goes straight to
                        // onFailure without counting down, so no combined reply follows for this
                        // request.
                        checkStop[0] = true;
                        asyncCallback.onFailure(call, t);
                    }
                }

                private void tryReturn(Call<String> call) {
                    countDownLatch.countDown();
                    // Only the final countdown builds the reply: the shared Result, the local
                    // blocks from callback.execute(), and all collected error arrays.
                    if (countDownLatch.getCount() == 0) {
                        asyncCallback.onResponse(
                                call,
                                success(
                                        wrapper.addLocalDataBlocksAndErrors(
                                                wrapper.wrapResponse(
                                                        resultResponse[0],
                                                        null
                                                ),
                                                callback.execute(),
                                                errorArray.toArray(new JsonArray[]{})
                                        ))
                        );
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    synchronized (syncObject) {
                        if (response.isSuccessful()) {
                            // Stored ABT blocks are cleared on each successful reply, before the
                            // blocks from that reply are applied.
                            storageApi.removeAbtDataBlocks();
                            JsonArray errorsJsonArray = wrapper.getErrorsFromDataBlockResponse(response.body());
                            // A reply without errors adds nothing, so errorArray can end up empty.
                            if (errorsJsonArray != null) {
                                errorArray.add(errorsJsonArray);
                            }
                            Pair<Result, DataBlockWithActionResponse[]> datablocksWithActionFetched =
                                    wrapper.wrapOnlineDataBlocksWithActionAndError(response.body());
                            // The parsed Result can be null; only a non-null partial-fetch code
                            // replaces the shared result.
                            if (datablocksWithActionFetched.first != null &&
                                    isNotAllDatablocksFetched(datablocksWithActionFetched.first.getCode())) {
                                // override partially fetched result
                                resultResponse[0] = datablocksWithActionFetched.first;
                            }
                            if (datablocksWithActionFetched.second != null) {
                                updateOrDeleteDataBlock(datablocksWithActionFetched.second);
                            }
                            // Only successful replies count down here, so the combined reply needs
                            // every request to succeed.
                            tryReturn(call);
                        } else {
                            // An error status stops further enqueuing and is forwarded as is,
                            // without counting down.
                            checkStop[0] = true;
                            // response unsuccessful
                            asyncCallback.onResponse(call, response);
                        }
                    }
                }
            });
        }
    }

    /**
     * Update datablocks update/delete actions
     */
    private void updateOrDeleteDataBlock(DataBlockWithActionResponse[] dataBlocks) {
        // Action strings are compared with the DELETE and UPDATE enum names, and any other action
        // leaves storage unchanged. getAction() is called on each entry, so each one needs a
        // non-null action.
        for (DataBlockWithActionResponse dataBlock : dataBlocks) {
            if (dataBlock.getAction().equals(DataBlockUtils.DataBlockAction.DELETE.name())) {
                storageApi.removeDataBlock(dataBlock.getDatablock().getKey());
            } else if (dataBlock.getAction().equals(DataBlockUtils.DataBlockAction.UPDATE.name())) {
                updateStorageManager(dataBlock.getDatablock());
            }
        }
    }

    /**
     * Lets other code use the same JSON helpers and gson configuration as this class.
     */
    public WebApiWrapper getWrapper() {
        return wrapper;
    }

    /**
     * Affects the user info header of every request built after this call.
     */
    void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Sets both values read by provideCommonHeaders in one call.
     */
    void setUserInfo(String customerId, String mediaId) {
        this.customerId = customerId;
        this.mediaId = mediaId;
    }

}
