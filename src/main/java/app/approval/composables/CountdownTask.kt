/*
 * Counts a shared counter down by one per timer run and hands each view refresh to the handler, so
 * the progress bar and label are only written from the runnable it posts.
 */
package app.approval.composables

import android.os.Handler
import android.widget.ProgressBar
import android.widget.TextView
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicReference

public class CountdownTask(
  private val `$counter`: AtomicReference<Int?>,
  private val `$fragment`: HomeGridMenuFragment,
  private val `$handler`: Handler,
  private val `$progressBar`: ProgressBar,
  private val `$progressTimeToCheckout`: TextView
) : TimerTask() {
  public override fun run() {
    `$counter`.set(`$counter`.get()!! - 1)
    // From 1 the counter reaches 0 and still posts an update; the next run hits -1 and cancels and
    // clears both the fragment's timer and task.
    if(`$counter`.get()!! <= -1){
      `$fragment`.countdownTimer!!.cancel()
      `$fragment`.countdownTask!!.cancel()
      `$fragment`.countdownTimer=(null)
      `$fragment`.countdownTask=(null)
    } else{
      `$handler`.post(Runnable {
        updateProgress(`$progressBar`, `$fragment`, `$progressTimeToCheckout`, `$counter`)
      })
    }
  }

  public companion object {
    private fun updateProgress(
      progressBar: ProgressBar,
      fragment: HomeGridMenuFragment,
      progressTimeToCheckout: TextView,
      counter: AtomicReference<Int?>
    ) {
      progressBar.progress = fragment.carouselPosition++
      progressTimeToCheckout.text = counter.get().toString()
    }
  }
}
