// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK. Its views are built in code.
package com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlato.navitia.sdk.engine.design.component.CustomDialog
import com.garlato.navitia.sdk.engine.design.extension.sectionModeIcon
import com.garlato.navitia.sdk.engine.toolbox.io.NavitiaError
import com.garlato.navitia.sdk.engine.toolbox.model.SectionMode
import com.garlato.navitia.sdk.ui.journey.core.JourneyTransportCategory
import com.garlato.navitia.sdk.ui.journey.core.JourneysRequest
import com.garlato.navitia.sdk.ui.journey.core.util.AutoCompletionType
import com.garlato.navitia.sdk.ui.journey.core.util.JourneyType
import com.garlato.navitia.sdk.ui.journey.core.util.extension.toggleQuickSetting
import com.garlato.navitia.sdk.ui.journey.domain.interactor.*
import com.garlato.navitia.sdk.ui.journey.presentation.component.RidesharingRedirectionDialog
import com.garlato.navitia.sdk.ui.journey.presentation.component.button
import com.garlato.navitia.sdk.ui.journey.presentation.component.column
import com.garlato.navitia.sdk.ui.journey.presentation.component.formatTime
import com.garlato.navitia.sdk.ui.journey.presentation.component.row
import com.garlato.navitia.sdk.ui.journey.presentation.component.text
import com.garlato.navitia.sdk.ui.journey.presentation.component.weighted
import com.garlato.navitia.sdk.ui.journey.presentation.model.AutoCompletionItemModel
import com.garlato.navitia.sdk.ui.journey.presentation.model.JourneyListItemModel
import com.garlato.navitia.sdk.ui.journey.presentation.model.JourneyResultModel
import com.garlato.navitia.sdk.ui.journey.presentation.model.SavedJourneyItemModel
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.adapter.JourneysAdapter
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.adapter.MoreQuickSettingViewHolder
import com.garlato.navitia.sdk.ui.journey.presentation.ui.roadmap.RoadmapFragment
import java.util.Date

/**
 * The journeys screen: origin and destination fields with auto-completion, the date, one tab a
 * mode, quick settings, and a list that shows saved journeys, auto-completion or the results.
 * Arguments: [ARG_ORIGIN_ID], [ARG_ORIGIN_LABEL], [ARG_DESTINATION_ID], [ARG_DESTINATION_LABEL],
 * [ARG_DATE_TIME] and [ARG_ARRIVAL]; a request with both ends starts at once.
 */
class JourneysFragment : Fragment() {

    enum class Mode { SAVED_JOURNEYS, AUTO_COMPLETION, JOURNEYS }

