package app.user;

import androidx.room.Dao;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import userinfo.ChatUserInfo;

/** The chat database's access to its Users. */
@Dao
public interface UserDao {
    /** Stores a user, or updates the stored one (its group memberships stay); returns the row id. */
    long insert(ChatUserInfo user);

    /** The stored user with this id, or null. */
    ChatUserInfo getUserInfo(String userId);

    /** The members of a group, as their user rows; re-emits when users or memberships change. */
    Flow<List<ChatUserInfo>> observeByGroup(String groupId);
}
