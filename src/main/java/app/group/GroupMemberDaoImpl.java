package app.group;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/** Room's implementation of {@link GroupMemberDao} for the chat database (it has no queries yet). */
public final class GroupMemberDaoImpl implements GroupMemberDao {
    private final RoomDatabase __db;

    public GroupMemberDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
