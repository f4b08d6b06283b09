package group.flowbird.mpp

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.DownloadManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.location.LocationRequest
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.textfield.TextInputLayout
import com.sun.net.httpserver.HttpServer
import group.flowbird.lordeno.sdk.LordenoProxy
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.ConfirmationActivity
import group.flowbird.mpp.activities.CountrySelectionActivity
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.FragmentConfirmationBinding
import group.flowbird.mpp.databinding.FragmentEmailLoginBinding
import group.flowbird.mpp.databinding.PrivateRegistrationFragmentBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.EmailLoginFragment
import group.flowbird.mpp.fragments.more.FineSearchFragment
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.customer.PersonModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.parkeonSharedPreference
import group.flowbird.transit.di.TransitRepositoryModule
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import lordeno.UI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ActivityReflector
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.reflector.Reflector.reflector
import group.flowbird.mpp.widget.FlowbirdWidget

/**
 * A customer of [country] signed up and signed in on the stand-in backend (started by the test)
 * through the app's own calls, left as the splash and the e-mail login leave the app: trademark
 * read, tokens kept, customer current. A screen's injection hands out the app's graph: its
 * repositories and view model factory. The customer's phone is [at] ([DeviceLocation]).
 */
class SignedInCustomer(email: String, category: CustomerCategory? = null, country: String = "FR", at: LatLng = DeviceLocation.PARIS) {

    private val host = FineSearchFragment().also { ApplicationParkeon.rootComponent!!.inject(it) }
    val repository get() = host.flowbirdRepository
    val customer: CustomerModel
    val secureV2Params get() = host.secureV2Params

    init {
        DeviceLocation.at = at
        val password = "Secret-123"
        customer = runBlocking {
            TrademarkSingleton.initTrademark(Rest.getTrademark().body()!!)
            val person = PersonModel(email = email, givenName = "Ann", familyName = "Lee", favouriteCountry = country, platform = "europe")
            Rest.createEmailCustomer(CustomerModel(customerId = "", login = email, person = person, customerCategory = category, medias = null), password)
            val jwt = Rest.getJwt("password", email, password, "android", "YOUR_CLIENT_ID")!!.body()!!
            // The login itself is kept encrypted in the device's key store, which Robolectric lacks.
            host.credentialsKeeper.saveJwtAccessToken(jwt.accessToken)
            host.credentialsKeeper.saveJwtRefreshToken(jwt.refreshToken)
            Rest.getCustomerAfterLogin(email)!!.body()!!
        }
        repository.accountRepository.currentCustomer = customer
        // The map's tutorial, which the map shows a customer once, was seen.
        RuntimeEnvironment.getApplication().parkeonSharedPreference.edit()
            .putBoolean(customer.login + Constants.PreferencesKey.IS_TUTORIAL_SHOWN, true).apply()
    }

    fun <T : ViewModel> viewModel(type: Class<T>): T = host.viewModelFactory.create(type)

    /** A payment account of the customer as the backend stores it. */
    fun addPaymentMethod(model: PaymentMethodModel): PaymentMethodModel =
        runBlocking { Rest.createPaymentAccount(model).body()!! }

    /** A bank card as the card form returns it, stored as the customer's default method unless told otherwise. */
    fun addCard(maskedPan: String = "XXXXXXXXXXXX1111", isDefault: Boolean = true): PaymentMethodModel = addPaymentMethod(PaymentMethodModel.create(customer.login, "stubpsp-card", "tok1",
        "VISA", maskedPan, "2030-12", "Visa", isDefault, null, null, null, "stubpsp", "Ann Lee"))

    companion object {
        /** A parking order of the signed-in customer at a zone of the data set ([pos]), sent through the app's RestApi; its id. */
        fun parkingOrder(plate: String, pos: String = "75001"): String = runBlocking {
            val order = """<div><a class="pos" href="/tm/whooshstore.com/parkFacility/v1/10/PoS/v1/$pos"/>""" +
                """<span itemprop="duration">PT1H</span><span itemprop="plate">$plate</span></div>"""
            val answer = Rest.getInstance("http://127.0.0.1:18080/").orderCreate("create", "no", null, order).body()!!
            answer.id.substringAfterLast('/')
        }

        /**
         * The PDF that the app handed to the download manager, which Robolectric doesn't run: the
         * request is fetched here, with its headers.
         */
        fun downloadedPdf(activity: Activity): String {
            val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
            idleUntil { downloads.requestCount > 0 }
            val request = shadowOf(downloads.getRequest(0))
            val connection = URL(request.uri.toString()).openConnection()
            request.requestHeaders.forEach { connection.addRequestProperty(it.first, it.second) }
            val pdf = connection.getInputStream().use { it.readBytes() }.toString(Charsets.ISO_8859_1)
            assertEquals("application/pdf", connection.contentType)
            assertTrue(pdf.startsWith("%PDF-"))
            return pdf
        }

        /**
         * The dialog of kind [T] that [activity] shows last (a progress dialog is no [android.app.AlertDialog]): the
         * screens of earlier tests may still answer their requests with dialogs.
         */
        inline fun <reified T : Dialog> shownDialog(activity: Activity): T? = ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull { dialog ->
            dialog.isShowing && generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }
        }

