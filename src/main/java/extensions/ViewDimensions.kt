package extensions

import android.util.TypedValue
import android.view.View

/** [value] density-independent pixels in this view's pixels. */
fun View.dp(value: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics)
