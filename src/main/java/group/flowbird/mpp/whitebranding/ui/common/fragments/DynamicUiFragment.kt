/*
 * Gives fragments UI styling: theme params come from a presenter created on first use and kept for
 * the fragment's life, and an injected font manager is exposed to subclasses. Once the activity
 * exists, it makes the root view clickable, applies the background colour and sets status bar
 * transparency on the hosting activity.
 */
package group.flowbird.mpp.whitebranding.ui.common.fragments

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.whitebranding.FontManager
import group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import javax.inject.Inject

@StabilityInferred(parameters = 0)
abstract class DynamicUiFragment : Fragment() {

    /**
     * Null until the first call to uiParamsPresenter(), then reused for every later read of
     * uiParams.
     */
    private var uiParamsPresenter: UiParamsPresenter? = null
    @get:JvmName("uiParamsValue")
    val uiParams: UiParams
        get() = uiParamsPresenter().uiParams
    fun getUiParams(): UiParams = uiParams

    /**
     * Must be filled by injection before it is read, or the lateinit access throws.
     */
    @Inject
    lateinit var fontManager: FontManager

    /**
     * Marker with no members: a subclass that implements it gets a transparent status bar in
     * onActivityCreated.
     */
    interface TransparentStatusBar

    // Creates the presenter lazily on first access
    private fun uiParamsPresenter(): UiParamsPresenter {
        return uiParamsPresenter ?: UiParamsPresenter().also { uiParamsPresenter = it }
    }

    protected open fun initFragmentBackground() {
        // A zero colour leaves the view's background as it is.
        if (uiParams.background100 != 0) {
            getView()?.setBackgroundColor(uiParams.background100)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // A clickable root view consumes touches, so they do not reach views lying beneath the
        // fragment.
        getView()?.isClickable = true
        initFragmentBackground()
        // Hosts that are not an AbstractActivity are left untouched.
        getActivity()?.let { activity ->
            (activity as? AbstractActivity)?.setStatusBarTransparency(this is TransparentStatusBar)
        }
    }
}
