/*
 * Base activity that the app's screens extend: it shows, stacks and clears fragments in the
 * content container, forwards analytics calls to the tracking manager, and styles the toolbar,
 * status bar and search view from the white-branding UI parameters. Lifecycle callbacks keep the
 * resumed and stopped flags that other methods read. A stack clear asked for while the activity is
 * not resumed is held in a pending flag and run in onPostResume. Every analytics call goes through
 * analyticsManager, so all tracking does nothing when analytics are disabled in uiParams.
 */
package group.flowbird.mpp.activities

import android.app.TaskStackBuilder
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import group.flowbird.mpp.R
import group.flowbird.mpp.analytics.AnalyticsInterface
import group.flowbird.mpp.analytics.FATrackManager
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.extensions.onQueryTextChangedListener
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.translation.SharedPreferencesManager
import group.flowbird.mpp.whitebranding.FontManager
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

import java.util.Date

import kotlinx.coroutines.flow.first

abstract class AbstractActivity : UserLanguageSyncActivity(), AnalyticsInterface {

    /**
     * True from onStop until the next onStart, and true before the first start; only this class
     * can set it.
     */
    var isStopped = true
        private set

    /**
     * Set in onPostResume and cleared in onPause; clearStackFragmentAllowStateLoss reads it to
     * decide whether popping the back stack now is allowed.
     */
    private var resumed: Boolean = false

    /**
     * Set when a stack clear is requested while not resumed; onPostResume runs the clear and
     * resets it.
     */
    private var clearStackPending: Boolean = false

    // Fragment found in the content container
    protected val contentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(CONTENT_FRAGMENT_CONTAINER)
    /** The fragments that the fragment manager holds now. */
    protected val currentFragmentsInStack: List<Fragment>
        /**
         * The JvmName gives the getter a JVM name other than the default one.
         */
        @JvmName("fragmentsInStack") get() = supportFragmentManager.fragments

    /**
     * Incremented in onStart and decremented in onStop, so it is 1 while this instance is started
     * and 0 otherwise.
     */
    protected var appActivityCounter = 0

