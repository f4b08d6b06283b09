package group.flowbird.mpp.views.util

import android.view.View

/**
 * Holds the result of one view lookup, found or not, so that the lookup is made once.
 */
class ViewWrapper(val view: View?)
