/*
 * Describes one grid entry whose admin-required and disabled flags are kept as strings; only
 * eventName may be null.
 */
package com.app.nobrokerhood.models

class ChildGridItem(
    var action: String,
    var featureName: String,
    var screen_name: String,
    var iconUrl: String,
    var isAdminRequired: String,
    var title: String,
    var isDisabled: String,
    var eventName: String?
)