    /**
     * Null whenever app analytics are disabled, which turns every tracking method below into a
     * no-op through the safe calls.
     */
    private val analyticsManager: FATrackManager?
        get() = if (uiParams.isAppAnalyticsEnabled) faTrackManager else null

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // Below API 26 (O), the override is skipped when the activity's uiMode already equals the
        // application's uiMode; in every other case it is passed to the superclass.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O &&
            resources.configuration.uiMode == applicationContext.resources.configuration.uiMode
        )
            return
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * Pops the back stack one entry at a time until the last fragment held by the manager is
     * exactly targetFragment (a subclass does not match) or the stack is empty, so a missing
     * target empties the stack.
     */
    fun backToFragment(targetFragment: Class<Fragment>) {
        val fragmentManager = supportFragmentManager
        while (true) {
            // Popping goes on until the target class is last, or until nothing more can be
            // popped.
            if (fragmentManager.fragments.lastOrNull()?.javaClass == targetFragment) {
                break
            } else if (!fragmentManager.popBackStackImmediate()) {
                break
            }
        }
    }

    override fun checkThirdPartyAppInstalled(appPackage: String?): Boolean {
        // A null package gives false; otherwise the package counts as installed when the package
        // manager returns a launch intent for it.
        return appPackage?.let { packageManager.getLaunchIntentForPackage(it) } != null
    }

    /**
     * Remove all fragments in back stack.
     */
    open fun clearStackFragment() {
        // The count is read once before the loop; a single inclusive pop with a null name already
        // pops every entry, so the later passes find nothing left to pop.
        val count: Int = supportFragmentManager.backStackEntryCount
        var i = 0
        while (i < count) {
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            ++i
        }
    }

    /**
     * Pops the stack now if the activity is resumed; otherwise it records the request and
     * onPostResume performs it, so no pop runs while the activity is paused.
     */
    fun clearStackFragmentAllowStateLoss() {
        if (resumed) {
            clearStackFragment()
            clearStackPending = false
        } else {
            clearStackPending = true
        }
    }

    /**
     * Clear all user data in this session.
     */
    protected fun clearUserData() {
        // Resets the account, removes the social sign-in data and drops the stored ThreatMetrix
        // session id.
        flowbirdRepository.accountRepository.reset()
        credentialsKeeper.setSocialAuthData(null)
        SharedPreferencesManager.getInstance().clearThreatMetrixSessionId()
    }

    /**
     * Return a [Fragment] corresponding to `canonicalName` (the fully qualified class name of a [Fragment] subclass).
     *
     * @return a [Fragment] instance of class `canonicalName`.
     */
    protected fun getFragment(canonicalName: String, bundle: Bundle?): Fragment {
        // Creates the fragment through the manager's fragmentFactory with this activity's
        // classLoader; the bundle is set as arguments only when it is not null, so a null bundle
        // leaves the arguments untouched.
        val fragment: Fragment = if (bundle == null) {
            supportFragmentManager.fragmentFactory.instantiate(classLoader, canonicalName)

        } else {
            val instance = supportFragmentManager.fragmentFactory.instantiate(classLoader, canonicalName)
            instance.arguments = bundle
            instance
        }
        return fragment
    }

    /**
     * Show the fragment specified by `canonicalName`
     * (the fully qualified class name of a [Fragment] subclass) in the content container.
     *
     * @param canonicalName Fully qualified name of the Fragment class
     */
    override fun goToFragment(canonicalName: String?) {
        // Passes no arguments bundle.
        goToFragment(canonicalName, null)
    }

    fun goToGASWarningActivity() {
        // Starts the GAS warning screen with an empty options bundle, leaving this activity on the
        // stack.
        ContextCompat.startActivity(
            this@AbstractActivity, Intent(
                this@AbstractActivity,
                GASWarningActivity::class.java
            ), bundleOf()
        )
    }

    override fun goToLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        // CLEAR_TOP with NEW_TASK removes activities above an existing login screen, and finish
        // then closes this one as well.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    override fun goToPlayMarket(appPackage: String) {
        try {
            // Tries the market: URI first; if no activity handles it, the
            // ActivityNotFoundException sends the user to the web store page instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackage")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackage")
                )
            )
        }
    }

    fun hideSoftKeyboard() {
        val currentFocus = currentFocus
        // Does nothing when no view has focus; otherwise clears the focus and hides the keyboard
        // using that view's window token.
        currentFocus?.let {
            it.clearFocus()

            val systemService = getSystemService(Context.INPUT_METHOD_SERVICE)
            val imm = systemService as InputMethodManager

            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    protected fun isActivityFinishingOrDestroyed(): Boolean {
        // Navigation methods check this and skip fragment transactions when it is true.
        return isDestroyed || isFinishing()
    }

    fun isFpsActive(): Boolean {
        val userSession = flowbirdRepository.accountRepository.currentCustomer
        // Requires a signed-in customer and FPS enabled in uiParams, plus either FPS active for
        // the customer's favourite deployment country or fines active on the customer's mpp data;
        // an unknown country or missing mpp counts as false.
        return userSession != null && uiParams.isFPSEnabled &&
                (TrademarkSingleton.getDeploymentCountry(userSession.favouriteCountryCode)
                    ?.fpsActive ?: false ||
                        flowbirdRepository.accountRepository.currentCustomer?.mpp?.isFineActive ?: false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to every fragment the manager holds, whatever request started it.
        for (f in currentFragmentsInStack) {
            f.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun setLightStatusBars(window: Window, set: Boolean) {
        // True asks for dark status bar icons suited to a light background.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
            set
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dm = resources.displayMetrics
        // Records the screen size as a user property in the form width x height in pixels, for
        // example 1080x2400; it is dropped when analytics are disabled.
        setAnalyticsUserProperty(
            getString(R.string.firebase_analytics_user_property_screen_resolution),
            dm.widthPixels.toString() + "x" + dm.heightPixels
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home (up) button is handled; any other item returns false without calling the
        // superclass.
        if (item.itemId == android.R.id.home) {
            val upIntent = supportParentActivityIntent
            if (upIntent != null) {
                // When the parent is not in the current task, a new task is built holding the
                // parent and this activity finishes; otherwise it navigates up within the task.
                // Home returns true even when there is no parent intent.
                if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    TaskStackBuilder.create(this)
                        .addNextIntent(upIntent)
                        .startActivities()
                    finish()
                } else {
                    NavUtils.navigateUpTo(this, upIntent)
                }
            }
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag before any later stack clear makes that clear wait for the next
        // onPostResume.
        resumed = false
    }

    override fun onPostResume() {
        super.onPostResume()
        resumed = true
        // Runs a stack clear requested while the activity was not resumed, now that the state is
        // resumed again.
        if (clearStackPending) {
            clearStackFragment()
            clearStackPending = false
        }
    }

    override fun onStart() {
        super.onStart()
        isStopped = false
        ++appActivityCounter
    }

    override fun onStop() {
        // The flag and counter change before the superclass call, so code running during
        // super.onStop already sees the stopped state.
        isStopped = true
        --appActivityCounter
        super.onStop()
    }

    /**
     * Removes the current fragment
     */
    protected fun removeContentFragment() {
        val fragment = contentFragment
        // Removes the fragment only when it is added; an empty container does nothing.
        if (fragment != null && fragment.isAdded) {
            removeFragment(fragment)
        }
    }

    private fun removeFragment(
        contentFragment: Fragment,
    ) {
        // The removal goes on the back stack under the fragment's canonical class name, so
        // pressing back brings it back; commitAllowingStateLoss lets it run after state was saved.
        supportFragmentManager.beginTransaction()
            .remove(contentFragment)
            .addToBackStack(contentFragment.javaClass.canonicalName)
            .commitAllowingStateLoss()
    }


    protected fun replaceContentFragment(
        canonicalName: String,
        addToBackStack: Boolean,
        fragment: Fragment,
    ) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The class name is also the tag, which the name-based lookups by tag rely on.
        fragmentTransaction.replace(CONTENT_FRAGMENT_CONTAINER, fragment, canonicalName)
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(canonicalName)
        }
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun setAnalyticsUserId(userId: String) {
        // Sets the id both as a user property and as the analytics user id.
        analyticsManager?.setUserProperty(getString(R.string.analytics_tag_properties_user_id), userId)
        analyticsManager?.setUserId(userId)
    }

    fun setAnalyticsUserProperty(propName: String, propValue: String) {
        analyticsManager?.setUserProperty(propName, propValue)
    }

    fun setDefaultToolbar(toolbar: Toolbar?, isBackButtonNeeded: Boolean = false, title: String? = null) {
        if (toolbar == null) return
        setToolbar(this, toolbar, uiParams, title, fontManager, isBackButtonNeeded)
    }

    fun setStatusBarTransparency(isTransparent: Boolean) {
        // Do nothing if required transparency is the same as the current window transparency
        if (isTransparent == (window.statusBarColor == Color.TRANSPARENT)) return

        val desiredFlags =
            if (isTransparent) View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE else 0
        // Opaque mode restores the branded status bar color from uiParams.
        val desiredColor = if (isTransparent) Color.TRANSPARENT else uiParams.statusBarColor
        getWindow()?.let {
            it.decorView.systemUiVisibility = desiredFlags
            // Transparent mode also asks for dark status bar icons, and opaque mode for light
            // ones.
            setLightStatusBars(it, isTransparent)
            it.statusBarColor = desiredColor
        }

    }

    fun setUpSearchAction(
        menu: Menu,
        onTextChange: (String) -> Unit,
        queryHintId: Int? = null,
        isIconifiedByDefault: Boolean = true,
        initialQuery: String? = null
    ) {
        // Nothing is set up when the item's action view is not a SearchView.
        val searchView = menu.findItem(R.id.search).actionView as? SearchView
        if (searchView != null) {
            searchView.setIconifiedByDefault(isIconifiedByDefault)
            searchView.setFocusable(true)
            if (queryHintId != null) {
                searchView.queryHint = getTranslatedString(queryHintId)
            }
            if (initialQuery != null) {
                searchView.setQuery(initialQuery, false)
            }
            // Registers onTextChange through the onQueryTextChangedListener extension.
            searchView.onQueryTextChangedListener(onTextChange)

            // Collapsed search uses the navigation bar action colour, expanded search uses white
            val searchColor = if (isIconifiedByDefault) uiParams.navBarActionColor else uiParams.white100
            searchView.findViewById<ImageView>(R.id.search_button)?.applyTintColorOnImageView(searchColor)
            searchView.findViewById<ImageView>(R.id.search_close_btn)?.applyTintColorOnImageView(searchColor)
            searchView.findViewById<ImageView>(R.id.search_mag_icon)?.applyTintColorOnImageView(searchColor)
            (searchView.findViewById<View>(R.id.search_edit_frame) as? LinearLayout)?.let {
                (it.layoutParams as? LinearLayout.LayoutParams)?.leftMargin = 0
            }
            (searchView.findViewById<View>(R.id.search_src_text) as? EditText)?.let {
                it.setTextColor(searchColor)
                // The hint uses the same color at half alpha, so it stays readable next to the
                // typed text.
                it.setHintTextColor(UiParamsSetter.applyAlphaToColor(searchColor, 0.5f))
            }
            // Requesting focus and then setting the iconified state last makes the view open or
            // collapse according to isIconifiedByDefault after all the styling above.
            searchView.requestFocus()
            searchView.isIconified = isIconifiedByDefault
        }
    }

    protected fun setUserAnalyticsProperties(): String? {
        // Returns the customer's hashed id after sending it and the user properties; returns null
        // with nothing sent when there is no customer or no hashed id.
        val currentCustomer = flowbirdRepository.accountRepository.currentCustomer
        if (currentCustomer == null) {
            return null
        } else {
            val hashId = currentCustomer.person.hashedId
            if (hashId != null) {
                setAnalyticsUserId(hashId)
                setAnalyticsUserProperty(
                    getString(R.string.firebase_analytics_user_property_country),
                    currentCustomer.person.favouriteCountry ?: uiParams.defaultFavouriteCountry
                )
                setAnalyticsUserProperty(
                    getString(R.string.firebase_analytics_user_property_category),
                    currentCustomer.category.toString()
                )
                return hashId
            }
            return null
        }
    }

    /**
     * Show Rate us if it's possible
     */
    fun showRateUsInApp(onEnd: Boolean = false) {
        // The block waits until the activity is at least started, then reads the current rater
        // state from the flow once with first.
        lifecycleScope.launchWhenStarted {
            val appRater = sharedPreferences.appRaterFlow.first()
            if (onEnd) {
                // On the end of a purchase, one more bought ticket is counted before deciding
                // whether to show the review prompt.
                appRater.boughtTicketsCount = appRater.boughtTicketsCount + 1
            }
            appRater.showInAppReview(this@AbstractActivity, uiParams)
            // The updated rater values are written back after the prompt logic has run.
            sharedPreferences.updateAppRaterValues(appRater)
        }
    }

    override fun trackCampaignUserType(screenName: String, category: CustomerCategory) {
        analyticsManager?.trackCampaignUserType(screenName, category)
    }

    override fun trackEvent(category: String, action: String, label: String?, value: Long?) {
        analyticsManager?.trackEvent(category, action, label, value)
    }

    override fun trackEvent(eventName: String, params: Bundle?) {
        analyticsManager?.trackEvent(eventName, params)
    }

    /**
     * Post a screen view to Firebase Analytics
     * [AbstractActivity.trackScreen]
     *
     * @param screenNameId String resource id of the screen name
     */
    override fun trackScreen(screenNameId: Int, params: List<Pair<Int, String>>?) {
        // A screen name id that is not found leaves localId null, and then nothing is tracked.
        var localId: String? = null
        try {
            localId = getString(screenNameId)
        } catch (e: Resources.NotFoundException) {
            //Incorrect resources id for one of the value
        }
        // Each parameter key id is resolved separately; a key that is not found becomes an empty
        // string and its value is still sent.
        val parametersPairs = params?.map {
            Pair(
                try {
                    getString(it.first)
                } catch (e: Resources.NotFoundException) {
                    ""
                }, it.second
            )
        }
        if (localId != null) {
            trackScreen(localId, parametersPairs)
        }
    }

    /**
     * Post a screen view to Firebase Analytics
     * [AbstractActivity.trackScreen]
     *
     * @param screenName Name of the screen
     */
    override fun trackScreen(screenName: String, params: List<Pair<String, String>>?) {
        analyticsManager?.trackScreen(screenName, params)
    }

    fun trackScreenWithMetric(screenName: String, index: Int, customMetric: Float) {
        analyticsManager?.trackScreenWithMetric(screenName, index, customMetric)
    }

    override fun trackUserTimings(timingIntervalMilliseconds: Long, timingName: String?) {
        analyticsManager?.trackUserTimings(timingIntervalMilliseconds, timingName)
    }

    /**
     * Show the fragment specified by `canonicalName`
     * (the fully qualified class name of a [Fragment] subclass) in the content container.
     *
     * @param canonicalName Fully qualified name of the Fragment class
     * @param replace True to replace the content fragment; otherwise the fragment is added
     * on top of it and put on the back stack
     */
    override fun goToFragment(canonicalName: String?, args: Bundle?, replace: Boolean?) {
        // Uses the activity's own fragment manager for the already-loaded check.
        goToFragment(supportFragmentManager, canonicalName, args, replace)
    }

    /**
     * Show the fragment specified by `canonicalName`
     * (the fully qualified class name of a [Fragment] subclass) in the content container,
     * unless `fragMan` already holds a fragment with that tag.
     *
     * @param canonicalName Fully qualified name of the Fragment class
     * @param replace True to replace the content fragment; otherwise the fragment is added
     * on top of it and put on the back stack
     */
    override fun goToFragment(fragMan: FragmentManager, canonicalName: String?, args: Bundle?, replace: Boolean?) {
        // The keyboard is hidden even when nothing else is done.
        hideSoftKeyboard()

        // A null or empty name, or a finishing or destroyed activity, ends the call without a
        // transaction.
        if (canonicalName?.isNotEmpty() == true && !isActivityFinishingOrDestroyed()) {
            // The check is made on fragMan, while findOrCreateFragment and the transaction below
            // use supportFragmentManager.
            val alreadyLoadedFragment = fragMan.findFragmentByTag(canonicalName)

            if (alreadyLoadedFragment == null) {
                val fragment = findOrCreateFragment(canonicalName, args, true)
                val transaction = supportFragmentManager.beginTransaction()
                // Only true replaces, with a fade; null or false adds the fragment over the
                // current content with a slide and puts it on the back stack under its class name.
                if (replace == true) {
                    // ANIMATION
                    transaction.setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )

                    transaction.replace(
                        CONTENT_FRAGMENT_CONTAINER,
                        fragment,
                        canonicalName
                    )


                } else {
                    transaction.setCustomAnimations(
                        R.anim.slide_in_right,
                        android.R.anim.slide_out_right,
                        R.anim.slide_in_right,
                        android.R.anim.slide_out_right
                    )
                    transaction.add(
                        CONTENT_FRAGMENT_CONTAINER,
                        fragment,
                        canonicalName
                    )
                    transaction.addToBackStack(canonicalName)

                }
                // commitAllowingStateLoss lets the transaction run even after the activity state
                // has been saved.
                transaction.commitAllowingStateLoss()
            }
        }
    }

    private fun findOrCreateFragment(canonicalName: String, args: Bundle?, reuseExisting: Boolean?): Fragment {
        val fragment: Fragment
        // With reuse, a fragment already tagged with the class name in supportFragmentManager is
        // returned instead of a new one; otherwise, or when none is found, getFragment builds a
        // new instance with args. A reused fragment keeps its own arguments.
        if (reuseExisting == true) {
            val foundFragment = supportFragmentManager.findFragmentByTag(canonicalName)
            fragment = foundFragment ?: getFragment(canonicalName, args)
        } else {
            fragment = getFragment(canonicalName, args)
        }
        return fragment
    }

    /**
     * Replace the [AbstractActivity.contentFragment] with a new one specified by `canonicalName`
     * (the fully qualified class name of a [Fragment] subclass).
     *
     * @return the new Fragment or `null` if the activity is destroyed or finishing
     */
    protected fun goToFragment(
        canonicalName: String,
        bundle: Bundle?,
        reuseExistingFragment: Boolean,
        addToBackStack: Boolean
    ): Fragment? {
        // Returns null without a transaction when the activity is finishing or destroyed.
        if (isActivityFinishingOrDestroyed()) {
            return null
        }

        val fragment = findOrCreateFragment(canonicalName, bundle, reuseExistingFragment)
        // The fragment always replaces the container content; addToBackStack only decides whether
        // back can undo it.
        replaceContentFragment(canonicalName, addToBackStack, fragment)
        return fragment
    }

    /**
     * Replaces the content fragment with the one named `canonicalName`, put on the back stack when
     * `addToStack` is true.
     */
    fun goToFragment(canonicalName: String?, addToStack: Boolean, args: Bundle? = null): Fragment? =
        canonicalName?.let { goToFragment(it, args, true, addToStack) }

    companion object {
        /** The view id of the content fragment container. */
        @JvmField
        val CONTENT_FRAGMENT_CONTAINER = R.id.content_frame
        /**
         * Held in the companion, so one value is shared by every activity.
         */
        private var lastProfilingTime: Date? = null

        @JvmStatic
        val lasProfilingTimne: Date?
            get() = lastProfilingTime

        /**
         * Logs the date under the ProfiledTime tag and stores it for the getter above.
         */
        @JvmStatic
        fun setLastProfilingTime(date: Date) {
            Log.d("ProfiledTime", date.toString())
            lastProfilingTime = date
        }

        /** The toolbar's back arrow click, dispatched through ViewDispatchClickListener. */
        fun onNavigationClick(activity: AppCompatActivity, view: View) = activity.onBackPressed()

        /**
         * Applies the branding to a toolbar for any AppCompatActivity, so it does not depend on
         * this class's own fields.
         */
        @JvmStatic
        fun setToolbar(
            activity: AppCompatActivity,
            tb: Toolbar,
            uiParams: UiParams,
            title: String?,
            fontManager: FontManager,
            isBackButtonNeeded : Boolean
        ) {
            activity.run {
                setSupportActionBar(tb)

                // The back arrow is shown when the fragment back stack has entries or the caller
                // asks for it; a tap calls onBackPressed.
                if (supportFragmentManager.backStackEntryCount > 0 || isBackButtonNeeded) {
                    supportActionBar?.apply {
                        setDisplayHomeAsUpEnabled(true)
                        setDisplayShowHomeEnabled(true)
                        tb.navigationIcon?.applyTintColorOnDrawable(uiParams.navigationBarTextColor)
                        tb.setNavigationOnClickListener {
                            activity.onBackPressed()
                        }
                    }
                }
                // A left-to-right gradient of the two branded colors with square corners replaces
                // the solid tint color when gradients are enabled.
                if (uiParams.navBarGradientEnabled) {
                    val gd =
                        GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            intArrayOf(
                                uiParams.navBarGradientFirstColor,
                                uiParams.navBarGradientSecondColor
                            )
                        )
                    gd.cornerRadius = 0f
                    tb.background = gd
                } else tb.setBackgroundColor(uiParams.navigationBarTintColor)
                // The title starts empty, so with the logo enabled no text title is shown and the
                // logo image is made visible instead.
                this.title = ""
                if (!uiParams.isNavBarLogoEnabled) {
                    this.title = getString(R.string.general_app_name)
                    tb.setTitleTextColor(uiParams.navigationBarTextColor)

                    if (uiParams.fontFamily != "systemDefault") {
                        // The font loads through a callback; when it arrives, the activity title
                        // becomes the title argument, or the app name, colored and set in the
                        // font. The typeface span needs API 28 (P) and is skipped below it.
                        fontManager.getFont(uiParams.fontFamily, null) { typeface ->
                            // Show the title in the loaded font
                            val text = SpannableString(title ?: activity.getString(R.string.general_app_name))
                            text.setSpan(
                                ForegroundColorSpan(uiParams.navigationBarTextColor),
                                0,
                                text.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            if (typeface != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                text.setSpan(TypefaceSpan(typeface), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            activity.title = text
                        }
                    }
                } else {
                    tb.findViewById<ImageView>(R.id.imageToolbar)?.visibility = View.VISIBLE
                }
                // Copies the title known now (empty or the app name) to the toolbar; a font
                // callback that runs later replaces the activity title.
                tb.title = this.title
            }
        }
    }

}
