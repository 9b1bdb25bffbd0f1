/*
 * Shows a text tooltip near an anchor view and closes it on request, on a click or after a delay.
 * Callers set the text and the close-button flag before showAt, because showAt reads them when it
 * builds the content. Every close goes through dismissPopup, which cancels the pending timeout and
 * calls dismissTooltip on the context, so the context must be a NewComplaintsActivity or the cast
 * throws.
 */
package app.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.PopupWindow
import android.widget.TextView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.NewComplaintsActivity

class ComplaintTooltip(private val context: Context) {

    /**
     * Message code for the timeout; the handler acts only on this code, and removeMessages cancels
     * it by the same code.
     */
    private val DISMISS_MESSAGE = 100

    /** Internal reference to the implementation popup  */
    private val popupWindow: PopupWindow

    /** Inflater service  */
    private val inflater: LayoutInflater

    /** Back view  */
    private val contentView: View
    /**
     * Read only by showAt, so a change after showing takes effect on the next showAt.
     */
    private var text = ""
    private var showCloseButton = false
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread.
     */
    private val dismissHandler: Handler

    init {
        this.popupWindow = PopupWindow(context)
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated once with no parent and reused by every showAt call.
        contentView = inflater.inflate(R.layout.complaint_tooltip_layout, null)
        dismissHandler = @SuppressLint("HandlerLeak")
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == DISMISS_MESSAGE) {
                    if (popupWindow.isShowing) {
                        // A failed dismiss is logged, not thrown.
                        try {
                            popupWindow.dismiss()
                        } catch (iae: IllegalArgumentException) {
                            iae.printStackTrace()
                        }

                    }
                }
            }
        }

        // Every touch sent to the popup calls dismissTooltip; returning false leaves the event to
        // normal handling rather than closing the window here.
        popupWindow.setTouchInterceptor(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                (context as NewComplaintsActivity).dismissTooltip()
                return false
            }
        })
        // Routes every dismissal, including outside touches, through dismissPopup, so the timer is
        // cleared and the activity is told each time.
        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                dismissPopup()
            }
        })
    }

    fun dismissPopup() {
        // Removes the timeout first, so a stale message cannot close a later showing.
        dismissHandler.removeMessages(DISMISS_MESSAGE)
        (context as NewComplaintsActivity).dismissTooltip()
        if (popupWindow.isShowing) {
            try {
                popupWindow.dismiss()
            } catch (iae: IllegalArgumentException) {
                iae.printStackTrace()
            }

        }
    }

    fun setShowCloseButton(closeButton: Boolean) {
        this.showCloseButton = closeButton
    }

    fun setText2(text2: String) {
        this.text = text2
    }



    private fun onRootClick(view: View) {
        dismissPopup()
    }

    /**
     * Shows the tool tip.
     */
    fun showAt(anchor: View) {
        popupWindow.height = LayoutParams.WRAP_CONTENT
        popupWindow.width = LayoutParams.WRAP_CONTENT
        // With outside touches enabled, a non-null background lets a touch outside the popup
        // dismiss it.
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        val textView = contentView!!.findViewById<View>(R.id.tooltip_text2) as TextView
        textView.text = text
        val close = contentView.findViewById<View>(R.id.close)!!
        if (showCloseButton) {
            close.visibility = View.VISIBLE
        } else {
            close.visibility = View.GONE
        }
        popupWindow.setContentView(contentView)
        // The root click listener is attached only when the close button is shown; a click
        // anywhere on the root then closes the tooltip.
        if (showCloseButton) {
            contentView.rootView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view2: View) {
                    onRootClick(view2)
                }
            })
        }

        val anchorRect: Rect
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // The anchor's bounds in screen coordinates.
        anchorRect = Rect(
            location[0], location[1], location[0] + anchor.width,
            location[1] + anchor.height
        )


        contentView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val measuredHeight = contentView.measuredHeight
        val measuredWidth = contentView.measuredWidth

        // This centres the popup on the anchor and sets its top at the anchor's vertical middle.
        // For example, with the anchor at x=100, width 200, top 500 and height 80, and a popup 120
        // wide: xPos = 200 - 60 = 140 and yPos = 580 - 40 = 540.
        val xPos = anchorRect.centerX() - measuredWidth / 2
        val yPos = anchorRect.bottom - anchorRect.height() / 2

        // With NO_GRAVITY, xPos and yPos are offsets from the screen's top-left corner.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos)

        // Dismiss automatically after 150 seconds
        dismissHandler.sendEmptyMessageDelayed(DISMISS_MESSAGE, 150000L)

    }

    companion object {
        const val EDGE_MARGIN = 8
    }





}
