/*
 * Lets the user pick add-ons for an off-street booking from the car park passed under
 * ARG_CURRENT_PARKING. Required additions become a single-choice list of vehicle sizes and the
 * rest become checkboxes, both in one adapter. The picks live in this fragment's own copies of
 * AddOnsObject's values until the OK button writes them back and goes back, so leaving any other
 * way discards them.
 */
package group.flowbird.transit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.AddonCheckmarkItemBinding
import group.flowbird.mpp.databinding.AddonRadioButtonItemBinding
import group.flowbird.mpp.databinding.FragmentAddonsBinding
import group.flowbird.mpp.fragments.AddOnsObject
import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment
import group.flowbird.mpp.model.pojo.map.pos.GeneralOption
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.utils.ParkeonUtils

/**
 * The add-ons of an off-street booking: one vehicle size among the car park's required options,
 * and any of its other options. The choice goes to AddOnsObject when confirmed, and the booking
 * screen reads it there when it shows again.
 */
class AddonsFragment(override val trackScreenNameResId: Int? = null) : ScreenTrackAbstractFragment() {

    /**
     * Both picks start from the shared AddOnsObject, and the set is copied so that toggling a
     * checkbox leaves the shared set untouched until confirmation.
     */
    private var vehicleSize: GeneralOption? = AddOnsObject.vehicleSize
    private val otherAddons = HashSet(AddOnsObject.otherAddons)

    private val addonsBinding: FragmentAddonsBinding
        get() = getBinding() as FragmentAddonsBinding

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentAddonsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a MainActivity nothing is set up, because both the toolbar and the back
        // navigation on OK need it.
        val activity = activity as? MainActivity ?: return
        val additions = arguments?.getParcelable<Pos>(ARG_CURRENT_PARKING)?.parkingData?.additions.orEmpty()
        addonsBinding.run {
            activity.setDefaultToolbar(toolbar.root, true)
            headerTextView.root.text = getTranslatedString(R.string.reservation_choose_add_ons_screen_title)
            recyclerView.layoutManager = LinearLayoutManager(activity)
            // For example, additions [Small (required), Large (required), Wash] give rows 0 and 1
            // as radio buttons and row 2 as a checkbox.
            recyclerView.adapter = AddonsAdapter(additions.filter { it.required }, additions.filterNot { it.required })
            buttonWithBackground.button.text = getTranslatedString(R.string.general_ok)
            buttonWithBackground.button.setOnClickListener { onActionClick(this@AddonsFragment, activity, it) }
        }
    }

    /**
     * The currency comes from the account's order confirmation and may be null.
     */
    private fun priceLabel(option: GeneralOption) = ParkeonUtils.getFreeOrAmountLabel(
        context, option.amount, flowbirdRepository.accountRepository.orderConfirmation?.currency
    )

    /** The vehicle sizes first, one of which may be picked, then the other options, each on or off. */
    private inner class AddonsAdapter(
        private val sizes: List<GeneralOption>,
        private val others: List<GeneralOption>,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = sizes.size + others.size

        // The layout ids double as view types, so onCreateViewHolder can pick the binding by
        // comparing against them; positions below sizes.size are sizes.
        override fun getItemViewType(position: Int) =
            if (position < sizes.size) R.layout.addon_radio_button_item else R.layout.addon_checkmark_item

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = if (viewType == R.layout.addon_radio_button_item) {
                AddonRadioButtonItemBinding.inflate(inflater, parent, false)
            } else {
                AddonCheckmarkItemBinding.inflate(inflater, parent, false)
            }
            // The binding is kept in the item view's tag, which onBindViewHolder reads to tell the
            // two row kinds apart.
            return object : RecyclerView.ViewHolder(binding.root) {}.also { it.itemView.tag = binding }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val binding = holder.itemView.tag) {
                is AddonRadioButtonItemBinding -> {
                    val size = sizes[position]
                    binding.addOnsTitle.text = size.name
                    binding.price.text = priceLabel(size)
                    // The comparison uses equals, so a size restored from AddOnsObject shows as
                    // checked if it equals one of this car park's options.
                    binding.radioButton.isChecked = size == vehicleSize
                    binding.root.setOnClickListener {
                        vehicleSize = size
                        // Rebinds every size row so the old choice unchecks and the new one
                        // checks; checkbox rows are left alone.
                        notifyItemRangeChanged(0, sizes.size)
                    }
                    // The radio button sends its own click to the row, so tapping either one
                    // selects the same way.
                    binding.radioButton.setOnClickListener { binding.root.performClick() }
                }
                is AddonCheckmarkItemBinding -> {
                    // Checkbox rows come after the sizes, so the index is shifted: with two sizes,
                    // position 2 reads others[0].
                    val option = others[position - sizes.size]
                    // The old listener is removed first, because setting isChecked on a recycled
                    // row would otherwise fire it and change the set for the option that row
                    // showed before.
                    binding.checkMark.setOnCheckedChangeListener(null)
                    binding.checkMark.text = option.name
                    binding.checkMark.isChecked = option in otherAddons
                    binding.price.text = priceLabel(option)
                    binding.checkMark.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) otherAddons.add(option) else otherAddons.remove(option)
                    }
                }
            }
        }
    }

    companion object {
        const val ARG_CURRENT_PARKING = "group.flowbird.reservation_current_parking"

        /** The confirm button keeps the choice and goes back to the booking. */
        @JvmStatic
        fun onActionClick(fragment: AddonsFragment, activity: MainActivity, view: View) {
            // The set is copied again so that later changes to this fragment's set do not reach
            // the shared object.
            AddOnsObject.vehicleSize = fragment.vehicleSize
            AddOnsObject.otherAddons = HashSet(fragment.otherAddons)
            activity.onBackPressed()
        }
    }
}
