package group.flowbird.mpp.views

import group.flowbird.mpp.fragments.AbstractFragment

/**
 * The base of the screens whose view binding, progress bar and alerts are managed by
 * [AbstractFragment] for the hosting activity.
 */
abstract class ManagedAbstractFragment : AbstractFragment()
