/*
 * Groups helpers for screens: money and distance text, error, maintenance and address popups, text
 * links, input checks, and small Android tasks such as bitmaps, intents, progress dialogs and web
 * view setup. Several amount helpers end in adaptCurrencyPositionToSymbol. It reads an amount
 * string in minor units, divides it by 100 and formats it with a currency NumberFormat, whose
 * locale comes from findLocaleForCurrency or the device. Error, free and session texts are fetched
 * through getTranslatedMessage, which asks an AbstractActivity for its translated string before
 * falling back to plain resources. The error dialog overloads all chain down to the five-argument
 * createErrorDialog. The object only keeps a constant, so calls need no order, but
 * createMaintenanceDialog needs its context to be an AbstractActivity.
 */
package group.flowbird.mpp.utils

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.util.Log
import android.util.Xml
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.location.LocationManagerCompat

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

import group.flowbird.mpp.R
import group.flowbird.mpp.account.AccountRepository
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.SplashActivity
import group.flowbird.mpp.activities.legal.EULAActivity
import group.flowbird.mpp.analytics.CrashlyticsManager
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.dialogs.DotProgressDialog
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.AbstractSummaryFragment
import group.flowbird.mpp.fragments.account.BaseAddressFragment
import group.flowbird.mpp.fragments.account.BillingAddressFragment
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.translation.SharedPreferencesManager
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.views.DotLoadingView
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

import java.io.IOException
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Currency
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern

import javax.xml.transform.OutputKeys
import javax.xml.transform.Transformer
import javax.xml.transform.TransformerException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

import org.w3c.dom.Node

object ParkeonUtils {

    /**
     * Scans the platform's available locales and returns the first whose currency NumberFormat
     * uses iso4217code, so amounts are laid out as in a locale that uses that currency. If no
     * locale matches, the device default locale is returned.
     */
    private fun findLocaleForCurrency(iso4217code: String?): Locale {
        return NumberFormat.getAvailableLocales().firstOrNull {
            val format = NumberFormat.getCurrencyInstance(it)
            format.currency?.currencyCode == iso4217code
        } ?: Locale.getDefault()
    }

    /**
     * Prefers AbstractActivity.getTranslatedString when the context is such an activity, or a
     * ContextWrapper whose direct base is one. Only one level of wrapping is opened, and any other
     * context gets the plain resource string. The AbstractActivity test must come first because an
     * activity is itself a ContextWrapper.
     */
    private fun getTranslatedMessage(context: Context, @StringRes msgResId: Int): String {
        if (context is AbstractActivity) {
            return context.getTranslatedString(msgResId)
        } else if (context is ContextWrapper) {
            val baseContext = context.baseContext
            if (baseContext is AbstractActivity) {
                return baseContext.getTranslatedString(msgResId)
            }
        }
        return context.getString(msgResId)
    }

