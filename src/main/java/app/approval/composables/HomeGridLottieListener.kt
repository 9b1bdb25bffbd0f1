/*
 * Plays a grid item's Lottie animation after relativeDelay milliseconds unless the item is a brand
 * animation; okToPlay is not consulted.
 */
package app.approval.composables

import android.os.Handler
import android.os.Looper
import app.listeners.GridItemPresenter
import com.airbnb.lottie.LottieAnimationView
import com.app.nobrokerhood.models.HomeGridItem

public class HomeGridLottieListener(
  private val item: HomeGridItem
) : GridItemPresenter {
  override fun onLottieReady(relativeDelay: Long, okToPlay: Boolean, lottieAnimationView: LottieAnimationView) {
    // Brand animations are not started here
    if(!item.isBrandLottie){
      // Posting to the main looper runs playAnimation on the UI thread whatever thread calls this.
      Handler(Looper.getMainLooper()).postDelayed(
        Runnable {
          startLottie(lottieAnimationView)
        }, relativeDelay
      )
    }
  }

  public companion object {
    private fun startLottie(lottieAnimationView: LottieAnimationView) {
      lottieAnimationView.playAnimation()
    }
  }
}
