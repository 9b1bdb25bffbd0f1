package com.app.nobrokerhood.features.forum

import androidx.annotation.Keep
import com.app.nobrokerhood.models.UserContact

/** The contact of a forum thread's author, cached by thread id beside ForumCacheModel. */
@Keep
data class UserContactCacheModel(val threadId: String, val userContact: UserContact?)
