package app.user;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/** Room's implementation of {@link UserDao} for the chat database (it has no queries yet). */
public final class UserDaoImpl implements UserDao {
    private final RoomDatabase __db;

    public UserDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
