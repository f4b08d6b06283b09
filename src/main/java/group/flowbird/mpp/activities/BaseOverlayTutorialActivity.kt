/*
 * Base activity for an onboarding overlay made of swipeable pages. Subclasses build the page views
 * through a suspend call, and onCreate, inside a main-thread coroutine scope, then adds dot
 * indicators to each page, hands the pages to a ViewPager adapter and wires up the close button
 * and both arrows. Each page change reports an analytics step from the 1-based position and the
 * matching entry of titles, and the first step is reported as soon as the pages are built. Leaving
 * goes through gotoValidateExistedToken, which may first open card validation and then sets
 * RESULT_OK and closes. The scope is cancelled in onDestroy, which stops any page build still
 * running.
 */
package group.flowbird.mpp.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.ActivityTutorialOverlayBinding
import group.flowbird.mpp.enumeration.CreditCardAction
import group.flowbird.mpp.initializers.SwipeIndicatorInitializer
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import group.flowbird.mpp.whitebranding.ui.common.activities.getUiParams

abstract class BaseOverlayTutorialActivity : ScreenTrackAbstractActivity(), CoroutineScope {
    /**
     * Scope on the main dispatcher that backs coroutineContext, so the launch in onCreate runs its
     * UI work on the main thread; it is cancelled in onDestroy.
     */
    private val scope = MainScope()

    override val uiParams: UiParams by lazy { UiParamsPresenter().uiParams }
    /**
     * Lazy because resources can only be read once the activity is attached to its context, which
     * has not happened yet while fields are initialised.
     */
    protected val defaultMargin by lazy { resources.getDimensionPixelSize(R.dimen.default_margin) }

    protected lateinit var binding: ActivityTutorialOverlayBinding
    /**
     * Page titles in page order, used to name analytics steps; entry i belongs to page i, and
     * onCreate reads titles[0], so subclasses must fill it by the time getTutorialPages returns.
     */
    protected val titles: ArrayList<String> = arrayListOf()

    init {
        // Injection runs at construction, before onCreate; when the root component is null,
        // nothing is injected.
        ApplicationParkeon.rootComponent?.inject(this)
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Builds the pages in display order; it is called once from the coroutine in onCreate, and the
     * size of the list sets both the page count and the number of dots on each page.
     */
    protected abstract suspend fun getTutorialPages(layoutInflater: LayoutInflater): ArrayList<View>

    @SuppressLint("InflateParams")
    protected fun getLabel(inflater: LayoutInflater): TextView {
        // Inflated without a parent, so the caller must add the label to a page; the root of
        // tutorial_text must be a TextView or the cast fails.
        return inflater
            .inflate(R.layout.tutorial_text, null, false) as TextView
    }

    private fun addPageIndicators(selectedIndex: Int, pageView: View, pagesCount: Int) {
        // Each page needs its own indicator_container; a page without one gets no dots because of
        // the safe call below.
        val indicatorContainer = pageView.findViewById<LinearLayout>(R.id.indicator_container)
        val indicators: ArrayList<ImageView> =
            SwipeIndicatorInitializer.getIndicators(this, -1, pagesCount)
        SwipeIndicatorInitializer.selectIndicator(indicators,
            uiParams.primary100,
            -1,
            selectedIndex)
        indicators.forEach { indicator -> indicatorContainer?.addView(indicator) }
    }

    /**
     * Each access creates a new full-size vertical layout with top padding, so every call returns
     * a separate page.
     */
    protected val emptyPage: LinearLayout
        get() = LinearLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            orientation = LinearLayout.VERTICAL
            setPadding(0, resources.getDimensionPixelSize(R.dimen.tutorial_text_padding), 0, 0)
        }

