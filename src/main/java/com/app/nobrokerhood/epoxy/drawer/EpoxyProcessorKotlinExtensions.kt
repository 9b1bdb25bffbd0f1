package com.app.nobrokerhood.epoxy.drawer

import com.airbnb.epoxy.ModelCollector

/**
 * Auto-generated extensions to add Epoxy models from the default model binders.
 */
public inline fun ModelCollector.profileHeaderView(modelInitializer:
    ProfileHeaderViewBuilder.() -> Unit) {
    // Same pattern for ProfileHeaderView_.
    add(ProfileHeaderView_().apply(modelInitializer))
}
