/*
 * Loads events for one park facility, one numbered page at a time, into Android's paging library
 * through Retrofit calls. loadInitial always asks for page 1 and hands back 2 as the next key.
 * loadAfter asks for the page in params.key and hands back key + 1. Each method posts LOADING to
 * its own LiveData from BasePagedDataSource. On success it calls that base class's completion
 * hook, and on error it calls the matching retry hook. The pending calls are kept in fields so
 * invalidate can cancel them.
 */
package group.flowbird.mpp.fragments.events.paging

import androidx.paging.PageKeyedDataSource
import group.flowbird.mpp.fragments.base_recycler.BasePagedDataSource
import group.flowbird.mpp.fragments.base_recycler.NetworkState
import group.flowbird.mpp.model.pojo.events.Event
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.toUTC
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EventPagedDataSource(
    private val parkFacilityId: String?,
    private val venueId: Int?,
    private val date: OffsetDateTime?,
    private val nameFilter: String?,
    scope: CoroutineScope
) : BasePagedDataSource<Event>(scope) {
    /**
     * Held so invalidate can cancel a request that is still in flight. loadInitial and loadAfter
     * replace these on each new request.
     */
    private var initialCall: Call<List<Event>?>? = null
    private var pageCall: Call<List<Event>?>? = null;

    /**
     * Cancelling first makes any pending callback land in onFailure with isCanceled true, so an
     * invalidated source starts no retries.
     */
    override fun invalidate() {
        initialCall?.cancel()
        pageCall?.cancel()
        super.invalidate()
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Event>
    ) {
        // Not implemented
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Event>
    ) {
        // When the facility id is null or empty, no request is made and the callback is never
        // called.
        parkFacilityId?.let { notNullParkFacilityID ->
            if (notNullParkFacilityID.isNotEmpty()) {
                networkState.postValue(NetworkState.LOADING)
                // Fetches the page named by params.key with requestedLoadSize items, converting
                // the optional date filter to UTC first.
                pageCall = Rest.getListOfEvents(
                    notNullParkFacilityID,
                    venueId,
                    date?.toUTC(),
                    params.requestedLoadSize,
                    params.key,
                    nameFilter
                )
                pageCall?.enqueue(object : Callback<List<Event>?> {
                    override fun onFailure(call: Call<List<Event>?>, t: Throwable) {
                        // A cancelled call comes from invalidate, not a network error, so it is
                        // not retried.
                        if (!call.isCanceled) {
                            retryAfter(params, callback, "")
                        }
                    }

                    override fun onResponse(
                        call: Call<List<Event>?>,
                        response: Response<List<Event>?>
                    ) {
                        if (response.isSuccessful) {
                            afterLoadComplete()
                            // A successful response with a null body counts as an empty page. The
                            // next key is always one more, so key 2 yields 3.
                            callback.onResult(response.body() ?: listOf(), params.key + 1)
                        } else {
                            retryAfter(params, callback, "")
                        }
                    }

                })
            }
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Event>
    ) {
        parkFacilityId?.let { notNullParkFacilityID ->
            if (notNullParkFacilityID.isNotEmpty()) {

                initialLoad.postValue(NetworkState.LOADING)
                // The first request is always page 1, whatever params holds, which keeps page
                // numbering in line with loadAfter.
                initialCall = Rest.getListOfEvents(
                    notNullParkFacilityID,
                    venueId,
                    date?.toUTC(),
                    params.requestedLoadSize,
                    1,
                    nameFilter
                )

                initialCall?.enqueue(object : Callback<List<Event>?> {
                    override fun onFailure(call: Call<List<Event>?>, t: Throwable) {
                        if (!call.isCanceled) {
                            retryInitial(params, callback, "error")
                        }

                    }

                    override fun onResponse(
                        call: Call<List<Event>?>,
                        response: Response<List<Event>?>
                    ) {
                        if (response.isSuccessful) {
                            initialLoadComplete()
                            // There is no previous key because loadBefore loads nothing. Next key
                            // 2 follows the page 1 fetched here.
                            callback.onResult(response.body() ?: listOf(), null, 2)
                        } else {
                            retryInitial(params, callback, "error")
                        }
                    }

                })
            }
        }
    }
}
