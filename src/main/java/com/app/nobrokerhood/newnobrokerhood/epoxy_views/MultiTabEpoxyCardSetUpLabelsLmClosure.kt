package com.app.nobrokerhood.newnobrokerhood.epoxy_views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

// Layout manager for the label row; both scroll directions are disabled.
class MultiTabEpoxyCardSetUpLabelsLmClosure internal constructor(context: Context?) :
    LinearLayoutManager(context) {
    /**
     * Returning false from both overrides stops the label row from scrolling either way.
     */
    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return false
    }
}
