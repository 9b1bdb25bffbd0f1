package app.sync;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/** Room's implementation of {@link SyncDao} for the chat database (it has no queries yet). */
public final class SyncDaoImpl implements SyncDao {
    private final RoomDatabase __db;

    public SyncDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
