/*
 * Holds a flag, a length and allow and deny string lists, all defaulting to null.
 */
package com.app.nobrokerhood.models

data class SpeechModel(
    val enabled: Boolean? = null,
    val length: Long? = null,
    val allow: MutableList<String>? = null,
    val deny: MutableList<String>? = null
)
