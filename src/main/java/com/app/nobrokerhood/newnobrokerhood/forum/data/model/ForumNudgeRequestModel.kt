/*
 * Input to ForumViewModel.requestNudge: forum id, title, description and society id.
 */
package com.app.nobrokerhood.newnobrokerhood.forum.data.model

data class ForumNudgeRequestModel(
    val forumId: String,
    val forumTitle: String,
    val forumDesc: String,
    val societyId: String
)