    /**
     * Serves a fixed list of prebuilt views: instantiateItem attaches the view at that position
     * and returns the view itself as the key, isViewFromObject compares by equality, and
     * destroyItem detaches it so the same view can be attached again later.
     */
    protected inner class TutorialAdapter(val views: List<View>) : PagerAdapter() {
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getCount(): Int {
            return views.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = views[position]
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view == o
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutorialOverlayBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Everything below, including the adapter and the click listeners, is set only after
        // getTutorialPages returns; until then the pager is empty and the buttons do nothing.
        launch {
            val views: ArrayList<View> = getTutorialPages(LayoutInflater.from(this@BaseOverlayTutorialActivity))

            for ((index, view) in views.withIndex()) {
                addPageIndicators(index, view, views.size)
            }

            // ViewPager does not call onPageSelected for the initial page, so step 1 is reported
            // here with titles[0].
            trackScreen(String.format(getString(R.string.analytics_tag_format_onboarding_step),
                1,
                titles[0]))

            binding.viewPager.adapter = TutorialAdapter(views)
            binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // An empty title is used when titles is shorter than the list of pages.
                    val title: String = if (titles.size > position) titles[position] else ""
                    trackScreen(String.format(getString(R.string.analytics_tag_format_onboarding_step),
                        position + 1,
                        title))
                    // The close button is hidden on the last page; INVISIBLE keeps its space, so
                    // the layout does not shift. With 4 pages, position 3 hides it.
                    binding.close.visibility = if (position == views.lastIndex) View.INVISIBLE else View.VISIBLE
                    updateArrowTints(position, views.lastIndex)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })

            binding.close.setOnClickListener {
                // A skip is tracked as an event named from the current 1-based step and the skip
                // tag, and the activity then leaves with isSkipTutorial set to true.
                trackEvent(String.format(getString(R.string.analytics_tag_format_onboarding_step),
                    binding.viewPager.currentItem + 1,
                    getString(R.string.analytics_tag_onboarding_step_skip)), null)

                gotoValidateExistedToken(true)
            }
            binding.arrowLeft.setOnClickListener {
                // Clamped at 0, so on the first page the left arrow stays where it is.
                binding.viewPager.setCurrentItem((binding.viewPager.currentItem - 1).coerceAtLeast(0), true)
            }
            binding.arrowRight.setOnClickListener {
                // Clamped at the last index, so on the last page the right arrow does nothing.
                binding.viewPager.setCurrentItem((binding.viewPager.currentItem + 1).coerceAtMost(views.lastIndex), true)
            }
            // Sets the tint for page 0 here, because no onPageSelected call has happened yet.
            updateArrowTints(0, views.lastIndex)
        }
    }

    override fun onDestroy() {
        // Stops a page build still in progress, so it cannot touch binding after the activity is
        // destroyed.
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Resets both arrows to white, then dims with black50 any arrow that cannot move further. With
     * a single page, position 0 is also the last, so both arrows end up dimmed.
     */
    private fun updateArrowTints(position: Int, lastPosition: Int) {
        val neutralColor = uiParams.black50
        binding.arrowLeft.applyTintColorOnImageView(Color.WHITE)
        binding.arrowRight.applyTintColorOnImageView(Color.WHITE)
        if (position == 0) {
            binding.arrowLeft.applyTintColorOnImageView(neutralColor)
        }
        if (position == lastPosition) {
            binding.arrowRight.applyTintColorOnImageView(neutralColor)
        }
    }


    /**
     * Validation opens only in post-payment countries, when both the token and the brand are
     * present. Without a current customer or person, the tutorial just finishes.
     */
    protected fun gotoValidateExistedToken(isSkipTutorial: Boolean = false) {
        if (MigrationUtils.isPostPaymentCountry(getUiParams(), flowbirdRepository)) {
            flowbirdRepository.accountRepository.getCurrentCustomer()?.person?.let {
                if (it.bankCardTokenToValidate.isNotNullOrEmpty() && it.bankCardBrandToValidate.isNotNullOrEmpty()) {
                    // The validation screen is started before this activity finishes, so it opens
                    // while the tutorial closes; every other branch only finishes.
                    startActivity(CreditCardRegistrationActivity.getIntent(this,
                        CreditCardAction.VALIDATE_EXISTED_TOKEN))
                    finishTutorial(isSkipTutorial)
                } else {
                    finishTutorial(isSkipTutorial)
                }
            } ?: finishTutorial(isSkipTutorial)
        } else {
            finishTutorial(isSkipTutorial)
        }
    }

    /**
     * Both paths set RESULT_OK. A skip goes through onBackPressed, so the activity's back handling
     * runs, while normal completion calls finish directly.
     */
    private fun finishTutorial(isSkipTutorial: Boolean) {
        setResult(Activity.RESULT_OK)
        if (isSkipTutorial) {
            onBackPressed()
        } else {
            finish()
        }
    }
}
