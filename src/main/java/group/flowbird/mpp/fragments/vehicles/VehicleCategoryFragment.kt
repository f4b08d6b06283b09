/*
 * Shows a chooser of vehicle categories built from the fragment arguments. createArguments packs
 * the list and the current choice into a Bundle, and onViewCreated unpacks them into
 * CategoryAdapter. Each row shows the label, an optional extra line and the icon, and a chevron
 * marks the current choice. Rows that are not selectable are dimmed and ignore taps. A tap on a
 * selectable row goes through onCategoryPicked, which broadcasts the category and leaves the
 * screen.
 */
package group.flowbird.mpp.fragments.vehicles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.ItemVehicleCategoryBinding
import group.flowbird.mpp.databinding.VehicleCategoryFragmentBinding
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.utils.NotificationCenter
import java.io.Serializable

/**
 * Lists the vehicle categories handed in the arguments. Picking a selectable one posts it as
 * ON_VEHICLE_CATEGORY_SELECTED, which the add-vehicle form reads, and goes back.
 */
class VehicleCategoryFragment(override val trackScreenNameResId: Int? = null) : HeaderAbstractFragment() {

    /**
     * Serializable because it travels in the arguments Bundle. The extra label and selectability
     * default to no extra line and selectable.
     */
    class VehicleCategoryListModel(val category: VehicleCategory) : Serializable {
        var additionalLabel: String? = null
        var isSelectable: Boolean = true
    }

    override val headerStringResId: Int = R.string.label_vehicle_selector

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        VehicleCategoryFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing or mistyped arguments give an empty list. The cast to an ArrayList of models is
        // unchecked.
        val categories = arguments?.getSerializable(KEY_CATEGORIES) as? ArrayList<VehicleCategoryListModel> ?: arrayListOf()
        // Only the category of the passed model is used, so the chevron compares categories, not
        // model instances.
        val selected = (arguments?.getSerializable(KEY_SELECTED) as? VehicleCategoryListModel)?.category
        with((binding as VehicleCategoryFragmentBinding).rvVehicleTypes) {
            layoutManager = LinearLayoutManager(context)
            adapter = CategoryAdapter(categories, selected)
        }
    }

    /**
     * The notification is posted before going back, so the previous screen receives the category.
     */
    private fun onCategoryPicked(category: VehicleCategory) {
        NotificationCenter.notify(NotificationCenter.ON_VEHICLE_CATEGORY_SELECTED, category)
        activity?.onBackPressed()
    }

    private inner class CategoryAdapter(
        private val items: List<VehicleCategoryListModel>,
        private val selected: VehicleCategory?,
    ) : RecyclerView.Adapter<CategoryAdapter.Holder>() {
        inner class Holder(val itemBinding: ItemVehicleCategoryBinding) : RecyclerView.ViewHolder(itemBinding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemVehicleCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            with(holder.itemBinding) {
                val name = getTranslatedString(item.category.categoryLabelId)
                // With an additional label, the label goes on a second line, as in "Van" then the
                // extra text; without one, only the name is shown.
                vehicleCategoryName.text = item.additionalLabel?.let { "$name\n$it" } ?: name
                vehicleCategoryIcon.setImageResource(item.category.categoryIconId)
                // The chevron marks the category that is currently chosen.
                chevron.visibility = if (item.category == selected) View.VISIBLE else View.INVISIBLE
                // Disabled rows are drawn at half opacity. The listener also checks isSelectable,
                // so a tap on one never picks it.
                root.isEnabled = item.isSelectable
                root.alpha = if (item.isSelectable) 1f else 0.5f
                root.setOnClickListener { if (item.isSelectable) onCategoryPicked(item.category) }
            }
        }
    }

    companion object {
        private const val KEY_CATEGORIES = "VehicleCategories"
        private const val KEY_SELECTED = "SelectedVehicleCategory"

        /**
         * The list is copied into an ArrayList so that the Bundle can hold it as a Serializable;
         * selected may be null.
         */
        fun createArguments(
            categories: List<VehicleCategoryListModel>,
            selected: VehicleCategoryListModel?,
        ): Bundle = bundleOf(KEY_CATEGORIES to ArrayList(categories), KEY_SELECTED to selected)
    }
}
