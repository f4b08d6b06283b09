/*
 * Adapter for the horizontal photo strip, one item per Images entry. Each item's url is loaded
 * with Glide into the image view of photo_layout, with a placeholder tinted in the activity's
 * primary100 colour. The item count is the size of the list it was given, and the list is never
 * changed here.
 */
package group.flowbird.mpp.fragments.tickets.arrive.garage_details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.model.pojo.map.pos.Images

class PhotosAdapter(private val context: Context, private val imageDataList: List<Images>) : RecyclerView.Adapter<PhotosAdapter.PhotoViewHolder>() {

    override fun getItemCount() = imageDataList.size

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // Guards against a position outside the list, which returns before any load.
        if (position !in 0 until itemCount) return

        // The placeholder colour comes from the activity's uiParams, so if context is not an
        // AbstractActivity no image is requested for that item.
        val activity = context as? AbstractActivity ?: return

        // Glide is given the item view's context, and loading into the same ImageView replaces the
        // request a recycled holder still had.
        Glide.with(holder.itemView.context)
            .load(imageDataList[position].url)
            .placeholder(NoTitleActivity.getImagePlaceholder(holder.itemView.context, activity.uiParams.primary100))
            .fitCenter()
            .into(holder.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PhotoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.photo_layout, parent, false))

    inner class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The view is looked up once per holder, and later binds reuse it.
        val imageView: ImageView = itemView.findViewById(R.id.image_view)
    }
}
