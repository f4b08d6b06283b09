/*
 * Shows the parking details of an arrive location: amenities, whether the session can be extended,
 * opening hours, description, the numbered validation steps and a swipeable photo strip with dot
 * indicators. onStart subscribes to the account repository's arriveData stream and onStop disposes
 * of it. Each non-null model is bound on the main thread by the three bind methods. onViewCreated
 * only applies colours, layout managers and the snap scroll listener. The indicators list is
 * shared state: bindPhotos rebuilds it for every model and the scroll listener reads it to move
 * the highlight.
 */
package group.flowbird.mpp.fragments.tickets.arrive.garage_details

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.GarageDetailsFragmentBinding
import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment
import group.flowbird.mpp.model.pojo.arrive.ArriveBaseInfoModel
import group.flowbird.mpp.model.pojo.map.pos.ValidationStep
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * screenNameResId is returned as is by trackScreenNameResId and may be passed as null.
 */
class ArriveGarageDetailsFragment(private val screenNameResId: Int? = R.string.firebase_analytics_screen_user_profile_parking_session_detail_screen) : ScreenTrackAbstractFragment() {

    /**
     * Holds one dot per photo, in photo order, so index i in this list matches adapter position i
     * in the photo strip.
     */
    internal val indicators = ArrayList<ImageView>()

    /**
     * Each onStart overwrites this with a new subscription, and onStop disposes it.
     */
    private var subscription: Disposable? = null

    /**
     * Casts the base class binding to this screen's type. Any other binding type throws
     * ClassCastException.
     */
    private fun requireBinding(): GarageDetailsFragmentBinding {
        return binding as GarageDetailsFragmentBinding
    }

