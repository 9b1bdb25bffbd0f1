/*
 * Pairs a reaction type string with an integer resImage; the companion holds the reaction type
 * constants LIKE to THANKS plus a lowercase "count" key.
 */
package com.app.nobrokerhood.features.forum.models

import androidx.annotation.Keep

@Keep
data class Emoji(
    var emojiType: String,
    val resImage: Int
) {
    override fun toString(): String {
        return "Emoji(emojiType='$emojiType', resImage=$resImage)"
    }

    companion object {
        const val LIKE = "LIKE"
        const val LOVE = "LOVE"
        const val LOL = "LOL"
        const val SAD = "SAD"
        const val ANGRY = "ANGRY"
        const val THANKS = "THANKS"
        const val COUNT = "count"
    }
}
