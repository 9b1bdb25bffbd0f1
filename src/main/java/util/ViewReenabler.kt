package util

import android.view.View

/**
 * Enables a view again when run; posted with a delay after a tap disables the view, so a double
 * tap cannot fire its action twice.
 */
class ViewReenabler(private val view: View) : Runnable {
    override fun run() {
        view.isEnabled = true
    }
}
