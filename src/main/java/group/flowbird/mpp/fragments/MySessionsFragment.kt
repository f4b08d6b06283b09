/*
 * A sessions screen with an optional screen-name resource; selecting a tab does nothing here.
 */
package group.flowbird.mpp.fragments

import androidx.annotation.StringRes

class MySessionsFragment(
    @get:StringRes override val trackScreenNameResId: Int? = null
) : BaseMySessionsFragment() {
    override fun onTabSelected(position: Int) {}
}
