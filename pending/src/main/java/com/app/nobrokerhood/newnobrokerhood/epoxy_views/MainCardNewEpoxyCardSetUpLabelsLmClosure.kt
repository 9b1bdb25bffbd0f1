package com.app.nobrokerhood.newnobrokerhood.epoxy_views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Both overrides return false, turning off the scrolling directions the base manager reports.
 */
class MainCardNewEpoxyCardSetUpLabelsLmClosure internal constructor(context: Context) : LinearLayoutManager(context) {
    override fun N(): Boolean {
        return false
    }

    override fun O(): Boolean {
        return false
    }
}
