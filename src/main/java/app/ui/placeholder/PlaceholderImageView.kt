package app.ui.placeholder

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView

/**
 * The image view that holds a placeholder picture or a video frame (the seek bar's thumb image,
 * the trim screen's thumbnail strip).
 */
open class PlaceholderImageView(context: Context) : AppCompatImageView(context)
