package com.app.nobrokerhood.epoxy.drawer

import com.airbnb.epoxy.ModelCollector

/**
 * Auto-generated extensions to add Epoxy models from the default model binders.
 */
public inline fun ModelCollector.epoxyProfileHeader(modelInitializer:
    EpoxyProfileHeaderModelBuilder.() -> Unit) {
    // Builds an EpoxyProfileHeaderModel_, configures it with the given block, then adds it.
    add(EpoxyProfileHeaderModel_().apply(modelInitializer))
}
