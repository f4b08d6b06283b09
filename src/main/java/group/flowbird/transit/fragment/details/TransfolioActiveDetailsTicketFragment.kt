/*
 * Adds the user's profile at a third-party service to the valid-ticket details. A second view
 * model, given the ticket view model's media handler, proxy and repository, loads the profile once
 * the ticket has been read. Its loading, error and profile values are observed here, and the
 * profile is shown as one text line per field.
 */
package group.flowbird.transit.fragment.details

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import group.flowbird.transit.viewmodel.MediaHandlerViewModel_MembersInjector
import group.flowbird.transit.viewmodel.TransfolioServiceInfoViewModel
import group.flowbird.transit.viewmodel.TransfolioServiceInfoViewModel_MembersInjector
import lordeno.response.model.ProfileInfo
import lordeno.response.model.datablock.BoughtProduct

/**
 * The details of a ticket of a third-party transit service, with the user's profile at that
 * service.
 */
class TransfolioActiveDetailsTicketFragment : ActiveDetailsTicketFragment() {

    private lateinit var profileViewModel: TransfolioServiceInfoViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created after super.onViewCreated, because the ticket view model it copies members from
        // is set there.
        profileViewModel = ViewModelProvider(this)[TransfolioServiceInfoViewModel::class.java]
        // The profile view model takes the ticketing members that the ticket's view model was given.
        MediaHandlerViewModel_MembersInjector.injectMediaHandler(profileViewModel, viewModel.mediaHandler)
        TransfolioServiceInfoViewModel_MembersInjector.injectProxy(profileViewModel, viewModel.proxy)
        TransfolioServiceInfoViewModel_MembersInjector.injectFlowbirdRepository(profileViewModel, viewModel.flowbirdRepository)
        profileViewModel.loading.observe(viewLifecycleOwner, TicketActionListObserver(this, 0))
        profileViewModel.error.observe(viewLifecycleOwner) { showTransitError(it) }
        profileViewModel.profileInfo.observe(viewLifecycleOwner, TicketActionProfileObserver(this, 0))
        // A ticket emission starts a load only while no profile has arrived. Once one has, later
        // re-reads of the ticket keep it.
        viewModel.boughtProduct.observe(viewLifecycleOwner) { if (profileViewModel.profileInfo.value == null) loadProfile(it) }
    }

    /** Reads the user's profile at the service of the ticket. */
    private fun loadProfile(product: BoughtProduct) {
        // Missing service data, adapter id or operator id ends here without a request.
        val service = product.dataBlock?.dataBlockContent?.dataBlockData ?: return
        val thirdPartyAdapterId = service.thirdPartyAdapterId ?: return
        profileViewModel.loadProfile(thirdPartyAdapterId, service.operatorId ?: return)
    }

    companion object {
        @JvmStatic
        fun onTransfolioLoadingChanged(fragment: TransfolioActiveDetailsTicketFragment, loading: Boolean?) {
            fragment.onLoadingChanged(loading)
        }

        /** The user's profile at the service, one "name: value" line each. */
        @JvmStatic
        fun onProfileInfoChanged(fragment: TransfolioActiveDetailsTicketFragment, profileInfo: ProfileInfo?) {
            val layout = fragment.commonLayout?.showPersonalInfoLayout?.root ?: return
            // Clearing first keeps a single text view however often the profile changes. For
            // fields a=1 and b=2 the text reads "a: 1" and "b: 2" on two lines, and a null profile
            // gives an empty view.
            layout.removeAllViews()
            layout.addView(TextView(layout.context).apply {
                text = profileInfo?.jsonDataAsMap?.keys?.joinToString("\n") { "$it: ${profileInfo.getString(it).orEmpty()}" }
            })
        }
    }
}
