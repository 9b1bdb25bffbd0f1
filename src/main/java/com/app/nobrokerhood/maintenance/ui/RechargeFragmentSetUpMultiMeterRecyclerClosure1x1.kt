/*
 * Provides the layout manager for a top-to-bottom, non-reversed list in which a child's request to
 * be brought on screen is refused. The constructor is internal, so only code in this module can
 * create it.
 */
package com.app.nobrokerhood.maintenance.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Vertical layout manager that never scrolls to bring a focused child on screen
class RechargeFragmentSetUpMultiMeterRecyclerClosure1x1 internal constructor(context: Context?) :
    LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
    override fun requestChildRectangleOnScreen(
        parent: RecyclerView,
        child: View,
        rect: Rect,
        immediate: Boolean
    ): Boolean {
        return false
    }

    /**
     * Both overloads return false, so neither call path falls through to the default scrolling
     * behaviour.
     */
    override fun requestChildRectangleOnScreen(
        parent: RecyclerView,
        child: View,
        rect: Rect,
        immediate: Boolean,
        focusedChildVisible: Boolean
    ): Boolean {
        return false
    }
}
