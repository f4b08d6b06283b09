/*
 * Base activity that reports a screen view each time it starts, if a subclass supplies a screen
 * name resource, passing optional parameters from an overridable hook. It also records when
 * creation began and can clear the fragment back stack once the activity is resumed.
 */
package group.flowbird.mpp.activities

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

abstract class ScreenTrackAbstractActivity : AbstractActivity() {

    /** time in millis when onCreate was entered */
    private var startTimeMillis: Long = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStart() {
        super.onStart()
        // A null resource id turns tracking off; since this runs in onStart, coming back from the
        // background tracks the screen again.
        trackScreenNameResId?.let {
            trackScreen(it, getScreenTrackedParams())
        }
    }

    protected abstract val trackScreenNameResId: Int?

    protected open fun getScreenTrackedParams(): List<Pair<Int, String>>? {
        return null
    }

    /**
     * Empty the back stack of all its fragments
     */
    protected fun popBackStackToRoot() {
        // Suspends until the activity is resumed before popping; a null name with
        // POP_BACK_STACK_INCLUSIVE removes every back stack entry, and any IllegalStateException
        // is ignored.
        lifecycleScope.launchWhenResumed {
            try {
                supportFragmentManager.popBackStackImmediate(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )

            } catch (e: IllegalStateException) {
                // ignored
            }
        }
    }

}
