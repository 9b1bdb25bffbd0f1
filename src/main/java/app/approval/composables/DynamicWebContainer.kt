/*
 * Lays out a FrameLayout that hosts a DynamicWebFragment for one URL and resizes itself when that
 * fragment reports a size. Callers set the fragment manager, URL, width and height, then call
 * attachFragment. The lateinit url and fragmentManager must be set before that call. The first
 * size comes from the stored screen fractions. After that, the fragment calls updateSize through
 * the Parent callback, where values up to 1.0 count as screen fractions and larger ones as pixels.
 */
package app.approval.composables

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import app.util.ViewVisibilityUtils
import com.app.nobrokerhood.fragments.DynamicWebFragment
import kotlin.jvm.JvmOverloads

/*
*
* This Layout will be used to show Dynamic card. It hosts a DynamicWebFragment with content
* as per the URL which is to be shown
* It will have Properties related with size
*/
class DynamicWebContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
     FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var url: String
    private lateinit var fragmentManager: FragmentManager
    /**
     * Given to each newly created fragment so it can call updateSize with new dimensions.
     */
    private val parent =
        DynamicWebFragment.Parent(::updateSize)

    /**
     * Screen fractions used for the first layout in attachFragment; width is also the fallback
     * when a width of 0 reaches layoutWithWidth.
     */
    private var width = 0.0
    private var height = 0.0

    // Converts a fraction of the screen height to pixels
    private fun dynHeight(height: Double): Int {
        return (resources.displayMetrics.heightPixels * height).toInt()
    }

    // Converts a fraction of the screen width to pixels
    private fun dynWidth(width: Double): Int{
        return (resources.displayMetrics.widthPixels * width).toInt()
    }

    /**
     * A null width leaves the margins as they are and only the height is applied; a null
     * showLoader selects the plain applyHeight.
     */
    private fun layoutWithDimensions(width: Int?, height: Int, showLoader: Boolean? = false) {
        if (width != null) {
            layoutWithWidth(width, height)
        }
        when{
            showLoader == true -> ViewVisibilityUtils.applyHeightWithLoader(this, height)
            showLoader == false -> ViewVisibilityUtils.applyHeightWithoutLoader(this, height)
            else -> ViewVisibilityUtils.applyHeight(this, height)
        }
    }

    // Centers the view by splitting the remaining screen width between the start and end margins
    private fun layoutWithWidth(width: Int, height: Int) {
        val left = when{
            // Example: a 1080px-wide screen and a width of 900 give left = 180, so each side
            // margin is 90.
            width != 0 -> resources.displayMetrics.widthPixels.toDouble() - width
            else -> resources.displayMetrics.widthPixels - dynWidth(this.width)
        }
        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = left.toInt()/2
            marginEnd = left.toInt()/2
            bottomMargin = 16
            topMargin = 0
        }

    }

    private fun updateSize(width: Double?, height:Double, showLoader: Boolean?){
        val finalHeight = when{
            // Example: 0.5 on a 2000px-tall screen gives 1000px, and 300.0 gives 300px; exactly
            // 1.0 means the full screen height.
            height<=1.0 -> dynHeight(height)
            else-> height.toInt()
        }
        when(width){
            null -> layoutWithDimensions(null, finalHeight, showLoader)
            else -> {
                val finalWidth = when{
                    width<=1.0 -> dynWidth(width)
                    else -> width.toInt()
                }
                layoutWithDimensions(finalWidth, finalHeight, showLoader)
            }
        }
    }

    fun attachFragment() {
        // The id comes from the URL hash, so the transaction can target this container and the
        // same URL always maps to the same id.
        id = url.hashCode()
        // A fragment already tagged with this URL is reinitialised instead of being replaced; its
        // parent is not set again on this path.
        when(val fragment = fragmentManager.findFragmentByTag(url) as DynamicWebFragment?){
            null ->{
                layoutWithDimensions((resources.displayMetrics.widthPixels * width).toInt(), (resources.displayMetrics.heightPixels * height).toInt(), false)
                val fragment = DynamicWebFragment.getInstance(url)!!
                fragment.parent = parent
                // commit schedules the transaction, so the fragment attaches afterwards, not
                // during this call.
                fragmentManager.beginTransaction().replace(id, fragment, url).commit()
            }
            else ->  fragment.init(url)
        }
    }

    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }
    fun setHeight(height: Double) {
        this.height = height
    }

    fun setUrl(url: String) {
        this.url = url
    }

    fun setWidth(width: Double) {
        this.width = width
    }

}
