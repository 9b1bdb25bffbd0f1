package utils

import android.content.res.Resources

/** A length in dp, in pixels of this device's screen. */
fun Double.dpToPx(): Double = this * Resources.getSystem().displayMetrics.density
