/*
 * Supplies the composable body of an animated visibility block by showing the notice carousel with
 * the list's unread count. It wires the see-all, notice click and notice impression callbacks to
 * the handlers in this package. The visibility scope it receives is not used.
 */
package app.approval.composables

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.noticeboard.NoticeBoardCarousel
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.Notice
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.NoticeBoardList

internal class NoticeBoardContent(
  private val `$notices`: List<Notice>,
  private val `$noticeBoardList`: NoticeBoardList,
  private val `$fragment`: HomeGridMenuFragment,
  private val `$context`: Context
) : @Composable (AnimatedVisibilityScope) -> Unit {
  @Composable
  override fun invoke(scope: AnimatedVisibilityScope) {
    NoticeBoardCarousel(`$notices`, `$noticeBoardList`.totalUnreadNoticesCount, NoticesSeeAllAction(
        `$fragment`, `$context`), NoticeClickHandler(`$context`), NoticeViewHandler(`$fragment`))
  }
}
