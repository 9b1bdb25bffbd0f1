/*
 * Pairs a thread id string with a ForumQuestionModel, kept intact under code shrinking.
 */
package com.app.nobrokerhood.features.forum

import androidx.annotation.Keep
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel

@Keep
data class ForumCacheModel(val threadId:String, val forumQuestionModel: ForumQuestionModel)
