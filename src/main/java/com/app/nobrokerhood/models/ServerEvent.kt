/*
 * Immutable record of an action on an entity, with a channel and a string map.
 */
package com.app.nobrokerhood.models

import java.util.HashMap

data class ServerEvent(
    val entityType: String,
    val entityId: String,
    val action: String,
    val en: String,
    val channelId: String,
    val ai: HashMap<String, String>
)
