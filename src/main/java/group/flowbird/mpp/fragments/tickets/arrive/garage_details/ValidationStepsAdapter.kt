/*
 * Adapter for the how-to-park list, one row per ValidationStep. Each row shows the step icon
 * loaded with Glide, the step's instructions and a label built from the translated step string and
 * a 1-based number. Binding needs the adapter's context to be an AbstractActivity, which supplies
 * both the placeholder colour and the translation.
 */
package group.flowbird.mpp.fragments.tickets.arrive.garage_details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.model.pojo.map.pos.ValidationStep
import group.flowbird.mpp.translation.model.MTextView
import java.util.Locale

/**
 * items is the list given by the caller, and the adapter only reads it.
 */
class ValidationStepsAdapter(private val context: Context, val items: ArrayList<ValidationStep>) : RecyclerView.Adapter<ValidationStepsAdapter.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position outside the list returns before any view is changed.
        if (position !in 0 until itemCount) return

        // If context is not an AbstractActivity, the row is left with whatever it showed before.
        val activity = context as? AbstractActivity ?: return
        val item = items[position]

        // The icon path is loaded with a primary100 placeholder, fitted inside the view.
        Glide.with(activity)
            .load(item.icon.path)
            .placeholder(NoTitleActivity.getImagePlaceholder(activity, activity.uiParams.primary100))
            .fitCenter()
            .into(holder.icon)

        holder.text.text = item.instructions
        // Positions are 0-based, so the row at position 0 shows the translated string followed by
        // " 1", and position 2 shows " 3". The number is formatted with the device's default
        // locale.
        holder.label.text = String.format(Locale.getDefault(), activity.getTranslatedString(R.string.general_reservation_how_to_park_step) + " %d", (position + 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_validation_step, parent, false))

    /**
     * The three views are looked up once when the holder is created, from item_validation_step.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: AppCompatImageView = itemView.findViewById(R.id.step_icon)
        val text: MTextView = itemView.findViewById(R.id.step_text)
        val label: MTextView = itemView.findViewById(R.id.step_label)
    }
}
