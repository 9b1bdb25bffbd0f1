package app.chat.mapper

import com.beldetro.pro.models.GroupMember
import groups.GroupMemberRecord
import userinfo.ChatUserInfo

/** Maps a page of a group's members to the user rows and membership rows the chat database keeps. */
object GroupMemberMapper {

    /** One member: the user, and the user's membership (role) in the group. */
    class Member(private val userInfo: ChatUserInfo, private val memberRecord: GroupMemberRecord) {
        fun user(): ChatUserInfo = userInfo
        fun record(): GroupMemberRecord = memberRecord
    }

    @JvmStatic
    fun toGroupMemberModels(members: List<GroupMember>, groupId: String): List<Member> =
        members.map {
            Member(ChatUserInfo(it.uid, it.name), GroupMemberRecord(groupId = groupId, userId = it.uid, role = it.scope ?: ""))
        }
}
