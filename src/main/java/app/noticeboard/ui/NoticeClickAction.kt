/*
 * Captures a notice and its position so a no-argument handler can later pass both to onClick.
 */
package app.noticeboard.ui

import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.Notice

internal class NoticeClickAction(
        private val onClick: (Notice, Int) -> Unit,
        private val notice: Notice,
        private val index: Int
) : Function0<Unit> {

    override fun invoke() = onClick(notice, index)
}
