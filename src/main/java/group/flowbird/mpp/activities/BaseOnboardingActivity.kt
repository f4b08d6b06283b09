/*
 * Shows a swipeable set of onboarding pages supplied by the subclass, with tab dots tracking the
 * current page. The step views go into a PagerAdapter that attaches and detaches the same View
 * objects. A page-change listener rewires the main button: on every page except the last it
 * advances one page, and on the last it finishes the activity. The close button finishes the
 * activity at any time except during a drag.
 */
package group.flowbird.mpp.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.ActivityOnboadingBinding

import java.util.ArrayList

abstract class BaseOnboardingActivity : AbstractActivity() {

    private lateinit var binding: ActivityOnboadingBinding

    private fun setupCloseButton() {
        binding.closeButton.setOnClickListener {
            finish()
        }
    }

    /**
     * Compares against the current size of getOnBoardingStepViews(); with three steps, position 2
     * is last, and with one step, position 0 is.
     */
    private fun isLastPosition(position: Int) = position == getOnBoardingStepViews().size - 1

    private fun setupViewPager() {
        // Create adapter for view pager
        val adapter = TutorialViewPagerAdapter(getOnBoardingStepViews())

        //
        // Create attachment between :
        // - tabLayout (Dots representing sections)
        // - viewPager (Content)
        // - adapter (Interface contents using DataSet and AdapterView)
        //
        binding.viewpager.adapter = adapter
        // Builds one tab per adapter page and uses each page title as the tab text.
        binding.tabLayout.setupWithViewPager(binding.viewpager)

        //
        // Change buttons behaviours
        // on page switch
        // onPageSelected -> changed page is available
        // onPageScrollStateChanged -> when page is being changed
        //
        val pageChangeListener = TutorialPageChangeListener(binding, this)
        binding.viewpager.addOnPageChangeListener(pageChangeListener)
        // Initial page is not reported by the pager, so apply its button state now
        pageChangeListener.onPageSelected(binding.viewpager.currentItem)
    }

    /**
     * Holds the binding and the activity so that button text and click targets can be replaced
     * whenever the pager reports a new page.
     */
    internal class TutorialPageChangeListener(
        private val binding: ActivityOnboadingBinding,
        private val activity: BaseOnboardingActivity
    ) : ViewPager.OnPageChangeListener {

        /**
         * The close button is disabled while the user drags and is re-enabled, together with the
         * next button, once scrolling settles.
         */
        override fun onPageScrollStateChanged(state: Int) {
            // Disable navigational buttons temporarily
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                binding.closeButton.isEnabled = false
            }
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                binding.closeButton.isEnabled = true
                binding.nextButton4Good.isEnabled = true
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            //No impl
        }

        /**
         * The click listener is replaced on each selection and captures that position: selecting
         * page 0 of 3 makes next go to page 1, while page 2 turns the button into a go button that
         * finishes.
         */
        override fun onPageSelected(position: Int) {
            when {
                activity.isLastPosition(position) -> {
                    binding.nextButton4Good.setText(R.string.onboarding_screen_go_button)
                    binding.nextButton4Good.setOnClickListener {
                        activity.finish()
                    }
                }
                else -> {
                    binding.nextButton4Good.setText(R.string.general_next_word)
                    binding.nextButton4Good.setOnClickListener {
                        binding.viewpager.currentItem = position + 1
                    }
                }
            }
        }

    }

    protected abstract fun getOnBoardingStepViews(): ArrayList<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOnboadingBinding.inflate(LayoutInflater.from(this))

        setContentView(binding.root)

        setupCloseButton()
        setupViewPager()
    }

    /**
     * Pages are the caller's own View instances, kept for the adapter's lifetime instead of being
     * inflated per position.
     */
    class TutorialViewPagerAdapter(

        private val stepViews: ArrayList<View>
    ) : PagerAdapter() {

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // A View can have only one parent, so removing it here lets instantiateItem add the
            // same instance back when the page returns.
            container.removeView(`object` as View)
        }

        override fun getCount() = stepViews.size

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val layout = stepViews[position]

            container.addView(layout)

            // return the view
            return layout
        }

        /**
         * An identity check is enough because instantiateItem returns the page View itself as its
         * key object.
         */
        override fun isViewFromObject(view: View, obj: Any) = view == obj

        /**
         * Empty titles leave the tab dots without text.
         */
        override fun getPageTitle(position: Int) = ""
    }

    companion object {
        /** The close and last-page buttons' click, dispatched through app.clicks.OnboardingClickListener. */
        @JvmStatic
        fun onOnboardingActionClick(activity: BaseOnboardingActivity, view: View) = activity.finish()
    }
}
