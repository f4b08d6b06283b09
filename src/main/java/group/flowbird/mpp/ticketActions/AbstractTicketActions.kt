/*
 * Base for ticket action controllers that each own a view in a TicketActionFragment. The
 * constructor injects the repository and analytics tracker from the application's root component.
 * Subclasses implement initActionsViews and use initTicketActionView to show or hide their view
 * and attach its click handler.
 */
package group.flowbird.mpp.ticketActions

import android.view.View
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.analytics.FATrackManager
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.fragments.TicketActionFragment
import group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter
import javax.inject.Inject

abstract class AbstractTicketActions(protected val ticketActionFragment: TicketActionFragment) {

    /**
     * Resolved on first access; stays null when the root component is null.
     */
    protected val uiParamsPresenter: UiParamsPresenter? by lazy {
        ApplicationParkeon.rootComponent?.getUiParamsPresenter()
    }

    @Inject
    protected lateinit var repository: FlowbirdRepository

    @Inject
    protected lateinit var faTrackManager: FATrackManager

    // region constructor
    init {
        // Injection runs in the base init before any subclass property is set up. If rootComponent
        // is null, the lateinit fields stay unset and reading them throws.
        ApplicationParkeon.rootComponent?.inject(this)
    }
    // endregion

    abstract fun initActionsViews();

    protected fun initTicketActionView(ticketActionView: View, isVisible: Boolean, clickListener: View.OnClickListener) {
        settActionViewVisibility(ticketActionView, isVisible)
        ticketActionView.setOnClickListener(clickListener)
    }


    /**
     * GONE rather than INVISIBLE, so a hidden action takes no layout space.
     */
    protected fun settActionViewVisibility(ticketActionView: View, isVisible: Boolean) {
        ticketActionView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
