package group.flowbird.mpp.pdfDownload

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.createGmtOffsetString
import group.flowbird.mpp.whitebranding.ui.dynamic.initializer.UiParamsInitializer
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Base implementation of a PDF downloader that provides a complete default implementation of the class,
 * Sets up the neccessary API request to send off the download request
 *
 * @property context
 * @property uiParams
 * @property specificRequestQueryParams
 * @property pdfFileName the name under which the PDF is saved in downloads, the date, time and the .pdf suffix is added internally after this name
 * @constructor Sets up a downloader for PDFs
 */
abstract class AbstractTicketPdfDownloader(
    val context: Context,
    val uiParams: UiParams,
    customer: CustomerModel?,
    private val specificRequestQueryParams: Map<String, String>,
    private val pdfFileName: String = context.getString(R.string.general_history),
) {

    private val appContext by lazy { context.applicationContext }

    // GMT offset of the device's default time zone
    private val gmtOffset = createGmtOffsetString(TimeZone.getDefault().getOffset(Calendar.getInstance().timeInMillis))

    private val downloadDirectory = Environment.DIRECTORY_DOWNLOADS

    /**
     * Built at construction. When there is no customer or no favourite country code, context is
     * cast to AbstractActivity, and any other context throws here. "platform" is only sent when
     * the customer has one.
     */
    private val defaultParams = mutableMapOf(
        Pair("lang", DynamicViewUtils.getTranslatedText(R.string.general_locale_bo, context.getString(R.string.general_locale_bo)).toString()),
        Pair("tz", gmtOffset),
        Pair("favCountry", customer?.favouriteCountryCode ?: (context as AbstractActivity).uiParams.defaultFavouriteCountry),
        Pair("external", "true"))
        .also { map ->
            customer?.platform?.run { map["platform"] = this }
        }

    /**
     * Initiates the actual file download command
     */
    fun downloadPDF() {
        val mapToPass = mutableMapOf<String, String>().also { map ->
            specificRequestQueryParams.forEach { (key, value) -> map[key] = value }
            // Defaults are copied after the request-specific values, so a key present in both maps
            // ends up with the default value.
            defaultParams.forEach { (key, value) -> map[key] = value }
            // Set last, so "brand" always overrides any value of the same key from either map.
            map["brand"] = UiParamsInitializer.AppTargetType.initWithApplicationId(BuildConfig.APPLICATION_ID).toString()
        }

        enqueueDownload(mapToPass)
    }

    /**
     * Sets up the actual download procedure
     * Makes the PDF cache request and enqueues the actual download
     *
     * @param requestQueryParams the query parameters needed for the pdf cache request
     */
    private fun enqueueDownload(requestQueryParams: Map<String, String>){
        // Requires context to be an AbstractActivity, since it is cast below to run the
        // authorization call.
        val downloadManager = appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val requestUri = buildPdfUri(requestQueryParams)
        val fileName = buildPdfFileName()

        // Get a web authorization before enqueueing the download command
        (context as AbstractActivity).let { activity ->
            with(activity) {
                with(ProgressBarJobUtils) {
                    lifecycleScope.launch {
                        // Runs in the activity's lifecycle scope, so the call is cancelled if the
                        // activity is destroyed before it returns.
                        val result = BaseRepository.safeApiCall {
                            Rest.getWebAuthorization(activity)
                        }
                        when (result) {
                            is HttpResult.Success -> {
                                // getting the web token
                                val token = result.data?.token

                                // Verify that it was successfully fetched
                                if (token != null) {

                                    // Store the cookies separately
                                    val cookies: List<String>? = result.headers?.values("Set-Cookie")
                                    // Nothing is enqueued when authorization succeeds without a
                                    // token, and no error is reported in that case.
                                    val downloadId = downloadManager.enqueue(
                                        cookies.let {
                                            // A missing Set-Cookie list becomes empty, so the
                                            // request then carries no Cookie header.
                                            createDownloadRequest(requestUri, token, fileName, it ?: emptyList())
                                        }
                                    )

                                    registerDownloadReceiver(downloadId)
                                }
                            }
                            is HttpResult.Error -> onUnSuccessResponse(result.parkeonApiError)
                        }
                    }.manageProgressbarVisibility()
                }
            }
        }
    }

    internal fun createDownloadRequest(uri: Uri, token: String, fileName: String, cookies: List<String>): DownloadManager.Request {
        return DownloadManager.Request(uri).apply {
            setDestinationInExternalPublicDir(downloadDirectory, fileName)
            addRequestHeader(WEB_AUTH_HEADER, token)
            // Each Set-Cookie value is sent as its own Cookie header, in the order received.
            cookies.forEach { cookieValue ->
                addRequestHeader(COOKIE_HEADER, cookieValue)
            }
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setTitle(fileName)
        }
    }

    /**
     * Registers a receiver that reacts to the completion of the download
     *
     * @param downloadId download id to track the progress of
     */
    internal fun registerDownloadReceiver(downloadId: Long) {
        val activity = context as AppCompatActivity
        // Receives the downloaded file's URI, which may be null. The snackbar waits until the
        // activity is resumed, so it is not shown while the app is in the background.
        val onComplete: (Uri?) -> Unit = { uri ->
            (context as LifecycleOwner).lifecycleScope.launchWhenResumed {
                val parentView = activity.findViewById<ViewGroup>(android.R.id.content)
                parentView?.let {
                    // No snackbar is shown for an activity that is already finishing.
                    if (!activity.isFinishing) {
                        showPdfSharingSnackBar(
                            parentView = it,
                            action = if (uiParams.isSendTicketByEmailEnabled) {
                                // A null label keeps the button text defined in the layout.
                                Pair<String?, () -> Unit>(null) {
                                    val sendIntent = Intent(Intent.ACTION_SEND)
                                    context.startActivity(
                                        getIntent(sendIntent, uri)
                                    )
                                }
                            } else {
                                null
                            },
                        )
                    }
                }
            }
        }
        DownloadCompleteReceiver(downloadId, activity, onComplete).run {
            // Above API 33 the receiver is registered on the activity context and not exported. On
            // older versions it is registered on the application context with no export flag.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.registerReceiver(context, this, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_NOT_EXPORTED)
            } else {
                appContext.registerReceiver(
                    this,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                )
            }
        }
    }

    /**
     * Displays a custom snackbar offering to share the downloaded PDF
     */
    internal fun showPdfSharingSnackBar(
        parentView: View,
        message: String? = null,
        action: Pair<String?, () -> Unit>? = null,
    ) {
        val snackbar = Snackbar.make(
            parentView,
            "",
            Snackbar.LENGTH_LONG,
        )
        val activity = (context as AppCompatActivity)
        // Keeps the snackbar above the bottom navigation. Without that view the anchor is null and
        // the default position is used.
        snackbar.anchorView = activity.findViewById(R.id.bottomNavigationView)

        val padding = 0

        val snackBarLayout = snackbar.view as ViewGroup
        // Zero padding lets the custom layout fill the whole snackbar.
        snackBarLayout.setPadding(padding, padding, padding, padding)


        val customSnackBar = LayoutInflater.from(context).inflate(R.layout.pdf_sharing_snackbar_layout, null, false)

        val textView = customSnackBar.findViewById<TextView>(R.id.message)
        val actionView = customSnackBar.findViewById<TextView>(R.id.action_button)

        actionView.applyTextColor(uiParams.textActionColor)
        customSnackBar.backgroundTintList = ColorStateList.valueOf(uiParams.black100)

        message?.let {
            textView.text = it
        }

        action?.let {
            actionView.visibility = View.VISIBLE
            it.first?.run { actionView.text = this }
            actionView.setOnClickListener { action.second.invoke() }
        } ?: run {
            actionView.visibility = View.GONE
        }

        // Drops the default message and action views so that only the custom layout is shown.
        snackBarLayout.run {
            // Clear all child views from the snack bar layout
            removeAllViews()

            // Add your custom view to the snack bar layout
            addView(customSnackBar)
        }
        snackbar.show()
    }

    private fun buildPdfUri(requestQueryParams: Map<String, String>): Uri {
        return Uri.Builder().run {
            scheme("https")
            // Used as the authority as it stands (a port's ':' is kept), so the string must hold only
            // a host (optionally with a port), with no scheme or path.
            encodedAuthority(appContext.getString(R.string.webSiteBaseUrl))
            appendPath("order")
            appendPath("pdf")
            requestQueryParams.forEach {
                // Uri.Builder encodes each key and value.
                appendQueryParameter(it.key, it.value)
            }
            build()
        }
    }

    private fun buildPdfFileName(): String {
        // "HH" is a 24-hour clock, so 14:05:09 gives "14-05-09" and 02:05:09 gives "02-05-09".
        return "$pdfFileName ${DateFormat.format("yyyy-MM-dd HH-mm-ss", Date())}.pdf"
    }

    companion object {
       const val WEB_AUTH_HEADER = "x-authorization-token"
       const val COOKIE_HEADER = "Cookie"

        /** The snackbar action's click, dispatched through ParkingMapClickListener: the action runs. */
        @JvmStatic
        fun onActionClick(action: Pair<String?, () -> Unit>, view: View) = action.second.invoke()
    }

    /**
     * This method builds the intent data for the share function
     * Default is to send a ticket buy email
     */
    open fun getIntent(
        sendIntent: Intent,
        uri: Uri?,
    ): Intent {
        sendIntent.apply {
            // The stream extra is set even when the URI is null.
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.mail_ticket_subject))
            type = "application/pdf"
        }
        return sendIntent
    }

}
