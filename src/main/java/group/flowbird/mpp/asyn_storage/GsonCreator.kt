package group.flowbird.mpp.asyn_storage

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The Gson that reads the stored Yellowbrick state: lenient, as that JSON is written by another
 * app.
 */
internal object GsonCreator {
    fun run(): Gson = GsonBuilder().setLenient().create()
}
