package app.group;

import androidx.room.Dao;

/** The chat database's access to its GroupMembers; no query of it is called yet. */
@Dao
public interface GroupMemberDao {
}
