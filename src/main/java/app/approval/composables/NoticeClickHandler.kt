/*
 * Opens the details screen for a tapped carousel notice and records the tap. The notice reaches
 * that screen through the static BaseMediaActivity.noticeBoard, set before the activity starts,
 * and is then marked read and logged with its position.
 */
package app.approval.composables

import android.content.Context
import android.content.Intent
import util.AppHelper
import util.AppLogger
import com.app.nobrokerhood.activities.BaseMediaActivity
import com.app.nobrokerhood.activities.NoticeBoardDetailsActivity
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.Notice

internal class NoticeClickHandler : Function2<Notice, Int, Unit> {
  private val context: Context

  public constructor(contextParam: Context) {
    this.context = contextParam
  }

  override fun invoke(notice: Notice, index: Int) {
    // Any exception here, including a failed activity start, is caught and logged as
    // open_notice_fail, and every step after the throwing one is skipped.
    try {
            BaseMediaActivity.noticeBoard = notice
            val intent = Intent(context, NoticeBoardDetailsActivity::class.java)
            context.startActivity(intent)
            notice.isRead = true
            AppHelper.getInstance2().logEventName(notice.eventName)
            AppHelper.getInstance2().postEventToInsights(
                "HOMEPAGE_NOTICES_CAROUSEL",
                notice.id,
                "CLICK",
                "notices_click",
                "",
                hashMapOf(
                    "campaign" to notice.eventName,
                    "position" to index.toString()
                )
            )
        } catch (e: Exception) {
            AppHelper.getInstance2().logEventName("open_notice_fail")
            AppLogger.e(e)
        }
  }
}