        /** Runs the main looper, where view models resume, until [done] or 30 s (a loaded machine answers slowly). */
        fun idleUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 30000
            while (!done() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                DeviceLocation.report()
                Thread.sleep(5)
            }
        }

        /** Clicks the row that shows [text] in a list under [root], once the list shows it. */
        fun clickRow(root: View, text: String) {
            fun views(view: View): Sequence<View> = sequenceOf(view) +
                ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { views(group.getChildAt(it)) } } ?: emptySequence())
            fun row(): View? = views(root).filterIsInstance<RecyclerView>().flatMap { list ->
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 20000)
                (0 until list.childCount).map { list.getChildAt(it) }
            }.firstOrNull { item -> views(item).any { it is TextView && it.text.toString() == text } }
            idleUntil { row() != null }
            row()!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Taps [opener] on [activity], picks [text] from the country/language list it opens and hands the pick back. */
        fun pickFromList(activity: Activity, opener: View, text: String) {
            opener.performClick()
            val pick = shadowOf(activity).nextStartedActivityForResult
            val picker = Robolectric.buildActivity(CountrySelectionActivity::class.java, pick.intent).setup().get()
            clickRow(picker.window.decorView, text)
            shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        }

        /** Fills the private registration form with [fields], accepts its terms, picks English for the account and sends it. */
        fun PrivateRegistrationFragmentBinding.send(activity: Activity, fields: Map<out TextInputLayout, String>) {
            fields.forEach { (field, text) -> field.editText!!.setText(text) }
            eulaLayout.eulaCheckbox.performClick()
            if (eulaLayout.dppCheckbox.isShown) eulaLayout.dppCheckbox.performClick()
            pickFromList(activity, languageSelectionDataLayout, "English")
            shadowOf(Looper.getMainLooper()).idle()
            floatingBottomButton.root.performClick()
        }

        /** Runs [call], letting the main looper deliver the answer, and returns the one it reported. */
        fun <T> await(call: (done: (T) -> Unit) -> Unit): T {
            val results = mutableListOf<T>()
            call { results.add(it) }
            idleUntil { results.isNotEmpty() }
            assertEquals(1, results.size)
            return results[0]
        }
    }
}

/** Taps the row of the list on top that reads [textId], scrolled to; gives the screen then on top. */
fun AbstractActivity.tapRow(textId: Int): Any {
    fun list() = supportFragmentManager.fragments.lastOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view)
    fun row() = list()?.children?.firstOrNull { it.findViewById<TextView>(R.id.time_from_label)?.text == getTranslatedString(textId) }
    // The list is scrolled through until it shows the row: its rows may come with the app's own reads.
    fun found() = row() != null || (0 until (list()?.adapter?.itemCount ?: 0)).any { position ->
        list()!!.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        row() != null
    }
    SignedInCustomer.idleUntil { found() }
    row()!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return supportFragmentManager.fragments.last()
}

/**
 * Sends the login's e-mail form filled in and declines the offers that follow (biometric login,
 * transit services); gives the intent of the main screen that the login then starts.
 */
fun LoginActivity.signInByEmail(email: String, password: String): Intent {
    SignedInCustomer.idleUntil { supportFragmentManager.fragments.any { it is EmailLoginFragment && it.isResumed } }
    FragmentEmailLoginBinding.bind(supportFragmentManager.fragments.single { it is EmailLoginFragment }.requireView()).apply {
        loginEditText.editText!!.setText(email)
        passwordEditText.editText!!.setText(password)
        loginOkButton.performClick()
    }
    val started = mutableListOf<Intent>()
    SignedInCustomer.idleUntil {
        SignedInCustomer.shownDialog<AlertDialog>(this)?.getButton(DialogInterface.BUTTON_NEGATIVE)?.performClick()
        generateSequence { shadowOf(this).nextStartedActivity }.toCollection(started)
        started.any { it.component?.className == MainActivity::class.java.name }
    }
    return started.last { it.component?.className == MainActivity::class.java.name }
}

