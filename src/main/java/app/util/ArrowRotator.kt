/*
 * Turns a view 90 degrees when the flag is set and back to 0 degrees otherwise, over 200 ms, then
 * returns the flag.
 */
package app.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ArrowRotator {
    fun animateArrow(arrowImg: View, isClicked: Boolean): Boolean {
        arrowImg.animate()
            .setDuration(200)
            .setListener(RotationEndListener())
            .rotation(if (isClicked) 90f else 0f)
        // The animation runs asynchronously, so this returns before the rotation ends, and the
        // flag comes back unchanged.
        return isClicked
    }

    internal class RotationEndListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
        }

    }
}
