package com.app.nobrokerhood.models

/**
    Model for directory item
    @property title title of item
    @property iconUrl icon url of item
    @property url url of item
    @property action action of item
    @property isDisabled disable flag status of item
 *
 */
class DirectoryItem(
    var title: String,
    var iconUrl: String,
    var url: String,
    val action: String,
    var isDisabled: Boolean
) {
    /**
     * Known values for the action string; action itself stays a plain String and is not checked
     * against these.
     */
    enum class Action {
        RESIDENT_DIRECTORY,
        SERVICE_DIRECTORY,
        SOCIETY_COMMITTEE,
        EMERGENCY_DIRECTORY,
        GUARDS_DIRECTORY
    }
}
