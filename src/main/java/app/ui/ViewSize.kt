package app.ui

import android.view.View
import android.view.ViewGroup
import app.util.DoorUtilities

/** Sets the view's height and width in dp; a null value keeps that dimension as it is. */
fun View.setViewSize(height: Int?, width: Int?) {
    val params = layoutParams ?: ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
    )
    height?.let { params.height = DoorUtilities.dpToPx(it).toInt() }
    width?.let { params.width = DoorUtilities.dpToPx(it).toInt() }
    layoutParams = params
}
