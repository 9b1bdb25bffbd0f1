package media

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One picked or compressed image, by its file path; handed between screens in an intent. */
@Parcelize
data class ImageItem(@JvmField val path: String) : Parcelable
