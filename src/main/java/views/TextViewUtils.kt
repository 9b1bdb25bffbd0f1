package views

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/** Small view helpers shared by the home cards, banners and screens. */
object TextViewUtils {

    /** fontType is a Typeface style (Typeface.NORMAL, BOLD, ITALIC, BOLD_ITALIC) kept on the view's own family. */
    @JvmStatic
    fun setFontType(view: TextView, fontType: Int) = view.setTypeface(view.typeface, fontType)

    /** The same as setFontType: a Typeface style kept on the view's own family. */
    @JvmStatic
    fun setFontStyle(view: TextView, fontStyle: Int) = setFontType(view, fontStyle)

    /** Tints the drawable itself (all users of that drawable state see the colour). */
    @JvmStatic
    fun tintDrawable(drawable: Drawable, color: Int) = androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, color)

    @JvmStatic
    fun resetCompoundDrawables(view: TextView) = view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

    @JvmStatic
    fun setCompoundDrawables(view: TextView, left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) =
        view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)

    /** Height in pixels; the view is laid out again. */
    @JvmStatic
    fun setHeight(view: View, height: Int) {
        view.layoutParams = view.layoutParams?.apply { this.height = height }
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }

    /** Takes the view out of its parent so that it can be added elsewhere; a view without parent stays as it is. */
    @JvmStatic
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    /** Scrolls the outer scroll view to the item at position of a list laid out inside it. */
    @JvmStatic
    fun scrollToPosition(list: RecyclerView, position: Int, scrollView: NestedScrollView) {
        list.post {
            val item = list.layoutManager?.findViewByPosition(position) ?: return@post
            scrollView.smoothScrollTo(0, list.top + item.top)
        }
    }

    /** Width and height in dp; the view is laid out again. */
    @JvmStatic
    fun setViewSize(view: View, widthDp: Int, heightDp: Int) {
        val density = view.resources.displayMetrics.density
        view.layoutParams = view.layoutParams?.apply {
            width = (widthDp * density).toInt()
            height = (heightDp * density).toInt()
        }
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Widens the view's touch area by extra pixels on every side, through its parent's TouchDelegate. */
    @JvmStatic
    fun increaseHitArea(view: View, extra: Float) {
        val parent = view.parent as? View ?: return
        parent.post {
            val bounds = android.graphics.Rect()
            view.getHitRect(bounds)
            val px = extra.toInt()
            bounds.inset(-px, -px)
            parent.touchDelegate = android.view.TouchDelegate(bounds, view)
        }
    }
}
