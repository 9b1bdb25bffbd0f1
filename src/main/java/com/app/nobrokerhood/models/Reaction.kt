/*
 * Stores one emoji reaction with its sender details as a Serializable data class whose fields all
 * default to empty or zero.
 */
package com.app.nobrokerhood.models

import androidx.annotation.DrawableRes
import java.io.Serializable

data class Reaction(
    var profile: String = "",
    var emojiUnicode: String = "",
    val senderName: String = "",
    @get:DrawableRes
    var imageRes: Int = 0,
    var userId: String = "",
) : Serializable {
    /**
     * Replaces the generated toString so that string fields appear inside single quotes.
     */
    override fun toString(): String {
        return "Reaction(profile='$profile', emojiUnicode='$emojiUnicode', senderName='$senderName', imageRes=$imageRes, userId='$userId')"
    }
}
