/*
 * Pairs an optional drawer group with its optional, mutable list of items.
 */
package com.app.nobrokerhood.models

import com.app.nobrokerhood.epoxy.drawer.GroupItemsModel
import com.app.nobrokerhood.epoxy.drawer.GroupModel

data class DrawerModel(
    var group: GroupModel? = null,
    var groupItems: MutableList<GroupItemsModel>? = null
)