    internal lateinit var viewModel: JourneysViewModel
    private lateinit var origin: EditText
    private lateinit var destination: EditText
    private lateinit var dateTime: TextView
    private lateinit var status: TextView
    private lateinit var quickSettings: LinearLayout
    private lateinit var injectedView: FrameLayout
    private val tabs = mutableMapOf<JourneyType, AppCompatImageView>()
    private val adapter = JourneysAdapter(::onItemClick, ::onItemDelete)
    private var editedField: EditText? = null
    private var filling = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, Factory)[JourneysViewModel::class.java]
        if (savedInstanceState == null) arguments?.let { args ->
            viewModel.journeysRequest = JourneysRequest(
                args.getString(ARG_ORIGIN_ID).orEmpty(),
                args.getString(ARG_ORIGIN_LABEL).orEmpty(),
                args.getString(ARG_DESTINATION_ID).orEmpty(),
                args.getString(ARG_DESTINATION_LABEL).orEmpty(),
                args.getLong(ARG_DATE_TIME, 0).takeIf { it > 0 }?.let(::Date),
                if (args.getBoolean(ARG_ARRIVAL)) JourneysRequest.DateTimeRepresents.ARRIVAL else JourneysRequest.DateTimeRepresents.DEPARTURE
            )
        }
        childFragmentManager.setFragmentResultListener(DateTimeDialogFragment.RESULT_KEY, this) { _, bundle ->
            viewModel.journeysRequest.dateTime = Date(bundle.getLong(DateTimeDialogFragment.RESULT_TIME))
            viewModel.journeysRequest.dateTimeRepresents = JourneysRequest.DateTimeRepresents.valueOf(bundle.getString(DateTimeDialogFragment.RESULT_REPRESENTS)!!)
            search()
        }
        childFragmentManager.setFragmentResultListener(FavoriteModalBottomSheetDialogFragment.SAVED_KEY, this) { _, _ -> viewModel.fetchSavedJourneys() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        origin = EditText(context).apply { hint = "From" }
        destination = EditText(context).apply { hint = "To" }
        dateTime = context.text().apply { setOnClickListener { e(this@JourneysFragment, it) } }
        status = context.text().apply { setOnClickListener { C(this@JourneysFragment, it) } }
        injectedView = FrameLayout(context)
        origin.setOnFocusChangeListener { view, focused -> if (focused) D(this, view) }
        destination.setOnFocusChangeListener { view, focused -> if (focused) s(this, view) }
        listOf(origin, destination).forEach { field ->
            field.doAfterTextChanged { if (!filling && field.hasFocus()) viewModel.fetchAutoCompletion(it.toString()) }
        }
        val tabRow = context.row()
        listOf(JourneyType.TRANSPORTS, JourneyType.WALK, JourneyType.BIKE, JourneyType.CAR).forEach { type ->
            val mode = if (type == JourneyType.BIKE) SectionMode.BIKE else if (type == JourneyType.CAR) SectionMode.CAR else SectionMode.WALKING
            tabs[type] = AppCompatImageView(context).apply {
                setImageDrawable(context.sectionModeIcon(mode))
                contentDescription = type.name
                setPadding(24, 24, 24, 24)
                setOnClickListener {
                    when (type) {
                        JourneyType.TRANSPORTS -> k(this@JourneysFragment, this, it)
                        JourneyType.WALK -> g(this@JourneysFragment, this, it)
                        JourneyType.BIKE -> o(this@JourneysFragment, this, it)
                        else -> A(this@JourneysFragment, this, it)
                    }
                }
            }.also { tabRow.addView(it.weighted()) }
        }
        quickSettings = context.row().apply { visibility = View.GONE }
        viewModel.journeysRequestParams.transportCategories.forEach { category ->
            MoreQuickSettingViewHolder(ImageButton(context), category) { search() }.also { quickSettings.addView(it.button) }
        }
        val all = viewModel.journeysRequestParams.transportCategories
        quickSettings.addView(ImageButton(context).apply {
            setImageResource(android.R.drawable.ic_menu_revert)
            contentDescription = "All modes"
            setOnClickListener { view -> m(this@JourneysFragment, all, this, view) }
        })
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@JourneysFragment.adapter
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        }
        return context.column(
            context.row(
                context.button("Back") { handleNavigationClick(this, it) },
                context.button("Swap") { x(this, it) },
                context.button("Favourite") { w(this, it) },
                context.button("Settings") { u(this, it) }
            ),
            origin, destination, dateTime, tabRow, quickSettings, status, injectedView, list
        ).apply {
            setBackgroundColor(Color.WHITE)
            isClickable = true
            // The screen takes the first focus, so that a field starts editing only when tapped.
            isFocusableInTouchMode = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requestFocus()
        val owner = viewLifecycleOwner
        viewModel.journeys.observe(owner) { showCurrentTab() }
        viewModel.bikeJourneys.observe(owner) { showCurrentTab() }
        viewModel.ridesharingJourneys.observe(owner) { showCurrentTab() }
        viewModel.savedJourneys.observe(owner) { if (viewModel.currentMode == Mode.SAVED_JOURNEYS) adapter.items = it.orEmpty() }
        viewModel.autoCompletion.observe(owner) { if (viewModel.currentMode == Mode.AUTO_COMPLETION) adapter.items = it.items }
        viewModel.failure.observe(owner) { failure ->
            status.text = (failure.reason as? NavitiaError)?.message ?: failure.reason.toString()
            CustomDialog(requireContext(), "Journeys", status.text.toString(), "Retry", "Close") { search() }.show()
        }
        showRequest()
        if (viewModel.currentMode == Mode.JOURNEYS || isRequestComplete()) search() else viewModel.fetchSavedJourneys()
    }

    override fun onDestroyView() {
        viewModel.removeObservers(viewLifecycleOwner)
        viewModel.cancelNextDeparturesTimer()
        super.onDestroyView()
    }

    private fun isRequestComplete() = viewModel.journeysRequest.originId.isNotEmpty() && viewModel.journeysRequest.destinationId.isNotEmpty()

    private fun showRequest() {
        val request = viewModel.journeysRequest
        filling = true
        origin.setText(request.originLabel)
        destination.setText(request.destinationLabel)
        filling = false
        val time = request.dateTime?.formatTime() ?: "now"
        dateTime.text = if (request.dateTimeRepresents == JourneysRequest.DateTimeRepresents.ARRIVAL) "Arrive by $time" else "Leave at $time"
        tabs.forEach { (type, image) -> image.toggleQuickSetting(type == viewModel.currentTab) }
        val injection = viewModel.getExternalViewInjectionState()
        injectedView.removeAllViews()
        injection.view?.takeIf { injection.isAllowed }?.let { injectedView.addView(it) }
    }

    /** Searches when both ends are set; else shows the saved journeys. */
    internal fun search() {
        showRequest()
        editedField = null
        if (!isRequestComplete()) {
            showSaved()
            return
        }
        viewModel.currentMode = Mode.JOURNEYS
        status.text = "Searching..."
        viewModel.fetchJourneys(viewModel.journeysRequest, viewModel.journeysRequestParams, true)
        viewModel.fetchRidesharingJourneys(viewModel.journeysRequest, viewModel.journeysRequestParams)
    }

    private fun showSaved() {
        viewModel.currentMode = Mode.SAVED_JOURNEYS
        status.text = ""
        viewModel.fetchSavedJourneys()
    }

    private fun showCurrentTab() {
        if (viewModel.currentMode != Mode.JOURNEYS) return
        val results = when (viewModel.currentTab) {
            JourneyType.RIDESHARING -> viewModel.ridesharingJourneys.value
            else -> viewModel.journeys.value?.journeys?.get(viewModel.currentTab)
        }
        adapter.items = results.orEmpty().toList()
        status.text = when {
            viewModel.isLoadingJourneys -> "Searching..."
            viewModel.hasResultsInCurrentTab -> ""
            else -> "No journey"
        }
    }

    private fun edit(field: EditText) {
        editedField = field
        viewModel.currentMode = Mode.AUTO_COMPLETION
        viewModel.fetchAutoCompletion(field.text.toString())
    }

    private fun selectTab(type: JourneyType) {
        viewModel.currentTab = type
        tabs.forEach { (tab, image) -> image.toggleQuickSetting(tab == type) }
        showCurrentTab()
    }

    private fun onItemClick(item: JourneyListItemModel) {
        val request = viewModel.journeysRequest
        when (item) {
            is JourneyResultModel -> if (item.isRidesharing) {
                RidesharingRedirectionDialog(requireContext(), "ridesharing") { openRoadmap(item) }.show()
            } else openRoadmap(item)
            is AutoCompletionItemModel -> {
                val id = if (item.type == AutoCompletionType.MY_POSITION) myPositionId() else item.id
                val label = if (item.type == AutoCompletionType.MY_POSITION) "My position" else item.name
                if (editedField === origin) { request.originId = id; request.originLabel = label } else { request.destinationId = id; request.destinationLabel = label }
                if (item.type != AutoCompletionType.MY_POSITION) viewModel.saveAutoCompletionHistory(item) { search() } else search()
            }
            is SavedJourneyItemModel -> {
                request.originId = item.fromId; request.originLabel = item.from
                request.destinationId = item.toId; request.destinationLabel = item.to
                search()
            }
        }
    }

    private fun onItemDelete(item: JourneyListItemModel) {
        when {
            item is AutoCompletionItemModel && item.viewType == JourneyListItemModel.AUTO_COMPLETION -> viewModel.deleteAutoCompletion(item.id)
            item is AutoCompletionItemModel && item.viewType == JourneyListItemModel.FAVORITE_ADDRESS -> viewModel.deleteFavoriteAddress(item.id)
            item is AutoCompletionItemModel -> viewModel.deleteFavoritePlace(item.id)
            item is SavedJourneyItemModel && item.viewType == JourneyListItemModel.FAVORITE_JOURNEY -> viewModel.deleteFavoriteJourney(item.id)
            item is SavedJourneyItemModel -> viewModel.deleteHistoryJourney(item.id)
        }
        if (viewModel.currentMode == Mode.AUTO_COMPLETION) viewModel.fetchAutoCompletion(editedField?.text.toString()) else viewModel.fetchSavedJourneys()
    }

    /** The position that the host handed in as origin, when it did. */
    private fun myPositionId() = arguments?.getString(ARG_ORIGIN_ID).orEmpty()

    private fun openRoadmap(journey: JourneyResultModel) {
        val id = (view?.parent as? View)?.id ?: return
        parentFragmentManager.beginTransaction()
            .add(id, RoadmapFragment.newInstance(journey, viewModel.journeysRequest), RoadmapFragment::class.java.canonicalName)
            .addToBackStack(RoadmapFragment::class.java.canonicalName)
            .commit()
    }

    private fun applyCategories(categories: List<*>, button: ImageButton, rule: (JourneyTransportCategory) -> Boolean) {
        categories.filterIsInstance<JourneyTransportCategory>().forEach { it.isSelected = rule(it) }
        button.toggleQuickSetting(categories.filterIsInstance<JourneyTransportCategory>().all { it.isSelected })
        search()
    }

    private object Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = JourneysViewModel(
            DeleteAutoCompletionUseCase(), DeleteFavoriteAddressUseCase(), DeleteFavoriteJourneyUseCase(), DeleteFavoritePoiUseCase(),
            DeleteHistoryJourneyUseCase(), FetchAutoCompletionUseCase(), FetchBikeJourneysUseCase(), FetchFavoriteJourneyUseCase(),
            FetchDeparturesUseCase(), FetchJourneysUseCase(), FetchRidesharingJourneysUseCase(), FetchSavedJourneysUseCase(),
            SaveHistoryAutoCompletionUseCase(), SaveHistoryJourneyUseCase()
        ) as T
    }

    companion object {
        const val ARG_ORIGIN_ID = "navitia_origin_id"
        const val ARG_ORIGIN_LABEL = "navitia_origin_label"
        const val ARG_DESTINATION_ID = "navitia_destination_id"
        const val ARG_DESTINATION_LABEL = "navitia_destination_label"
        const val ARG_DATE_TIME = "navitia_date_time"
        const val ARG_ARRIVAL = "navitia_arrival"

        /** Swaps origin and destination, then searches again. */
        @JvmStatic
        fun x(fragment: JourneysFragment, view: View) = with(fragment.viewModel.journeysRequest) {
            val id = originId
            val label = originLabel
            originId = destinationId; originLabel = destinationLabel
            destinationId = id; destinationLabel = label
            fragment.search()
        }

        /** Opens the date and time picker. */
        @JvmStatic
        fun e(fragment: JourneysFragment, view: View) = DateTimeDialogFragment.newInstance(fragment.viewModel.journeysRequest)
            .show(fragment.childFragmentManager, DateTimeDialogFragment::class.java.canonicalName)

        /** Closes the screen. */
        @JvmStatic
        fun q(fragment: JourneysFragment, view: View) {
            fragment.parentFragmentManager.popBackStack()
        }

        /** Shows or hides the quick settings. */
        @JvmStatic
        fun u(fragment: JourneysFragment, view: View) {
            fragment.quickSettings.visibility = if (fragment.quickSettings.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        /** Searches again, after an error. */
        @JvmStatic
        fun C(fragment: JourneysFragment, view: View) = fragment.search()

        /** Starts editing the origin. */
        @JvmStatic
        fun D(fragment: JourneysFragment, view: View) = fragment.edit(fragment.origin)

        /** Starts editing the destination. */
        @JvmStatic
        fun s(fragment: JourneysFragment, view: View) = fragment.edit(fragment.destination)

        /** Starts from the position that the host handed in. */
        @JvmStatic
        fun l(fragment: JourneysFragment, view: View) {
            fragment.viewModel.journeysRequest.originId = fragment.myPositionId()
            fragment.viewModel.journeysRequest.originLabel = "My position"
            fragment.search()
        }

        /** Offers to save the current request as a favourite journey. */
        @JvmStatic
        fun w(fragment: JourneysFragment, view: View) {
            if (!fragment.isRequestComplete()) return
            FavoriteModalBottomSheetDialogFragment.show(fragment.childFragmentManager, fragment.viewModel.journeysRequest)
        }

        @JvmStatic fun k(fragment: JourneysFragment, tab: AppCompatImageView, view: View) = fragment.selectTab(JourneyType.TRANSPORTS)
        @JvmStatic fun g(fragment: JourneysFragment, tab: AppCompatImageView, view: View) = fragment.selectTab(JourneyType.WALK)
        @JvmStatic fun o(fragment: JourneysFragment, tab: AppCompatImageView, view: View) = fragment.selectTab(JourneyType.BIKE)
        @JvmStatic fun A(fragment: JourneysFragment, tab: AppCompatImageView, view: View) = fragment.selectTab(JourneyType.CAR)

        /** Quick settings on a group of categories: toggle each, keep only these, select all, or none. */
        @JvmStatic fun h(fragment: JourneysFragment, categories: List<*>, button: ImageButton, view: View) = fragment.applyCategories(categories, button) { !it.isSelected }
        @JvmStatic fun v(fragment: JourneysFragment, categories: List<*>, button: ImageButton, view: View) {
            fragment.viewModel.journeysRequestParams.transportCategories.forEach { it.isSelected = false }
            fragment.applyCategories(categories, button) { true }
        }
        @JvmStatic fun m(fragment: JourneysFragment, categories: List<*>, button: ImageButton, view: View) = fragment.applyCategories(categories, button) { true }
        @JvmStatic fun F(fragment: JourneysFragment, categories: List<*>, button: ImageButton, view: View) = fragment.applyCategories(categories, button) { false }

        @JvmStatic fun E(view: View, action: () -> Unit) = action()

        /** The location permission's answer: "my position" is offered only once it is granted. */
        @JvmStatic
        fun n(fragment: JourneysFragment, granted: Boolean) {
            if (fragment.viewModel.currentMode == Mode.AUTO_COMPLETION) fragment.viewModel.fetchAutoCompletion(fragment.editedField?.text.toString(), granted)
        }

        /** Back: from auto-completion to the saved journeys, else closes the screen. */
        @JvmStatic
        fun handleNavigationClick(fragment: JourneysFragment, view: View) {
            if (fragment.viewModel.currentMode == Mode.AUTO_COMPLETION) fragment.search() else q(fragment, view)
        }
    }
}
