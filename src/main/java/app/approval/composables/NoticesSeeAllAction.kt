/*
 * Handles the notices see-all tap: posts a click event tagged with the fragment's class name as
 * screen_name, then opens the notice board screen from the given context.
 */
package app.approval.composables

import android.content.Context
import android.content.Intent
import util.AppHelper
import com.app.nobrokerhood.newnobrokerhood.noticeboard.NoticeBoardActivity

internal class NoticesSeeAllAction(
    private val `$fragment`: HomeGridMenuFragment,
    private val `$context`: Context
) : Function0<Unit> {
  override fun invoke() {
    AppHelper.getInstance2().postEventToInsights("HOMEPAGE_NOTICES_CAROUSEL", "", "CLICK", "notices_see_all_click", "", hashMapOf("screen_name" to `$fragment`::class.java.name))
    val intent = Intent(`$context`, NoticeBoardActivity::class.java)
    `$context`.startActivity(intent)
  }
}
