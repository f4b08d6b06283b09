/*
 * Base activity that routes back presses through the fragments it manages. These are
 * AbstractFragment instances and RoadmapFragment, matched by class name. Back navigation pops or
 * delegates while more than one of these fragments is present, and finishes the activity
 * otherwise. A back press requested while the activity is not resumed is remembered and replayed
 * in onPostResume.
 */
package group.flowbird.mpp.activities

import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.garlato.navitia.sdk.ui.journey.presentation.ui.roadmap.RoadmapFragment
import group.flowbird.mpp.fragments.AbstractFragment
import group.flowbird.mpp.whitebranding.ui.common.activities.DynamicUIActivity

abstract class OnBackFragmentPressedActivity : DynamicUIActivity() {

    /**
     * Set in onPostResume and cleared in onPause.
     */
    private var isResumed = false
    /**
     * Set when a back press arrives while the activity is not resumed, and consumed in
     * onPostResume.
     */
    private var pendingBackPress = false

    interface OnBackFragmentPressed {
        fun onBackFragmentPressed()
    }

    // add RoadmapFragment instance to the list of managed fragment in the back stack
    fun getCurrentFragmentsInStack() =
        supportFragmentManager.fragments.filter {
            it is AbstractFragment || it.javaClass.canonicalName == RoadmapFragment::class.java.canonicalName
        }

    fun onBackFragmentPressed() {
        val currentFragments = getCurrentFragmentsInStack()
        // The last managed fragment handles the press itself if it implements
        // OnBackFragmentPressed; otherwise the top back stack entry is popped immediately.
        if (currentFragments.size > 1) {
            val fragment = currentFragments.last()
            if (fragment is OnBackFragmentPressed) {
                (fragment as OnBackFragmentPressed).onBackFragmentPressed()
            } else {
                supportFragmentManager.popBackStackImmediate()
            }
        } else {
            finish()
        }
    }

    /**
     * Only acts while resumed; otherwise the press is deferred so the back stack is not changed
     * outside the resumed state.
     */
    fun onBackPressAllowStateLoss() = if (isResumed) {
        onBackPressed()
        pendingBackPress = false
    } else {
        pendingBackPress = true
    }

    override fun onBackPressed() = onBackFragmentPressed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers a dispatcher callback so system back presses follow the same routing as
        // onBackPressed.
        onBackPressedDispatcher.addCallback {
            onBackFragmentPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onPostResume() {
        super.onPostResume()
        isResumed = true
        if (pendingBackPress) {
            pendingBackPress = false
            onBackPressed()
        }
    }

    /**
     * Unlike onBackFragmentPressed, this never consults the fragment's own handler and always pops
     * or finishes.
     */
    fun popBackStack() {
        val currentFragments = getCurrentFragmentsInStack()
        if (currentFragments.size > 1) {
            supportFragmentManager.popBackStackImmediate()
        } else {
            finish()
        }
    }

}
