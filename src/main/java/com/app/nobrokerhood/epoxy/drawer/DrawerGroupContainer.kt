/*
 * Holds the drawer's groups; the view model replaces the list outright whenever it filters it.
 */
package com.app.nobrokerhood.epoxy.drawer

import com.app.nobrokerhood.models.DrawerModel

data class DrawerGroupContainer(
    var drawerModel: List<DrawerModel>
)
