/*
 * Vertical LinearLayoutManager whose canScroll checks both return false, so a RecyclerView using
 * it never scrolls in either direction.
 */
package com.app.nobrokerhood.newnobrokerhood.epoxy_views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class MainCardNewEpoxyCardSetUpLabelsLmClosure internal constructor(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
