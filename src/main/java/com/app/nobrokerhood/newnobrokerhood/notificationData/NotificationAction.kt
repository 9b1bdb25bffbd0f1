/*
 * Describes the two actions a notification settings list can emit: a refresh at a position, or an
 * item click under a parent position with a level.
 */
package com.app.nobrokerhood.newnobrokerhood.notificationData

sealed interface NotificationAction {
    data class RefreshClickAction(val position:Int):NotificationAction {
        /**
         * The printed label differs from the class name, so RefreshClickAction(2) prints
         * "OnRefreshClick(position=2)".
         */
        override fun toString(): String = "OnRefreshClick(position=$position)"
    }
    data class ItemClickAction(val parentPosition:Int,val position: Int,val level:String):NotificationAction {
        override fun toString(): String =
            "OnItemClick(parentPosition=$parentPosition, position=$position, level=$level)"
    }
}