    /**
     * The stream is observed on the main thread because every bind method touches views, while
     * subscription work runs on the computation scheduler.
     */
    private fun subscribeToArriveData() {
        subscription = getFlowbirdRepository()
            .accountRepository
            .arriveData
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.computation())
            .subscribe { model ->
                activity?.let { context ->
                    model?.let {
                        bindBottomSheetDetails(context, it)
                        bindValidationSteps(context, it)
                        bindPhotos(context, it)
                    }
                }
            }
    }

    private fun bindBottomSheetDetails(context: Context, model: ArriveBaseInfoModel) {
        val infoBinding = requireBinding().bottomSheetDetails

        // The options label lets the adapter line below refer to the list itself, because inside
        // the inner apply "this" is the recycler view.
        model.posDetails.serviceOptions.apply options@{
            // The label and the list appear only when at least one option is enabled. With three
            // options of which one is enabled, the adapter gets a one item list.
            if (any { it.enabled }) {
                infoBinding.amenitiesLabel.visibility = View.VISIBLE

                infoBinding.amenitiesRecyclerView.apply {
                    visibility = View.VISIBLE
                    // A new horizontal layout manager is set on every emission, replacing the
                    // previous one.
                    layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
                    adapter = AmenitiesAdapter(context, this@options.filter { it.enabled }, uiParams)
                }
            } else {
                infoBinding.amenitiesLabel.visibility = View.GONE
                infoBinding.amenitiesRecyclerView.visibility = View.GONE
            }
        }

        infoBinding.allowsExtension.visibility = if (model.isExtendable) View.VISIBLE else View.GONE

        // Both null and an empty string hide the label together with the value.
        if (model.posDetails.hours.isNullOrEmpty()) {
            infoBinding.hoursOfOperationLabel.visibility = View.GONE
            infoBinding.hoursOfOperationValue.visibility = View.GONE
        } else {
            infoBinding.hoursOfOperationLabel.visibility = View.VISIBLE
            infoBinding.hoursOfOperationValue.visibility = View.VISIBLE

            infoBinding.hoursOfOperationValue.text = model.posDetails.hours
        }


        val description = model.posDetails.description
        if (description.isNotNullOrEmpty()) {
            infoBinding.generalInfoLabel.visibility = View.VISIBLE
            infoBinding.generalInfo.visibility = View.VISIBLE

            infoBinding.generalInfo.text = description
        } else {
            infoBinding.generalInfoLabel.visibility = View.GONE
            infoBinding.generalInfo.visibility = View.GONE
        }
    }

    private fun bindValidationSteps(context: Context, model: ArriveBaseInfoModel) {
        // The steps are copied into a new ArrayList because the adapter takes that type. Every
        // emission builds a fresh adapter.
        requireBinding().howToParkRecycler.adapter = ValidationStepsAdapter(context, ArrayList<ValidationStep>(model.posDetails.validation.validationSteps))
    }

    @SuppressLint("InflateParams")
    private fun bindPhotos(context: Context, model: ArriveBaseInfoModel) {
        // When images is null, the photo section keeps whatever an earlier model bound. An empty
        // list leaves no dots and an empty strip.
        model.posDetails.images?.let { images ->
            val pager = requireBinding().bottomSheetPhotos

            // Both the layout and the list are cleared together so a repeated emission does not
            // add a second set of dots and so list indices keep matching the views.
            pager.indicatorsLayout.removeAllViews()
            indicators.clear()
            for (i in images.indices) {
                ImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // The same small margin goes on both sides of each dot.
                        val margin: Int = context.resources.getDimensionPixelSize(R.dimen.default_margin_smaller)

                        marginStart = margin
                        marginEnd = margin
                    }

                    setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.photo_indicator))

                    indicators.add(this)
                    pager.indicatorsLayout.addView(this)
                }
            }

            pager.photosRecyclerView.adapter = PhotosAdapter(context, images)
            // The strip starts at position 0, so the first dot is highlighted. With an empty list
            // the bounds check in selectIndicator makes this a no-op.
            indicators.selectIndicator(0)
        }
    }

    override val trackScreenNameResId: Int? get() = screenNameResId

    /**
     * Out-of-range positions are ignored: with three dots, position 3 or -1 changes nothing.
     * Otherwise every dot is tinted black50 first and then the selected one primary100, so exactly
     * one dot is highlighted.
     */
    internal fun ArrayList<ImageView>.selectIndicator(selectedPosition: Int) {
        if (selectedPosition >= 0 && selectedPosition < size) {
            val colorSelected = uiParams.primary100
            val colorUnselected = uiParams.black50

            forEach {
                it.applyTintColorOnImageView(colorUnselected)
            }

            elementAt(selectedPosition).applyTintColorOnImageView(colorSelected)
        }
    }

    /**
     * The subscription is created before the base onStart runs.
     */
    override fun onStart() {
        subscribeToArriveData()
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        subscription?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Space availability is always hidden on this screen, whatever the model holds.
        requireBinding().apply {
            bottomSheetDetails.spaceAvailabilityLabel.visibility = View.GONE
            bottomSheetDetails.spaceAvailabilityValue.visibility = View.GONE

            howToParkRecycler.apply {
                layoutManager = LinearLayoutManager(this@ArriveGarageDetailsFragment.context)
                isNestedScrollingEnabled = false
            }

            bottomSheetDetails.apply {
                iconExtension.applyTintColorOnImageView(uiParams.success100)
                labelExtension.applyTextColor(uiParams.success100)

                listOf(amenitiesLabel, generalInfoLabel, generalInfo, hoursOfOperationLabel, hoursOfOperationValue).forEach {
                    it.applyTextColor(uiParams.black100)
                }
            }

            bottomSheetPhotos.photosRecyclerView.apply {
                val layoutManager = LinearLayoutManager(this@ArriveGarageDetailsFragment.context,LinearLayoutManager.HORIZONTAL,false)
                val snapHelper = LinearSnapHelper()

                // LinearSnapHelper settles the strip with one photo centred after a swipe.
                snapHelper.attachToRecyclerView(this)

                this.layoutManager = layoutManager
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // The dot moves only once scrolling is idle, after the snap has finished.
                        // The position is the layout position of the centred view and matches the
                        // index in indicators.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            snapHelper.findSnapView(layoutManager)?.let {
                                indicators.selectIndicator(layoutManager.getPosition(it))
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * The inflated layout is not attached to container here; attaching it is left to the fragment
     * machinery.
     */
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) = GarageDetailsFragmentBinding.inflate(inflater, container, false)


    /**
     * dispatch calls the callback right away on the caller's thread and passes the value
     * unchanged.
     */
    companion object {
        /** The booking stream hands each booking to the binding callback. */
        @JvmStatic
        fun dispatch(value: Any?, callback: (Any?) -> Unit) = callback(value)
    }
}
