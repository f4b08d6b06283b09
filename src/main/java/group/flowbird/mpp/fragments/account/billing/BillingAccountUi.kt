package group.flowbird.mpp.fragments.account.billing

import android.graphics.drawable.Drawable
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment

/** One invoice delivery method row: its server name, title, fee line and icon. */
data class BillingAccountUi(
    val method: String,
    val title: String,
    val subTitle: String,
    val drawable: Drawable,
) : AbstractRecyclerViewFragment.RecyclerItemEntity {
    override fun <T> contentsTheSame(newItem: T): Boolean = this == newItem
}
