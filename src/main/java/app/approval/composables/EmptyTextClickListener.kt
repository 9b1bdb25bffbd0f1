/*
 * Handles a text action by ignoring it, giving callers a handler with no effect.
 */
package app.approval.composables

import android.view.View
import com.app.nobrokerhood.ClickHandlers.ActionHandler

public class EmptyTextClickListener : ActionHandler {
  override fun onClick(textView: View, text: String) {
    // Intentionally does nothing
  }
}
