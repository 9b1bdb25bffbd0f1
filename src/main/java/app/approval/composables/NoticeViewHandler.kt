/*
 * Forwards each notice impression, with its carousel position, to the fragment's view model for
 * tracking.
 */
package app.approval.composables

import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.Notice

internal class NoticeViewHandler(
  private val `$fragment`: HomeGridMenuFragment
) : Function2<Notice, Int, Unit> {
  override fun invoke(notice: Notice, index: Int) {
    `$fragment`.viewModel.trackNoticeImpression(notice, index)
  }
}
