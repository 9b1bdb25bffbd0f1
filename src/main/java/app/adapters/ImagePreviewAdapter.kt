/*
 * Shows one page for each image path, loaded by Glide into an ImageView that is built in code,
 * with no layout file.
 */
package app.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File

/** The picked images of a submission, one full-size page each, for the preview's view pager. */
class ImagePreviewAdapter(
    private val context: Context,
    private val paths: List<String>
) : RecyclerView.Adapter<ImagePreviewAdapter.PreviewViewHolder>() {

    class PreviewViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val imageView = ImageView(context)
        // ViewPager2 pages must fill the pager.
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        /**
         * The whole image is shown, scaled down without cropping.
         */
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        return PreviewViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        // Each entry is read as a local file path, not as a URL.
        Glide.with(context).load(File(paths[position])).into(holder.imageView)
    }

    override fun getItemCount(): Int = paths.size
}
