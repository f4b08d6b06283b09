/*
 * Shows a static list whose first row is a warning banner and whose other four rows each open
 * another screen through screenManager when tapped. initList fills the shared items list,
 * getItemViewType marks position 0 as the banner, and onCreateViewHolder uses that type to build a
 * BannerViewHolder or a BaseItemViewHolder. The screen's divider and list decoration are turned
 * off, each row draws its own bottom divider, and the options menu is emptied.
 */
package group.flowbird.mpp.fragments.account.invoice

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.BaseStaticListFragment
import group.flowbird.mpp.fragments.account.AccountCompanyBillingAddressFragment
import group.flowbird.mpp.holders.ListItemModel
import group.flowbird.mpp.holders.StaticListItemModel
import group.flowbird.mpp.model.pojo.Country
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class InvoiceSettingsFragment(
    override val trackScreenNameResId: Int? = null,
) : BaseStaticListFragment() {
    override val headerStringResId: Int? = R.string.my_account_payment_section_invoice_settings_item_text
    /**
     * BaseItemViewHolder compares positions against this list's size to find the last row; with
     * the five entries from initList, position 4 is last.
     */
    val items = arrayListOf<ListItemModel>()

    /**
     * lazy keeps whatever the first read returns, so a read before the fragment's view exists
     * would keep null; onViewCreated reads it only after super.
     */
    private val dividerView: View? by lazy {
        view?.findViewById(R.id.divider)
    }

    /**
     * Holder for the four navigation rows; it always shows its own bottom divider because this
     * screen supplies no list decoration.
     */
    private inner class BaseItemViewHolder(itemView: View) : ListViewHolder(itemView) {
        private val dividerBottom: View = itemView.findViewById(R.id.dividerBaseItemBottom)

        init {
            dividerBottom.visibility = View.VISIBLE
        }

        override fun updateUI(position: Int) {
            super.updateUI(position)
            if (position == items.size - 1) {
                // override layout margin start by 0 to enlarge the divider
                (dividerBottom.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = 0
            }
        }
    }

    /**
     * Each of these builders makes a row that, when tapped, opens a fragment by its canonical
     * class name; if screenManager is null the tap does nothing.
     */
    private fun createFaoItem(): StaticListItemModel {
        return StaticListItemModel(
            icon = R.drawable.ic_user,
            titleStringResId = R.string.my_account_payment_section_invoice_settings_fao_item_text,
            onClick = { screenManager?.goToFragment(InvoiceFAOFragment::class.java.canonicalName) },
            iconColor = uiParams.primaryIcon100
        )
    }

    private fun createEmailItem(): StaticListItemModel {
        return StaticListItemModel(
            icon = R.drawable.ic_email,
            titleStringResId = R.string.my_account_payment_section_invoice_settings_email_item_text,
            onClick = { screenManager?.goToFragment(InvoiceEmailFragment::class.java.canonicalName) },
            iconColor = uiParams.primaryIcon100
        )
    }

    private fun createAnnotationsItem(): StaticListItemModel {
        return StaticListItemModel(
            icon = R.drawable.ic_invoice_setings_annotations,
            titleStringResId = R.string.my_account_payment_section_invoice_settings_annotations_item_text,
            onClick = { screenManager?.goToFragment(InvoiceAnnotationFragment::class.java.canonicalName) },
            iconColor = uiParams.primaryIcon100
        )
    }

    private fun createBillingAddressItem(): StaticListItemModel {
        return StaticListItemModel(
            icon = R.drawable.ic_blue_location,
            titleStringResId = R.string.my_account_payment_section_invoice_settings_billing_address_item_text,
            onClick = { screenManager?.goToFragment(AccountCompanyBillingAddressFragment::class.java.canonicalName, null, false) },
            iconColor = uiParams.primaryIcon100
        )
    }

    /**
     * The banner's layout id doubles as its view type, so onCreateViewHolder can tell position 0
     * apart; every other position keeps the base type.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == 0) R.layout.account_invoice_settings_banner_view
        else super.getItemViewType(position)

    override fun getItemDecoration(context: Context): RecyclerItemDecoration? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        dividerView?.visibility = View.INVISIBLE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing after super drops whatever the base added, so this screen shows no menu items.
        menu.clear()
    }

    /**
     * The order of these calls is the on-screen order: banner placeholder at index 0, then FAO,
     * annotations, email and billing address at 1 to 4.
     */
    override fun initList(country: Country?): ArrayList<ListItemModel> {
        // banner placeholder shown at position 0
        items.add(StaticListItemModel(-1, 0, null, 0, false))
        items.add(createFaoItem())
        items.add(createAnnotationsItem())
        items.add(createEmailItem())
        items.add(createBillingAddressItem())
        return items
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        if (viewType == R.layout.account_invoice_settings_banner_view)
            BannerViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.account_invoice_settings_banner_view,
                    parent,
                    false
                )
            )
        else BaseItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.base_list_item, parent, false))

    /**
     * Colours are applied once in init, when the holder is created, while updateUI sets only the
     * text on each bind.
     */
    private inner class BannerViewHolder(itemView: View) : ViewHolder(itemView) {
        private val container: View = itemView.findViewById(R.id.invoiceBannerSettingsContainer)
        private val bodyText: TextView = itemView.findViewById(R.id.invoiceBannerSettingsBody)

        init {
            container.setBackgroundColor(uiParams.white100)

            // The cast below needs the body text's background to be a GradientDrawable; its stroke
            // takes the same warning colour as the text.
            bodyText.applyTextColor(uiParams.warning100)
            // change stroke color programmatically
            (bodyText.background as GradientDrawable)
                .setStroke(
                    bodyText.resources.getDimensionPixelSize(R.dimen.default_stroke_width),
                    uiParams.warning100
                )
        }

        override fun updateUI(position: Int) {
            bodyText.text = getTranslatedString(
                R.string.my_account_payment_section_invoice_settings_banner_text
            )
        }
    }

}