/**
 * As on a device, starting an activity that neither the manifest nor the device's own apps declare
 * throws: the device has Android's permission dialog and chooser, a browser, a PDF viewer and the
 * wallet app, which opens the wallet's save links.
 */
fun checkActivities() {
    val app = RuntimeEnvironment.getApplication()
    fun deviceApp(component: ComponentName, filter: IntentFilter) = shadowOf(app.packageManager).run {
        addActivityIfNotPresent(component)
        addIntentFilterForActivity(component, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }
    deviceApp(ComponentName(app.packageManager.permissionControllerPackageName, "GrantPermissions"),
        IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS))
    deviceApp(ComponentName("android", "Chooser"), IntentFilter(Intent.ACTION_CHOOSER))
    deviceApp(ComponentName("device.browser", "Browser"), IntentFilter(Intent.ACTION_VIEW).apply {
        addDataScheme("http")
        addDataScheme("https")
    })
    deviceApp(ComponentName("device.pdf", "PdfViewer"), IntentFilter(Intent.ACTION_VIEW, "application/pdf").apply {
        listOf("http", "https", "content").forEach(::addDataScheme)
    })
    deviceApp(ComponentName("device.dialer", "Dialer"), IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("tel") })
    deviceApp(ComponentName("com.google.android.apps.walletnfcrel", "Wallet"), IntentFilter(Intent.ACTION_VIEW).apply {
        addDataScheme("https")
        addDataAuthority("pay.google.com", null)
    })
    shadowOf(app).checkActivities(true)
}

/** As on a device with no widget of the app on its home screen, whose updates Robolectric's widget manager can't take for none. */
fun noWidgetPlaced() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<FlowbirdWidget>().forEach(app::unregisterReceiver)
}

/**
 * As on a device: the exact alarms that the manifest asks for are allowed, and the widget's receiver,
 * which Android makes after the application's start (Robolectric makes it before), has the app's graph.
 */
fun deviceReceivers() {
    val app = RuntimeEnvironment.getApplication()
    ShadowAlarmManager.setCanScheduleExactAlarms(app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        .requestedPermissions!!.contains(Manifest.permission.SCHEDULE_EXACT_ALARM))
    shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<FlowbirdWidget>()
        .forEach { ApplicationParkeon.rootComponent!!.inject(it) }
    // A new process: no sessions or request time of an earlier test's widget (the JVM keeps its statics).
    FlowbirdWidget.dataItems = null
    FlowbirdWidget.lastCheck = 0
    FlowbirdWidget.onRequest = false
    // Nor its data manager, whose preferences would tell the listeners of earlier tests' screens (until collected).
    FlowbirdWidget.SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(FlowbirdWidget.WidgetDataManager,
        FlowbirdWidget.WidgetDataManager::class.java.getDeclaredConstructor(Context::class.java).apply { isAccessible = true }.newInstance(app))
}

/**
 * The device's location service: the platform's providers (Robolectric's location manager; the
 * fused provider of Play services isn't on this host, see [NoPlayServicesLocation]) have a fix at
 * [at], and the app may use them, as a user allowed before. [report] gives the fix to a provider's
 * listeners as soon as a new one asks it for updates; the harness calls it whenever it runs the main
 * looper (idleUntil, AppStart).
 */
object DeviceLocation {
    /** Beside the Louvre zone of the stand-in's data set. */
    @JvmField val PARIS = LatLng(48.8600, 2.3380)
    @JvmStatic var at: LatLng = PARIS
    private var served: List<LocationRequest> = emptyList()

    @JvmStatic fun allow(app: Application) =
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    @JvmStatic fun report() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        val requests = manager.allProviders.flatMap { provider ->
            val asked = shadowOf(manager).getLocationRequests(provider)
            if (asked.any { request -> served.none { it === request } }) {
                shadowOf(manager).simulateLocation(Location(provider).apply {
                    latitude = at.latitude
                    longitude = at.longitude
                    accuracy = 5f
                    time = System.currentTimeMillis()
                    elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
            }
            asked
        }
        served = requests
    }
}

/**
 * The stand-in backend for each test (`@get:Rule val backend = StandInBackendRule()`), with the key
 * store that the login's credentials need and the device's location ([DeviceLocation]). Rest
 * outlives the application that each test makes anew: its localized api, which the application's
 * init took from the clients cached for the one before, is built again for this one. Unless
 * [firstStart], the app was started before: the login's onboarding was seen. Unless [widgetPlaced],
 * no widget of the app is on the home screen ([noWidgetPlaced]).
 */
class StandInBackendRule(private val firstStart: Boolean = false, private val widgetPlaced: Boolean = false) : ExternalResource() {
    private lateinit var server: HttpServer

