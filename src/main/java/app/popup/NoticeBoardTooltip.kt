/*
 * Shows a tooltip whose text is fixed at construction, placed by an anchor view, and hides it on
 * an outside touch, the close button, any window dismissal, or a timeout. Every path ends in
 * dismissPopup, which calls hideTooltip on the context (which must be a NoticeBoardActivity),
 * cancels the timeout runnable and closes the window if it is showing. Only the close button also
 * stores a true preference flag before closing.
 */
package app.popup

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.newnobrokerhood.noticeboard.NoticeBoardActivity
import prefs.PrefsManager

class NoticeBoardTooltip {

    private var context: Context

    /** Internal reference to the implementation popup  */
    private val popupWindow: PopupWindow

    /** Inflater service  */
    private val inflater: LayoutInflater

    private val text: String

    /** Back view  */
    private val contentView: View

    private val DISMISS_MESSAGE = 100

    private val dismissHandler = Handler(Looper.getMainLooper())

    /**
     * A single instance, so removeCallbacks cancels exactly the runnable that showAt posted.
     */
    private val dismissRunnable: Runnable = Runnable {
        onTimeout()
    }

    private fun onTimeout() = dismissPopup()

    constructor(context: Context, text: String) {
        this.context = context
        this.text = text
        popupWindow = PopupWindow(context)
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        contentView = inflater.inflate(R.layout.notice_board_search_tooltip_layout, null)
        // A touch outside the tooltip closes it at once; returning false leaves the
        // event to normal handling.
        popupWindow.setTouchInterceptor { view, event ->
            onTouchOutside(view, event)
        }
    }

    private fun onTouchOutside(view: View, motionEvent: MotionEvent?): Boolean {
        // Only ACTION_OUTSIDE closes the popup; a null event or a touch inside passes through.
        if (motionEvent?.action == MotionEvent.ACTION_OUTSIDE) {
            dismissPopup()
        }
        return false
    }

    private fun dismissPopup() {
        (context as NoticeBoardActivity).hideTooltip()
        dismissHandler.removeCallbacks(dismissRunnable)
        if (popupWindow.isShowing) {
            try {
                popupWindow.dismiss()
            } catch (iae: IllegalArgumentException) {
                iae.printStackTrace()
            }

        }
    }

    private fun onCloseClicked(view: View) {
        // Stores true under this key, then closes.
        PrefsManager.getInstance().putValue(context, "pref_notice_search_update_dismiss_clicked", true)
        dismissPopup()
    }

    private fun onDismissed() {
        dismissPopup()
    }

    /**
     * Shows the tool tip.
     */
    fun showAt(anchor: View) {
        popupWindow.height = LayoutParams.WRAP_CONTENT
        popupWindow.width = LayoutParams.WRAP_CONTENT
        // With outside touches enabled, a non-null background lets outside touches reach the
        // popup's dismiss handling.
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        val textView = contentView.findViewById<View>(R.id.tooltip_text) as TextView
        textView.text = text
        popupWindow.contentView = contentView
        var close = contentView.findViewById<View>(R.id.closenbTooltip) as AppCompatTextView
        // The click and dismiss listeners are attached again on every showAt.
        close.setOnClickListener { view -> onCloseClicked(view) }
        popupWindow.setOnDismissListener {
            onDismissed()
        }
        val anchorRect: Rect
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        anchorRect = Rect(
            location[0], location[1], location[0] + anchor.width,
            location[1] + anchor.height
        )
        contentView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val measuredWidth = contentView.measuredWidth
        // Uses the anchor's centre as the popup's left edge, so the popup is not centred. For an
        // anchor with top 400 and height 90, yPos = 490 - 30 = 460, two-thirds of the way down the
        // anchor.
        var xPos = anchorRect.centerX()
        val yPos = anchorRect.bottom - anchorRect.height() / 3
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos)
        // Dismiss automatically after 150 seconds
        dismissHandler.postDelayed(dismissRunnable, 150000L);
    }
}
