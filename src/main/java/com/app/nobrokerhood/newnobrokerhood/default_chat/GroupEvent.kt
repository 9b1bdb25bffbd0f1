/*
 * Sealed group outcomes: a user added to a named group, a group skipped, or a nullable list of
 * fetched threads.
 */
package com.app.nobrokerhood.newnobrokerhood.default_chat

import com.app.nobrokerhood.models.ThreadDetails

sealed class GroupEvent {
    data class AddUserToGroupEvent(val status: Boolean, val groupName: String) : GroupEvent()
    data class SkipGroupForUserEvent(val status: Boolean) : GroupEvent()
    data class GetGroupsEvent(val result: List<ThreadDetails>?) : GroupEvent()
}
