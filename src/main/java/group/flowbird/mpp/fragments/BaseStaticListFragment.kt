/*
 * Abstract base for screens that show a fixed list of entries, each with an icon, a label and an
 * optional chevron, built by a subclass from the user's country. onViewCreated fetches the
 * localized user country in a coroutine, passes it to the subclass's initList, and hands the
 * result to the adapter, with a progress bar tied to that job. Every row uses one view type and
 * one holder, ListViewHolder, which reads its StaticListItemModel back from the adapter when
 * bound. Tapping a row runs that model's action, so navigation lives in the item models that the
 * subclasses build.
 */
package group.flowbird.mpp.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.databinding.HeaderRecyclerViewBinding
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.holders.ListItemModel
import group.flowbird.mpp.holders.StaticListItemModel
import group.flowbird.mpp.model.pojo.Country
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import kotlinx.coroutines.launch

abstract class BaseStaticListFragment :
    AbstractRecyclerViewFragment<ListItemModel>() {

    companion object {
        const val DEFAULT_ITEM_VIEW_TYPE = 1
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return HeaderRecyclerViewBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The list is built once from initList, so pull-to-refresh is switched off and there is no
        // reload gesture.
        swipeRefresh?.isEnabled = false
        (activity as? AuthenticatedActivity)?.setDefaultToolbar(
            binding!!.root.findViewById<Toolbar>(R.id.toolbar)
        )
        // The job is kept so that ProgressBarJobUtils can drive the progress bar from it. The
        // items reach the adapter only after the country lookup finishes.
        val loadListJob =
            lifecycleScope.launch {
                val country =
                    countryRepository.getLocalizedUserCountry()
                // The country may be null, so initList must accept a missing country.
                adapter.setItems(initList(country))
            }
        with(ProgressBarJobUtils) {
            loadListJob.manageProgressbarVisibility()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // viewType is ignored here, which is consistent because getItemViewType always returns
        // DEFAULT_ITEM_VIEW_TYPE.
        return ListViewHolder(
            layoutInflater.inflate(R.layout.base_list_item, parent, false)
        )
    }

    override fun getItemDecoration(context: Context): RecyclerItemDecoration? {
        return RecyclerItemDecoration(
            paddingWithIcon = itemDecorationPaddingWithIcon,
            right = resources.getDimension(R.dimen.divider_height_small),
            color = uiParams.black20
        )
    }

    override fun getItemViewType(position: Int) = DEFAULT_ITEM_VIEW_TYPE

    /**
     * The getter builds a new lambda on each access. A row whose item is not a
     * StaticListItemModel, or has no action, does nothing when tapped.
     */
    override val onClickAction: ((position: Int) -> Unit)? get() {
        return { position ->
            (adapter.getItemByIndex(position) as? StaticListItemModel)?.action?.invoke()
        }
    }

    /**
     * Does nothing while the fragment has no activity. Extras are copied into the intent only when
     * a bundle is given.
     */
    protected fun startActivity(activityClass: Class<out Activity>, extras: Bundle? = null) {
        this.activity?.apply {
            val intent = Intent(this, activityClass)
            extras?.let { bundle -> intent.putExtras(bundle) }
            // The call is qualified so that it goes through the fragment's own
            // startActivity(Intent) and not that of the Activity receiver of apply.
            this@BaseStaticListFragment.startActivity(intent)
        }
    }

    abstract fun initList(country: Country?): ArrayList<ListItemModel>

    /**
     * All three views are looked up as nullable, so layouts that lack any of them still bind.
     * Colors that never change are set once in init, while item data is applied on each bind.
     */
    open inner class ListViewHolder(itemView: View) : ViewHolder(itemView) {

        private val timeLabel: MTextView? = itemView.findViewById(R.id.time_from_label)
        private val chevronView: AppCompatImageView? = itemView.findViewById(R.id.chevron)
        private val iconView: AppCompatImageView? = itemView.findViewById(R.id.icon)

        init {
            timeLabel?.applyTextColor(uiParams.black100)
            chevronView?.applyTintColorOnImageView(uiParams.black50)
        }

        override fun updateUI(position: Int) {
            // Binding is skipped while the fragment is detached, because the drawable lookup needs
            // a Context.
            val context = context ?: return
            // The background is reset on every bind, so a recycled row never keeps a color from
            // elsewhere.
            itemView.setBackgroundColor(uiParams.white100)
            val item = adapter.getItemByIndex(position) as? StaticListItemModel
            item?.let { item ->
                chevronView?.apply {
                    visibility = if (item.isLeadToOtherScreen) View.VISIBLE else View.GONE
                }
                iconView?.apply {
                    // The icon is tinted with the item's color using SRC_ATOP. If the drawable
                    // cannot be resolved, null is set and the icon is cleared.
                    setImageDrawable(
                        AppCompatResources.getDrawable(context, item.iconId)
                            ?.applyTintColorOnDrawable(
                                item.iconColor,
                                PorterDuff.Mode.SRC_ATOP
                            )
                    )
                }
                timeLabel?.apply {
                    // The label comes from the fragment's translation lookup for the item's
                    // textId, not from plain resources.
                    text = this@BaseStaticListFragment.getTranslatedString(item.textId)
                }
            }
        }
    }
}