    /**
     * countryCode is the default region for numbers written without an international prefix. A
     * NumberParseException is swallowed and reads as invalid, so this never throws for unparsable
     * input.
     */
    private fun isValidPhoneNumber(countryCode: String?, phone: String?): Boolean {
        var isValid = false
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            val number = phoneUtil.parse(phone, countryCode)
            isValid = phoneUtil.isValidNumber(number)
        } catch (_: NumberParseException) {
        }
        return isValid
    }

    /**
     * Shared by getApiErrorMessageResID and getDefaultErrorMessage, so the id and the translated
     * fallback text always agree.
     */
    private val defaultErrorMessageResId = R.string.general_api_error_message_text

    /**
     * Treats 406, 401 and 404 alike. Any of the three selects the authentication-failed message in
     * the two API error helpers.
     */
    private fun isUnauthorizedStatus(httpStatus: Int): Boolean =
        httpStatus == HttpURLConnection.HTTP_NOT_ACCEPTABLE || httpStatus == HttpURLConnection.HTTP_UNAUTHORIZED || httpStatus == HttpURLConnection.HTTP_NOT_FOUND

    /**
     * Hands a tel: URI to ACTION_VIEW, unlike openPhone which uses ACTION_DIAL. The maintenance
     * popup's call button calls this and then finishes the activity.
     */
    private fun dialPhone(context: Context, phone: String?) {
        val dialIntent = Intent(Intent.ACTION_VIEW)
        dialIntent.data = Uri.parse("tel:$phone")
        context.startActivity(dialIntent)
    }

    /**
     * Serialises a DOM node as indented XML with its declaration, four spaces per level through
     * the Apache indent-amount output property. The writer encodes in UTF-8 so the bytes match the
     * declared encoding. A NullPointerException during transform is printed instead of thrown,
     * while IOException and TransformerException reach the caller.
     */
    @JvmStatic
    @Throws(IOException::class, TransformerException::class)
    fun printDocument(doc: Node?, out: OutputStream?) {
        val tf: Transformer = TransformerFactory.newInstance().newTransformer()
        tf.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no")
        tf.setOutputProperty(OutputKeys.METHOD, "xml")
        tf.setOutputProperty(OutputKeys.INDENT, "yes")
        tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8")
        tf.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4")
        try {
            tf.transform(DOMSource(doc), StreamResult(OutputStreamWriter(out, StandardCharsets.UTF_8)))
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }


    /**
     * Tells the user the session expired, then restarts the app at SplashActivity and closes this
     * activity. The log line uses the untranslated string, the toast the translated one.
     */
    fun abortLaunchAndRestart(activity: Activity) {
        // session has either already expired or might expire, propose to start a new one
        Log.d(ParkeonUtils::class.java.canonicalName, activity.getString(R.string.general_session_expired))
        Toast.makeText(activity, getTranslatedMessage(activity, R.string.general_session_expired), Toast.LENGTH_LONG).show()
        val restartIntent = Intent(activity, SplashActivity::class.java)
        // CLEAR_TOP removes activities above an existing SplashActivity, SINGLE_TOP reuses it when
        // it is already on top, and NEW_TASK lets the start run in a new task if needed.
        restartIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(restartIntent)
        // Finishing after startActivity keeps this screen out of the back stack behind the
        // restarted splash.
        activity.finish()
    }

    /**
     * Takes an amount in major units. Multiplying by 100 produces the minor-unit text that the
     * string overload divides back down. For example, 1.5f becomes "150.0", which is parsed as
     * 150.0 and shown as 1.5 in the currency, with its decimals kept and its symbol shown.
     */
    fun adaptCurrencyPositionToSymbol(amount: Float, currency: Currency?): String {
        val amountInCent = amount * 100f
        return adaptCurrencyPositionToSymbol(amountInCent.toString(), currency, false, false)
    }

    /**
     * Removes every compound drawable from the view, not only the end one.
     */
    fun MTextView.clearDrawableEnd() {
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    /**
     * Input is kilometres. Above 0.6213 km the result is in miles, e.g. 2 km → 2 × 0.6213 = 1.2426
     * → "1.2 miles". Otherwise it is in yards, e.g. 0.5 km → 500 × 1.0936 = 546.8 → "546.8 yards".
     * String.format uses the default locale, so the decimal mark may be a comma.
     */
    fun convertKmToMiles(dataKm: Float): String {
        val convertedData = StringBuilder()
        if (dataKm > .6213f) {
            val dataInMiles = "%.1f".format(dataKm * .6213f)
            convertedData.append(dataInMiles).append(" miles")
        } else {
            val dataInYards = "%.1f".format(dataKm * 1000 * 1.0936f)
            convertedData.append(dataInYards).append(" yards")
        }
        return convertedData.toString()
    }

    /**
     * Translates textId, and titleId when it is given, then builds the one-button popup. A null
     * titleId sets a null title.
     */
    fun createErrorDialog(context: Context, titleId: Int?, textId: Int, buttonTextColor: Int): Popup {
        return createErrorDialog(context, if (titleId != null) getTranslatedMessage(context, titleId) else null, getTranslatedMessage(context, textId), buttonTextColor)
    }

    /**
     * Builds a non-cancellable popup. The context is cast to AbstractActivity, so any other
     * context throws ClassCastException. The support number comes from the deployment country
     * matching the favourite country code.
     */
    fun createMaintenanceDialog(context: Context, text: CharSequence?, buttonCallTextColor: Int, buttonCloseAppTextColor: Int, flowbirdRepository: FlowbirdRepository): Popup {
        val activity = context as AbstractActivity
        val countryCode = getFavouriteCountryCode(flowbirdRepository.accountRepository, activity.uiParams)
        val depCountry = TrademarkSingleton.getDeploymentCountry(countryCode)
        val phone: String? = depCountry?.contact?.phoneNumber
        val dialog = Popup(context, R.mipmap.ic_launcher, buttonCloseAppTextColor, buttonCallTextColor, 0)
        dialog.setCancelable(false)
        dialog.setTitle(R.string.general_maintenance_error_message_text)
        dialog.setMessage(text)
        // The call button is added only when a support number exists. Tapping it dials through
        // dialPhone and then finishes the activity.
        if (isNotNullOrEmpty(phone)) {
            dialog.setNegativeButton(R.string.more_call_support_call_us, DialogInterface.OnClickListener { _, _ ->
                dialPhone(activity, phone)
                activity.finish()
            })
        }
        // The close button finishes the activity. With the popup not cancellable, its buttons are
        // the only way out.
        dialog.setPositiveButton(R.string.general_close_app_button_label, DialogInterface.OnClickListener { _, _ ->
            activity.finish()
        })
        return dialog
    }

    /** The maintenance dialog's close button, dispatched through PaymentSummaryDialogClickListener: the app closes. */
    @JvmStatic
    fun finishActivityOnClick(activity: AbstractActivity, dialog: DialogInterface, which: Int) = activity.finish()

    /**
     * Renders a drawable into a width × height bitmap. A BitmapDrawable already at that intrinsic
     * size returns its own bitmap, so the caller shares it with the drawable. Every other case
     * draws into a new ARGB_8888 bitmap.
     */
    fun drawableToBitmap(drawable: Drawable, width: Int, height: Int): Bitmap {
        val bitmap = if (drawable is BitmapDrawable) {
            if (drawable.intrinsicWidth == width && drawable.intrinsicHeight == height) {
                drawable.bitmap
            } else {
                val b = Bitmap.createBitmap(
                    width,
                    height,
                    Bitmap.Config.ARGB_8888
                )
                // draw paints within the bounds, so they must match the target size first. For a
                // BitmapDrawable they stay at the new size afterwards.
                drawable.setBounds(0, 0, width, height)
                val canvas = Canvas(b)
                drawable.draw(canvas)
                b
            }
        } else {
            // Copied before setBounds because getBounds may return the drawable's own Rect, which
            // setBounds would overwrite.
            val originalBounds =
                Rect(
                    drawable.bounds.left, drawable.bounds.top, drawable.bounds.right,
                    drawable.bounds.bottom
                )
            val b =
                Bitmap.createBitmap(
                    width, height,
                    Bitmap.Config.ARGB_8888
                )
            drawable.setBounds(0, 0, width, height)
            val canvas = Canvas(b)
            drawable.draw(canvas)
            // Puts the bounds back so the drawable keeps its layout wherever else it is shown.
            drawable.setBounds(originalBounds)
            b
        }
        return bitmap
    }

    /**
     * Follows the same steps as drawableToBitmap. It also returns the drawable's own bitmap when
     * the sizes match, and restores bounds only for drawables that are not BitmapDrawable.
     */
    fun drawableToBitmapForButton(drawable: Drawable, width: Int, height: Int): Bitmap {
        val bitmap = if (drawable is BitmapDrawable) {
            if (drawable.intrinsicWidth == width && drawable.intrinsicHeight == height) {
                drawable.bitmap
            } else {
                val b = Bitmap.createBitmap(
                    width,
                    height,
                    Bitmap.Config.ARGB_8888
                )
                drawable.setBounds(0, 0, width, height)
                val canvas = Canvas(b)
                drawable.draw(canvas)
                b
            }
        } else {
            val originalBounds =
                Rect(
                    drawable.bounds.left, drawable.bounds.top, drawable.bounds.right,
                    drawable.bounds.bottom
                )
            val b =
                Bitmap.createBitmap(
                    width, height,
                    Bitmap.Config.ARGB_8888
                )
            drawable.setBounds(0, 0, width, height)
            val canvas = Canvas(b)
            drawable.draw(canvas)
            drawable.setBounds(originalBounds)
            b
        }
        return bitmap
    }

    fun extractAndEnforceBaseUrl(url: String): String {
        val baseLocationIndex = url.indexOf("/tm", 0)
        val urlWithoutPathforTranslations =
            if (baseLocationIndex > 0) url.substring(0, baseLocationIndex + 1) else url

        return XhtmlUtils.enforceUrl(urlWithoutPathforTranslations)
    }

    /**
     * Drops at most one trailing slash, then returns what follows the last slash. For example,
     * "a/b/c/" → "c", and "abc" with no slash → "abc".
     */
    fun extractStringAfterLastSlash(input: String): String {
        val url = if(input.lastIndexOf("/") == input.length-1){
            input.substring(0,input.length-1)
        }  else input

        return url.substringAfterLast("/")
    }

    /**
     * A status accepted by isUnauthorizedStatus gives the authentication-failed text. Every other
     * status, success codes included, gives the default error text. Both are translated.
     */
    fun getApiErrorMessage(context: Context, statusCode: Int): String {
        return if (isUnauthorizedStatus(statusCode)) getTranslatedMessage(context, R.string.authent_authent_authent_failed_message_text) else getDefaultErrorMessage(
            context
        )
    }

    /**
     * Makes the same choice as getApiErrorMessage, but returns the string id instead of text.
     */
    fun getApiErrorMessageResID(statusCode: Int): Int {
        return if (isUnauthorizedStatus(statusCode)) R.string.authent_authent_authent_failed_message_text else defaultErrorMessageResId
    }

    /**
     * Compares countryName with each ISO country's name in the default display locale, so the name
     * must be in that language and match exactly. Returns the first matching two-letter code, or
     * null.
     */
    fun getCountryCode(countryName: String): String? {
        return Locale.getISOCountries().firstOrNull { Locale("", it).displayCountry == countryName }
    }

    /**
     * Returns the country name, in the default display locale, of the first available locale whose
     * country matches countryCode case-insensitively, or null when none does.
     */
    fun getCountryNameByCode(countryCode: String): String? {
        val availableLocales = Locale.getAvailableLocales()
        val locale = availableLocales.firstOrNull { it.country.lowercase() == countryCode.lowercase() }
        return locale?.displayCountry
    }

    /**
     * @return A localized DecimalFormat instance or null if [currencyCode] is null
     */
    fun getCurrencyFormat(currencyCode: String?): DecimalFormat? {
        // A null code gives null instead of a format.
        if (currencyCode == null) return null
        // Only SEK gets the locale from findLocaleForCurrency. Other codes keep the device
        // locale's layout and just swap in the currency below.
        val format = if (currencyCode == "SEK") {
            NumberFormat.getCurrencyInstance(findLocaleForCurrency(currencyCode))
        } else {
            NumberFormat.getCurrencyInstance()
        }
        format.currency = Currency.getInstance(currencyCode)
        val currency = format.currency
        // Minimum fraction digits follow the currency, e.g. 2 for EUR and 0 for JPY. A currency
        // without a defined value falls back to 0.
        format.minimumFractionDigits = currency?.defaultFractionDigits ?: 0
        return format as DecimalFormat
    }

    /**
     * Returns "" for a null currency or code. Otherwise returns the symbol from Currency.symbol,
     * which is localized for the default display locale.
     */
    fun getCurrencySymbol(currency: Currency?): String {
        if (currency == null) return ""
        val currencyCode = currency.currencyCode ?: return ""

        val format = if (currencyCode == "SEK") {
            NumberFormat.getCurrencyInstance(findLocaleForCurrency(currencyCode))
        } else {
            NumberFormat.getCurrencyInstance()
        }
        format.currency = currency
        return format.currency?.symbol ?: ""
    }

    fun getDefaultErrorMessage(context: Context): String {
        return getTranslatedMessage(context, defaultErrorMessageResId)
    }

    /**
     * distance is in metres. The miles path converts it to km for convertKmToMiles. In metric,
     * values above 1000 m show whole km truncated, e.g. 1999.9 → "1km". Values up to 1000 m show
     * whole metres, e.g. 850.7 → "850m" and 1000 → "1000m".
     */
    fun getDisplayDistance(distance: Float, convertInMiles: Boolean): String {
        return if (convertInMiles) {
            val dataConverted = distance / 1000
            convertKmToMiles(dataConverted)
        } else {
            if (distance > 1000f) {
                "${(distance.toInt() / 1000)}km"
            } else {
                "${distance.toInt()}m"
            }
        }
    }

    /**
     * Returns "{SHA}" followed by Base64.encodeBytes of the SHA-1 digest of the UTF-8 password.
     * Any exception is reported to Crashlytics and gives "", so callers get an empty string rather
     * than a throw.
     */
    fun getEncryptedPassword(password: String): String {
        return try {
            val sha1 = MessageDigest.getInstance("SHA1")
            val passwordBytes = password.toByteArray(Charsets.UTF_8)
            "{SHA}${Base64.encodeBytes(sha1.digest(passwordBytes))}"
        } catch (ex: Exception) {
            CrashlyticsManager.report(ex)
            ""
        }
    }

    /**
     * The signed-in customer's favourite country wins. Without a customer or a favourite, the
     * stored preference is read, with uiParams.defaultFavouriteCountry passed along.
     */
    fun getFavouriteCountryCode(repository: AccountRepository, uiParams: UiParams): String {
        return repository.currentCustomer?.favouriteCountryCode
            ?: SharedPreferencesManager.getInstance().getFavoriteCountry(uiParams.defaultFavouriteCountry)
    }

    /**
     * A null context or code gives null. getIdentifier returns 0 when no such drawable exists,
     * which makes getDrawable throw NotFoundException. That is caught, so a missing flag yields
     * null.
     */
    fun getFlagDrawable(context: Context?, countryCode: String?): Drawable? {
        if (context == null || countryCode == null) return null

        // Builds a name like "<package>:drawable/flag_it". Lowercasing with Locale.US keeps "IT" →
        // "it" even on a Turkish device, where the default locale would give a dotless i.
        val flagRes = getFlagUri(context = context) + countryCode.lowercase(Locale.US)
        val flagResId: Int = context
            .resources
            .getIdentifier(flagRes, null, null)
        return try {
            AppCompatResources.getDrawable(context, flagResId)
        } catch (nn: Resources.NotFoundException) {
            nn.printStackTrace()
            null
        }
    }

    fun getFlagUri(context: Context): String =
        context.packageName + ":drawable/flag_"

    /**
     * totalAmount is minor units as text. It is divided by 100 and scaled to the currency's
     * fraction digits with HALF_EVEN, e.g. "1234" in EUR → "12.34" and in JPY → "12".
     * BigDecimal.toString adds no symbol and always uses "." as the decimal mark.
     */
    fun getFormattedAmount(totalAmount: String?, currency: Currency): String {
        val price = BigDecimal(totalAmount).divide(BigDecimal(100)).setScale(currency.defaultFractionDigits, RoundingMode.HALF_EVEN)
        return price.toString()
    }

    /**
     * @param totalAmount as a Float value with no precision of cents or coins (in euros for example).
     * Ex: 042.00 with a two-decimal place currency (euros) => will return "0.42" before formatting.
     * Ex: 042.00 with a zero-decimal place currency (yen) => will return "0" before formatting.
     * @return The formatted amount by the default / device locale, with the currency symbol
     **/
    fun getFormattedOrFreeAmount(context: Context, totalAmount: Float, currency: Currency?): String =
        getFormattedOrFreeAmount(context, totalAmount, currency, true)

    /**
     * Null, blank or all-digit zero amounts such as "0" or "000" give the translated free label,
     * or "" without a context. "0.00" is not all digits, so it is formatted as an amount. Other
     * values go to the formatter as minor-unit strings.
     */
    fun getFreeOrAmountLabel(
        context: Context?,
        amount: String?,
        currency: Currency?,
        decimalsWithZero: Boolean = true,
        trimCurrencySymbols: Boolean = false,
    ): String {
        return if (amount.isNullOrBlank() || (TextUtils.isDigitsOnly(amount) && amount.toFloat() == 0.0F)) {
            context?.let { getTranslatedMessage(it, R.string.general_free) } ?: ""
        } else {
            adaptCurrencyPositionToSymbol(amount, currency, decimalsWithZero, trimCurrencySymbols)
        }
    }

    /**
     * Returns the part between "parkFacility/v1/" and the last slash after it, e.g.
     * ".../parkFacility/v1/42/spots" → "42". When no slash follows, the rest is returned, e.g.
     * ".../parkFacility/v1/42" → "42". Without the marker the URL comes back unchanged.
     */
    fun getParkFacilityIdFromUrl(url: String): String {
        val beginIndex = url.indexOf("parkFacility/v1/", 0)
        var res = url
        if (beginIndex != -1) {
            res = res.substring(beginIndex + "parkFacility/v1/".length)
            val lastIndex = res.lastIndexOf("/")
            if (lastIndex != -1) {
                res = res.substring(0, lastIndex)
            }
        }
        return res
    }

    /**
     * Same "<package>:type/" prefix form as getFlagUri, but for array resources, the name format
     * getIdentifier accepts.
     */
    fun getPlateUri(context: Context): String =
        context.packageName + ":array/"

    /**
     * Gives null without an activity. DotLoadingView is built with attributes read from the root
     * tag of R.xml.default_attr_set.
     */
    fun getProgressDialog(activity: Activity?, isShadowed: Boolean): DotProgressDialog? {
        if (activity == null) {
            return null
        }

        val atts: AttributeSet
        val parser =
            activity
                .applicationContext
                .resources.getXml(R.xml.default_attr_set)
        try {
            // next and nextTag move the parser onto the first start tag, so asAttributeSet exposes
            // that tag's attributes. Failures are only printed, and the view gets whatever the
            // parser's position holds.
            parser.next()
            parser.nextTag()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        atts = Xml.asAttributeSet(parser)
        val contentView = DotLoadingView(activity, atts)
        // Closed only after the view constructor has read the attributes.
        parser.close()
        val dialog = DotProgressDialog(activity)
        dialog.setCanceledOnTouchOutside(false)
        // requestWindowFeature must come before setContentView, or Android throws on the feature
        // request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (dialog.window != null) {
            // The transparent window background leaves only the dots visible. A dim of 0 when not
            // shadowed leaves the screen behind undimmed.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (!isShadowed) {
                dialog.window!!.setDimAmount(0.0f)
            }
        }
        dialog.setContentView(contentView)
        // Neither back nor touches outside dismiss it, so the caller must dismiss it.
        dialog.setCancelable(false)
        return dialog
    }

    /**
     * Reads the default display's size in pixels through the WindowManager and returns its height.
     */
    fun getScreenHeight(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.y
    }

    /**
     * Same lookup as getScreenHeight, returning the width.
     */
    fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.x
    }

    /**
     * Wraps the whole string in a URLSpan to "#" so it is styled as a link. The span is exclusive,
     * so text appended later is not covered.
     */
    fun getSpannableString(string: String?): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        builder.append(string)
        val linkSpan = URLSpan("#")
        builder.setSpan(linkSpan, 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    /**
     * A null map gives null. The key is the category name lowercased with the default locale, e.g.
     * EMPLOYEE → "employee". A missing or non-integer value gives null.
     */
    fun getVehicleLimit(vehicleLimitActive: Map<String, String>?, category: CustomerCategory?): Int? {
        if (vehicleLimitActive == null) {
            return null
        }
        val key = category?.name?.lowercase(Locale.getDefault())
        val limit = vehicleLimitActive[key]
        return limit?.toIntOrNull()
    }

    /**
     * True only for 1 to 50 lowercase ASCII letters or digits, e.g. "ab12" passes while "Ab12" and
     * "" fail. The pattern is compiled on every call.
     */
    fun isAlphaNum(input: String?): Boolean {
        val pattern = Pattern.compile("^[a-z0-9]{1,50}$")
        val matcher = pattern.matcher(input)
        return matcher.matches()
    }

    fun isCorrectEmail(inputMail: String?): Boolean {
        val emailPattern = "[0-9a-zA-Z.!#$%&'*+\\-\\/=?^_`{|}~]+@[a-zA-Z0-9\\.\\-]+\\.[a-zA-Z0-9\\-]{2,63}"
        val pattern = Pattern.compile(emailPattern)
        val matcher = pattern.matcher(inputMail)
        return matcher.matches()
    }

    /**
     * Uses the favourite country from getFavouriteCountryCode as the region, so numbers in that
     * country's national format pass.
     */
    fun isCorrectPhoneOfFavouriteCountry(
        uiParams: UiParams,
        phone: String,
        flowbirdRepository: FlowbirdRepository,
    ) =
        isValidPhoneNumber(getFavouriteCountryCode(flowbirdRepository.accountRepository, uiParams), phone)

    /**
     * False when no LocationManager is available. Otherwise LocationManagerCompat answers the same
     * way across API levels.
     */
    fun isLocationEnabled(context: Context): Boolean {
        var locationEnabled = false
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        if (locationManager != null) {
            locationEnabled = LocationManagerCompat.isLocationEnabled(locationManager)
        }
        return locationEnabled
    }

    /**
     * @return true if this country code is a Nordic country
     */
    fun isNordicCountryCode(countryCode: String?): Boolean {
        // Case-insensitive, so "se" → true. Null → false, since no list entry equals null.
        val nordicCountries = listOf("FI", "DK", "NO", "SE")
        return nordicCountries.contains(countryCode?.uppercase(Locale.ROOT))
    }

    /**
     * Case-insensitive, so "us" → true. Null → false.
     */
    fun isUSCountryCode(countryCode: String?): Boolean {
        return countryCode.equals("US", true)
    }

    /**
     * Sets the text to textBefore, a space and linkText, with only linkText clickable.
     */
    fun makeSpannableStringLink(
        textView: TextView,
        textBefore: String,
        linkText: String,
        linkColor: Int,
        underline: Boolean = false,
        clickListener: () -> Unit,
    ) {
        val message = buildString {
            append(textBefore)
            append(" ")
            append(linkText)
        }
        val spannableString = SpannableString(message)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickListener()
            }

            // Colour and underline are set after super so they override the default link styling.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = underline
                ds.color = linkColor
            }
        }
        // The span covers the last linkText.length characters, e.g. "Read" + "terms" → "Read
        // terms" with the span from 5 to 10.
        val startIndex = message.length - linkText.length
        spannableString.setSpan(
            clickableSpan,
            startIndex,
            (startIndex + linkText.length),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = spannableString
        // Without LinkMovementMethod the TextView does not deliver clicks to the ClickableSpan.
        // The transparent highlight removes the tint drawn while the link is pressed.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
    }

    /**
     * Null is ignored. Otherwise the view's current text is wrapped whole in a URLSpan to "#" and
     * set back as spannable, which gives it link styling.
     */
    fun makeTextViewHyperlink(textView: TextView?) {
        if (textView != null) {
            val builder = SpannableStringBuilder(textView.text)
            val linkSpan = URLSpan("#")
            builder.setSpan(linkSpan, 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.setText(builder, TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * An empty URL returns false and opens nothing. PDF URLs go to
     * NavigationUtils.startDownloadPdfByUrl. Other URLs open webActivityClass with the
     * "URL_TO_LOAD" extra. Any non-empty URL returns true, whichever path was taken.
     */
    fun openDocumentUrl(
        activity: AbstractActivity,
        url: String,
        webActivityClass: Class<*> = EULAActivity::class.java,
        launcher: ActivityResultLauncher<Intent>? = null
    ): Boolean {
        return if (url.isNotEmpty()) {
            if (NavigationUtils.isPdfUrl(url)) {
                NavigationUtils.startDownloadPdfByUrl(activity, url)
            } else {
                val intent = Intent(activity, webActivityClass)
                intent.putExtra("URL_TO_LOAD", url)
                // With a launcher, the result comes back to that launcher's callback. Without one,
                // the start is a plain startActivity with no result.
                if (launcher != null) {
                    launcher.launch(intent)
                } else {
                    activity.startActivity(intent)
                }
            }
            true
        } else {
            false
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, without placing the call.
     */
    fun openPhone(context: Context, phone: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phone")
        context.startActivity(intent)
    }

    /**
     * alpha is a 0–1 fraction scaled to 0–255, e.g. 0.5 → 127.5 → 128. The colour's hue,
     * saturation and value are kept and its original alpha is replaced.
     */
    fun setColorAlpha(color: Int, alpha: Float): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        return Color.HSVToColor((alpha * 255).roundToInt(), hsv)
    }

    /**
     * Fills the right-hand slot of setCompoundDrawablesWithIntrinsicBounds and clears the other
     * three. A null drawable clears all four.
     */
    fun MTextView.setDrawableEnd(drawable: Drawable?) {
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    /**
     * Configures a WebView: scrollbars overlay the content, JavaScript is on but may not open
     * windows by itself, DOM storage is on, pinch zoom works without zoom buttons, and file and
     * content access are allowed.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(9)
    fun setupWebView(webView: WebView) {
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        with(webView.settings) {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = false

            // Because DOM Storage is false by default
            domStorageEnabled = true

            // Enable zoom
            builtInZoomControls = true
            displayZoomControls = false
            allowFileAccess = true
            allowContentAccess = true
        }
    }

    /**
     * True when plate fully matches at least one regex. The loop stops at the first match, and an
     * empty list gives false. Each pattern is compiled on each call.
     */
    fun verifyPlate(plate: String?, patterns: List<String>): Boolean {
        var matched = false
        for (s in patterns) {
            matched = Pattern.matches(s, plate)
            if (matched) break
        }
        return matched
    }

    /**
     * @param decimalsWithZero true to show the minimum fraction decimals for [currency] ;
     * false to show the full amount, and hide unnecessary zeros
     * @see getFormattedOrFreeAmount
     */
    fun getFormattedOrFreeAmount(
        context: Context,
        totalAmount: Float,
        currency: Currency?,
        decimalsWithZero: Boolean,
    ): String {
        // Zero gives the translated free label, and a null currency gives "". Otherwise
        // totalAmount is read as minor units, e.g. 42f in EUR → "42.00" → 0.42 → 0.42 euros laid
        // out by the locale.
        return when {
            totalAmount == 0.0f -> getTranslatedMessage(context, R.string.general_free)
            currency != null -> {
                // The "0.00" pattern has no grouping. Setting minimum digits to the currency's
                // gives "42.00" for EUR and "42" for JPY. The default locale may use a comma as
                // the decimal mark, which adaptCurrencyPositionToSymbol normalises.
                val floatFormatter = DecimalFormat("0.00")
                floatFormatter.minimumFractionDigits = currency.defaultFractionDigits
                adaptCurrencyPositionToSymbol(floatFormatter.format(totalAmount), currency, decimalsWithZero, false)
            }
            else -> ""
        }
    }

    /**
     * Adapt location of currency and its symbol depending on the parameter amount.
     *
     * @param amount    Amount to be formatted
     * @param currency    Currency's symbol to be formatted
     * @param decimalsWithZero true to show the minimum fraction decimals for [currency] ;
     * false to show the full amount, and hide unnecessary zeros
     * @param trimCurrencySymbols true if want to trim unused currency's symbol on payments
     * @return Amount formatted as a String, or "0" if it could not be converted
     */
    fun adaptCurrencyPositionToSymbol(
        amount: String?,
        currency: Currency?,
        decimalsWithZero: Boolean = true,
        trimCurrencySymbols: Boolean = false,
    ): String {
        // A null amount gives "0", the same result as a failed parse.
        if (amount == null) {
            return "0"
        }
        // SEK, PLN and USD are laid out per the locale found by findLocaleForCurrency. Any other
        // currency uses the device locale with only the currency swapped in. A null currency keeps
        // the device locale's own currency.
        val format = if (currency != null && currency.currencyCode != null) {
            val nonAplySymbolCurrency = arrayOf("SEK", "PLN", "USD")
            val format = if (nonAplySymbolCurrency.contains(currency.currencyCode.uppercase(Locale.ROOT))) {
                NumberFormat.getCurrencyInstance(findLocaleForCurrency(currency.currencyCode))
            } else {
                NumberFormat.getCurrencyInstance()
            }
            if (format == null) NumberFormat.getCurrencyInstance() else format
        } else {
            NumberFormat.getCurrencyInstance()
        }
        if (currency != null) {
            format.currency = currency
        }
        val defaultFormat = format as DecimalFormat
        // Retrieve system separator (comma or point)
        val separator: Char = Regex("[^.,]").replace(
            (defaultFormat.decimalFormatSymbols.monetaryDecimalSeparator).toString(), ",")[0]
        //change your separator (comma or point) to system separator
        val adaptedFinalAmount = Regex("[.,]").replace(amount, separator.toString())
        // The separator is always "." or ","; any other monetary separator of the locale becomes
        // ",". Every "." or "," in the amount is replaced by it, so "102.45" and "102,45" parse
        // the same.
        defaultFormat.currency?.let { defaultFormat.minimumFractionDigits = it.defaultFractionDigits }
        try {
            // Recover DecimalFormatSymbols element
            val symbols = defaultFormat.decimalFormatSymbols
            // Set it as monetary
            symbols.monetaryDecimalSeparator = separator
            // Set it as others ways
            symbols.decimalSeparator = separator
            // Save it on default DecimalFormat
            defaultFormat.decimalFormatSymbols = symbols

            // A plain number parser shares the same symbols so it reads the adapted amount. It
            // also produces the trimmed output without a currency symbol.
            val parser = NumberFormat.getInstance() as DecimalFormat
            parser.decimalFormatSymbols = symbols
            /**
             * Retrieve amount as a float with currency unit of *amount* and convert it to its real value.
             * (*amount* contains price with zeros for centimes)
             * Ex: 102.45 -> (amount = "10245" -> ("10245" => 102.45) -> realAmount = 102.45
             */
            val adaptedFinalAmountInProperCurrencyAsAFloat = parser.parse(adaptedFinalAmount).toFloat() / 100

            // ISK drops all decimals. With decimalsWithZero false and a whole real amount, no
            // decimals are forced, e.g. "1000" → 10.0 → "10". Otherwise the currency's fraction
            // digits are the minimum, or 1 without a currency. format and defaultFormat are the
            // same object.
            if ("ISK".equals(currency?.currencyCode, ignoreCase = true)) {
                //in Iceland the minimal currency is coin
                defaultFormat.maximumFractionDigits = 0
            } else if (!decimalsWithZero && BigDecimal(adaptedFinalAmountInProperCurrencyAsAFloat.toString()).toFloat() % 1 == 0f) {
                defaultFormat.minimumFractionDigits = 0
            } else {
                format.minimumFractionDigits = currency?.defaultFractionDigits ?: 1
            }
            // Format amount
            return if (trimCurrencySymbols) {
                // The trimmed path copies the minimum fraction digits onto the parser, so it
                // prints the same digits with no currency symbol.
                parser.minimumFractionDigits = defaultFormat.minimumFractionDigits
                parser.format(adaptedFinalAmountInProperCurrencyAsAFloat)
            } else format.format(adaptedFinalAmountInProperCurrencyAsAFloat)
        } catch (e: IllegalArgumentException) {
            // IllegalArgumentException and ParseException are both logged and reported to
            // Crashlytics with the raw amount, and both return "0".
            BkLog.e("ParkeonUtils", "Exception ?", e)
            CrashlyticsManager.report("Issue while converting price : $amount")
            CrashlyticsManager.report(e)
            return "0"
        } catch (ex: ParseException) {
            BkLog.e("ParkeonUtils", "Exception ?", ex)
            CrashlyticsManager.report("Issue while converting price : $amount")
            CrashlyticsManager.report(ex)
            return "0"
        }

    }

    /**
     * Create a [Popup] with a title, text and a button
     *
     * @param context the Context in which the dialog should run
     * @param title   the title of the dialog
     * @param text    the main text displayed by the popup
     * @return an instance of [Popup]
     */
    fun createErrorDialog(
        context: Context,
        title: CharSequence?,
        text: CharSequence?,
        buttonTextColor: Int
    ): Popup {
        // Passes a null listener to the single button.
        return createErrorDialog(context, title, text, null, buttonTextColor)
    }

    /**
     * Create a [Popup] with a title, text and a button
     *
     * @param context the Context in which the dialog should run
     * @param title   the title of the dialog
     * @param text    the main text displayed by the popup
     * @return an instance of [Popup]
     */
    fun createErrorDialog(
        context: Context,
        title: CharSequence?,
        text: CharSequence?,
        clickListener: DialogInterface.OnClickListener?,
        buttonTextColor: Int
    ): Popup {
        // The popup is not cancellable and has one OK button in the negative slot, which runs
        // clickListener.
        val dialog = Popup(context, buttonTextColor, 0)
        dialog.setCancelable(false)
        dialog.setTitle(title)
        dialog.setMessage(text)
        dialog.setNegativeButton(R.string.general_ok, clickListener)
        return dialog
    }

    /**
     * Create a [Popup] with a title, text and a button
     *
     * @param context the Context in which the dialog should run
     * @param title   the title of the dialog
     * @param text    the main text displayed by the popup
     * @return an instance of [Popup]
     */
    fun createErrorDialog(
        context: Context,
        title: CharSequence?,
        text: CharSequence?,
        clickListener: DialogInterface.OnClickListener?,
        uiParams: UiParams
    ): Popup {
        // Uses uiParams.textActionColor as the button colour.
        return createErrorDialog(context, title, text, clickListener, uiParams.textActionColor)
    }

    /**
     * The popup shown when the payer's address is missing for the card's address check. An
     * employee can only close it; any other customer is offered the billing address screen.
     */
    fun createAvsErrorDialog(
        context: Context,
        customerCategory: CustomerCategory?,
        @StringRes messageId: Int,
        fragment: AbstractSummaryFragment
    ): Popup = Popup(context, fragment.uiParams).apply {
        setTitle(R.string.payment_avs_popup_title)
        // Employees get a fixed text and an OK that only dismisses, so messageId is not shown to
        // them.
        if (customerCategory == CustomerCategory.EMPLOYEE) {
            setMessage(R.string.payment_avs_employee_address_missing_popup_text)
            setPositiveButton(R.string.general_ok) { dialog, _ -> dialog.dismiss() }
        } else {
            setMessage(messageId)
            setPositiveButton(R.string.account_setup_payment_method_direct_debit_quit_flow_secondary_button_text) { dialog, _ ->
                dialog.dismiss()
                // Dismisses, then asks screenManager to show BillingAddressFragment with
                // createArguments(true). A null screenManager leaves only the dismissal.
                fragment.screenManager?.goToFragment(
                    BillingAddressFragment::class.java.canonicalName,
                    BaseAddressFragment.createArguments(true),
                    false
                )
            }
            // Cancel has no listener of its own.
            setNegativeButton(R.string.general_cancel, null)
        }
    }
}
