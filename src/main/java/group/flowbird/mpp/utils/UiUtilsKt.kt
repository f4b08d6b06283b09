/*
 * Kotlin extension helpers for walking view trees, reading JSON files from the app's assets and
 * finding the device's IPv4 address. The two asset parsers both go through loadJSONFromAssets,
 * which returns null when the file can't be read, so they return null in that case as well.
 */
package group.flowbird.mpp.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import group.flowbird.mpp.model.CountryValidationModel
import group.flowbird.mpp.model.directDebit.BuckarooPaymentMethod
import java.io.IOException
import java.net.Inet4Address
import java.net.NetworkInterface
import kotlin.reflect.KClass
import kotlin.reflect.jvm.jvmName

/**
 * Only leaf views are collected, and a ViewGroup itself is never added, even an empty one. For
 * example, a layout holding a TextView and a frame with a Button yields [TextView, Button].
 */
fun View.getAllViewsRecursively(): ArrayList<View> =
    arrayListOf<View>().also {
        if (this is ViewGroup) {
            children.forEach { child ->
                it.addAll(child.getAllViewsRecursively())
            }
        } else it.add(this)
    }

/**
 * Matching compares exact runtime class names, so subclasses of T are left out.
 */
fun <T : View> View.getAllViewsRecursivelyByType(objectClassType: KClass<T>): ArrayList<T> =
    arrayListOf<T>().also {
        if (this is ViewGroup) {
            children.forEach { child ->
                it.addAll(child.getAllViewsRecursivelyByType(objectClassType))
            }
        } else if (this::class.jvmName == objectClassType.jvmName) it.add(this as T)
    }

fun Context.loadJSONFromAssets(fileName: String): String? = try {
    applicationContext.assets.open(fileName).bufferedReader().use { it.readText() }
} catch (ex: IOException) {
    ex.printStackTrace()
    null
}

fun Context.getBuckarooPaymentMethod(): BuckarooPaymentMethod? =
    loadJSONFromAssets("buckaroo_banks.json")?.let { json ->
        Gson().fromJson(json, BuckarooPaymentMethod::class.java)
    }

fun Context.getCountryValidation(favoriteCountry: String): CountryValidationModel? =
    loadJSONFromAssets("country_validations.json")?.let { json ->
        val listType = object : TypeToken<List<CountryValidationModel>>() {}.type
        // Returns the first entry whose country equals favoriteCountry exactly, or null if none
        // does.
        Gson().fromJson<List<CountryValidationModel>>(json, listType)
            ?.find { it.country == favoriteCountry }
    }

/**
 * Returns the first non-loopback IPv4 address in interface order, or null when there is none.
 * InetAddress.toString gives "host/address", so the part after the last slash is the bare address.
 */
fun Activity.getIpAddress(): String? =
    NetworkInterface.getNetworkInterfaces().iterator().forEach {
        it.inetAddresses.iterator().forEach { address ->
            if (!address.isLoopbackAddress && address is Inet4Address) return address.toString().split("/").lastOrNull()
        }
    }.run { return null }
