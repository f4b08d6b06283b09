package group.flowbird.mpp.converters

/**
 * Gson's adapter factory that reads a JSON object into the subtype named by one of its fields,
 * as served by the gson-extras library.
 */
typealias RuntimeTypeAdapterFactory<T> = com.google.gson.typeadapters.RuntimeTypeAdapterFactory<T>
