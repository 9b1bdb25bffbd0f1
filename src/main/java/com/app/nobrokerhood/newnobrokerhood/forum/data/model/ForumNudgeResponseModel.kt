/*
 * Nudge returned for a forum: its type, web deep link, untyped metadata map and visual details,
 * which default to null when absent.
 */
package com.app.nobrokerhood.newnobrokerhood.forum.data.model

import com.app.nobrokerhood.newnobrokerhood.promotions.data.VisualDetails
import java.util.HashMap

data class ForumNudgeResponseModel(
    val nudgeType: String,
    val webDeepLink: String,
    val visDetails: VisualDetails? = null,
    val metaData: HashMap<String, Any>
)
