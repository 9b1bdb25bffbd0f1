package app.group;

import androidx.room.Dao;

import groups.GroupMemberRecord;
import users.ChatUser;

/** The chat database's access to its groups (Groups) and their members (GroupMembers). */
@Dao
public interface GroupMemberDao {
    /** Stores a membership; an earlier row for the same group and user is replaced. */
    void save(GroupMemberRecord member);

    /** Stores a group, or updates the stored one (its members stay); returns the row id. */
    long insert(ChatUser group);

    /** The stored group with this id, or null. */
    ChatUser getContact(String groupId);
}
