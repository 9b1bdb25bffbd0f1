/*
 * Shows a post's images as a strip of square thumbnails, each an ImageView built in code, with no
 * layout file. Glide loads each item's string form as its URL, and a tap hands that same URL to
 * the image preview. Thumbnail size and spacing scale with screen density.
 */
package app.forum

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.bumptech.glide.Glide

/**
 * The images of a forum post as a horizontal strip of thumbnails; a tap opens the image's preview.
 */
class ImageListAdapter(
    private val images: List<*>,
    private val activity: Activity
) : RecyclerView.Adapter<ImageListAdapter.ImageHolder>() {

    class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        /**
         * Each thumbnail is 160dp square with an 8dp end margin. At a density of 2.0 that is 320
         * by 320 px, with 16 px between thumbnails.
         */
        val size = (160 * parent.resources.displayMetrics.density).toInt()
        val imageView = ImageView(activity)
        val params = RecyclerView.LayoutParams(size, size)
        params.marginEnd = (8 * parent.resources.displayMetrics.density).toInt()
        imageView.layoutParams = params
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        // An item's toString is taken as its URL, so a null entry gives a null URL, and a tap on
        // that thumbnail does nothing.
        val url = images[position]?.toString()
        Glide.with(activity).load(url).placeholder(R.drawable.ic_house_icon_unselected_vector).into(holder.imageView)
        holder.imageView.setOnClickListener {
            if (url != null) DoorUtilities.getInstance2().showImagePreview(activity, url)
        }
    }

    override fun getItemCount(): Int = images.size
}
