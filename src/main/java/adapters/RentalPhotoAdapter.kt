package adapters

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R
import com.bumptech.glide.Glide

/**
 * The photos and documents attached to a rental agreement, as a horizontal strip: each shows its
 * picture (a document shows the placeholder) with a button that takes it off. [list] is the
 * screen's own list, so what it uploads is what the strip shows.
 */
class RentalPhotoAdapter(
    private val context: Context,
    val list: ArrayList<Uri?>
) : RecyclerView.Adapter<RentalPhotoAdapter.PhotoViewHolder>() {

    class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photo: ImageView = view.findViewById(R.id.iv_rental_photo)!!
        val remove: ImageView = view.findViewById(R.id.iv_rental_photo_remove)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder =
        PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rental_photo, parent, false))

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        Glide.with(context).load(list[position]).into(holder.photo)
        holder.remove.setOnClickListener {
            val index = holder.adapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            list.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun getItemCount(): Int = list.size
}