    override fun before() {
        checkActivities()
        deviceReceivers()
        // A placed widget also updates id 0 (an update broadcast's own id), which the device's service ignores and Robolectric's can't.
        if (!widgetPlaced) noWidgetPlaced() else RuntimeEnvironment.getApplication().let {
            shadowOf(AppWidgetManager.getInstance(it)).bindAppWidgetId(0, ComponentName(it, FlowbirdWidget::class.java))
        }
        server = StandInBackend.start()
        createManifestProviders()
        AndroidKeyStoreForTests.install()
        DeviceLocation.allow(RuntimeEnvironment.getApplication())
        DeviceLocation.at = DeviceLocation.PARIS
        Rest.initLocalizedBaseUrl("")
        if (!firstStart) PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putBoolean("firstStartTuto", false).apply()
    }

    override fun after() {
        // As the process ends: the test's screens are destroyed, so that their work stops with them.
        val stages = ActivityLifecycleMonitorRegistry.getInstance()
        listOf(Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.STOPPED, Stage.CREATED).forEach { stage ->
            stages.getActivitiesInStage(stage).forEach { activity ->
                runCatching {
                    val instrumentation = InstrumentationRegistry.getInstrumentation()
                    if (stage == Stage.RESUMED) instrumentation.callActivityOnPause(activity)
                    if (stage in listOf(Stage.RESUMED, Stage.PAUSED, Stage.STARTED))
                        reflector(ActivityReflector::class.java, activity).performStop(true, "stop()")
                    instrumentation.callActivityOnDestroy(activity)
                }.onFailure { System.err.println("TEARDOWN " + activity + " " + it) }
            }
        }
        server.stop(0)
        // The next test starts the app anew: the screens of this one stop hearing its notifications.
        NotificationCenter::class.java.getDeclaredField("observers").apply { isAccessible = true }
            .let { (it.get(null) as MutableCollection<*>).clear() }
    }
}

/**
 * Android creates the content providers that the manifest declares as the app starts (the Facebook
 * SDK starts from one); Robolectric doesn't.
 */
fun createManifestProviders() {
    val app = RuntimeEnvironment.getApplication()
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
    }
}

/**
 * The ticketing API for each test, on a free port of this machine: [answer] gives the requests
 * under a path their code and text, from their path and body; each request is counted under its
 * method and path ([hitsOf]). [proxy] and [connection] are the app's ticketing SDK pointed at it.
 */
class TicketingApiRule : ExternalResource() {
    private lateinit var server: HttpServer
    private val hits = ConcurrentHashMap<String, AtomicInteger>()

    fun proxy() = LordenoProxy(ApplicationProvider.getApplicationContext(), "http://127.0.0.1:${server.address.port}/")

    fun connection(proxy: LordenoProxy = proxy()): UI =
        TransitRepositoryModule().provideTicketingSdkConnection(ApplicationProvider.getApplicationContext(), proxy)

    fun answer(prefix: String, response: (path: String, body: String) -> Pair<Int, String>) {
        server.createContext("/$prefix") { exchange ->
            val path = exchange.requestURI.path.trimStart('/')
            hits.getOrPut("${exchange.requestMethod} $path") { AtomicInteger() }.incrementAndGet()
            val bytes = response(path, exchange.requestBody.readBytes().decodeToString()).let { (code, text) ->
                text.toByteArray().also { exchange.sendResponseHeaders(code, if (it.isEmpty()) -1 else it.size.toLong()) }
            }
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun hitsOf(request: String) = hits[request]?.get() ?: 0

    override fun before() {
        checkActivities()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
    }

    override fun after() = server.stop(0)
}

/**
 * The confirmation screen that [activity] opened for its result, started as Android does: its
 * views; [close] is its OK, whose result goes back to [activity].
 */
class ConfirmationScreen(private val activity: Activity) {
    private val request: Intent
    private val screen: ConfirmationActivity
    val views: FragmentConfirmationBinding

    init {
        SignedInCustomer.idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        request = shadowOf(activity).nextStartedActivityForResult.intent
        screen = Robolectric.buildActivity(ConfirmationActivity::class.java, request).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        views = FragmentConfirmationBinding.bind(screen.supportFragmentManager.fragments.single { it.view != null }.requireView())
    }

    fun close() {
        views.okButton.performClick()
        shadowOf(activity).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }
}
