/*
 * Describes one menu entry with title, icon, target url, action string and admin-required or
 * disabled flags.
 */
package com.app.nobrokerhood.models

class MoreItem(
    var title: String,
    var iconUrl: String,
    var url: String,
    val action: String,
    var isAdminRequired: Boolean,
    var isDisabled: Boolean
) {
    /**
     * The class keeps action as a plain String rather than one of these constants.
     */
    enum class Action {
        SUPPORT, FEEDBACK, TRAINING_FEEDBACK, ADMIN, SHARE, P2P_CALLING,
        HOW_IT_WORKS, SETTINGS, LOGOUT, VERSION, WHATS_NEW, FOOTER, TROUBLESHOOT_APP,
        BEACON, NOTIFICATION, SWITCH_PROFILE
    }
}
